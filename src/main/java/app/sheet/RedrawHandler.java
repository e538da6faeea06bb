/*
 * Redraws the editor on each message: recomputes spans from selectionStart, repositions a visible
 * cursor handle and invalidates, ignoring any error.
 */
package app.sheet;

import android.os.Handler;
import android.os.Message;

class  RedrawHandler extends Handler{
	final DocumentEditText et;
	RedrawHandler(DocumentEditText editor){
		et=editor;
	}
	@Override
	public void handleMessage(Message m){
		try{
			et.refreshSpans(et.selectionStart, false);		
			if(et.showCursorHandle){
				et.updateCursorHandle();
			}					
			et.invalidate();					
		}
		catch(Throwable q){					
		}
	}
}
