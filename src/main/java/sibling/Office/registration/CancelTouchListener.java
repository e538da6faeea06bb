/*
 * A touch handler for the registration cancel button. Pressing shows the pressed image; releasing
 * reports null through the dialog's callback, meaning no serial was entered, and then dismisses
 * the dialog. Returning true for every event consumes them, so the button's own click handling
 * never runs.
 */
package sibling.Office.registration;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class CancelTouchListener implements View.OnTouchListener {

     final RegisterDialog owner;

     CancelTouchListener(RegisterDialog regDialog)
     {
         owner = regDialog;
     }

     public boolean onTouch(View button, MotionEvent event)
     {
         if(event.getAction() == MotionEvent.ACTION_DOWN)
         {
               owner.cancelButton.setBackgroundResource(R.raw.filehandlermcancelon);
         } else
             if(event.getAction() == MotionEvent.ACTION_UP)
          {
                 owner.callback.onTextEntered(null);
                 owner.dismiss();
          }
         return true;
     }

}
