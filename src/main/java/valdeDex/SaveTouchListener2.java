/*
 * Touch handler for the save button. It shows the pressed image and, on release, either saves in
 * place or hands off to the save-as button.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class SaveTouchListener2 implements View.OnTouchListener{
final PptView owner;
		 SaveTouchListener2(PptView view)
		 {
			 owner= view;
		 }
		 public boolean onTouch(View v, MotionEvent event) {
         	
             if (event.getAction() == MotionEvent.ACTION_DOWN) {
                 
                 owner.saveButton.setBackgroundResource(R.raw.saveon);
             }
             else if (event.getAction() == MotionEvent.ACTION_UP) {
                 // busy blocks a second save while one is running.
                 if (!owner.busy) {
                     owner.busy = true;
                     // Only a name ending in ".pptx", in any case, saves in place. "deck.PPTX"
                     // calls saveDocument, while "deck.ppt" sends a synthetic ACTION_UP at (5, 5)
                     // to the save-as button. A name shorter than five characters makes substring
                     // throw.
                     if (owner.settingsFile != null && owner.settingsFile
                             .getName().substring(
                                     owner.settingsFile.getName().length() - 5)
                             .equalsIgnoreCase(".pptx"))
                    	 owner.saveDocument();
                     else {
                         owner.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(
                                         100, System.currentTimeMillis(),
                                         MotionEvent.ACTION_UP, 5, 5, 0));
                     }

                     // busy is cleared before onTouch returns, so it is set only while this call
                     // runs.
                     owner.busy = false;
                     owner.saveButton.setBackgroundResource(R.raw.save);
                     Runtime.getRuntime().gc();
                 }
             }
             else {
                 // Other actions restore the image and return false, leaving the event unconsumed.
                 owner.saveButton.setBackgroundResource(R.raw.save);
                 Runtime.getRuntime().gc();
                 return false;
             }

             return true;
         }
}
