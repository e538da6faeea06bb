/*
 * Text callback that ends the open flow. It clears the font dialog, resets the open button image
 * and wakes the ReadyWaitThread waiting on the view's lock.
 */
package valdeDex;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

class OpenCompleteCallback extends TextHandler {
  final  OpenFileTouchListener owner; 

        OpenCompleteCallback(OpenFileTouchListener listener) {
        	  owner=listener; 
        	}

public void onText(String text) {
        owner.owner.fontDialog = null;
        owner.owner.openButton.setBackgroundResource(R.raw.open);
        Runtime.getRuntime().gc();
        // isClosing is set before notify, so the woken thread sends no message.
        owner.owner.isClosing = true;
        synchronized (owner.owner.lock) {
            owner.owner.lock.notify();
        }
}
        
}
