package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Starts a SuggestionDialog's animated dismissal on the back key and returns true for every key,
 * so the dialog consumes all key events.
 */
class DismissKeyListener implements DialogInterface.OnKeyListener {
   final SuggestionDialog dialog;
   DismissKeyListener(SuggestionDialog d) {
      dialog=d;
   }
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if(event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
         this.dialog.dismiss();
      }
      return true;
   }
}
