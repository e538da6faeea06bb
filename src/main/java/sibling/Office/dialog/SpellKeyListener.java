/*
 * Treats back as a cancel for a SpellCheckDialog: it reports null and dismisses only while the
 * dialog is not yet dismissed, and it consumes every key.
 */
package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SpellKeyListener implements DialogInterface.OnKeyListener {
   final SpellCheckDialog dialog;
   SpellKeyListener(SpellCheckDialog d) {
      dialog=d;
   }
   public boolean onKey(DialogInterface dl, int keyCode, KeyEvent event) {
      if(!dialog.dismissed){
         if(event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            dialog.listener.onText(null);
            dialog.dismiss();
         }
      }
      return true;
   }
}
