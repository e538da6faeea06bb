/*
 * Sends the tapped suggestion's text to the dialog's TextHandler and redraws the list. The dialog
 * stays open, unlike the spell dialog.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
   final SuggestionDialog dialog;
   SuggestionClickListener(SuggestionDialog d) {
      dialog=d;
   }
   public void onItemClick(AdapterView parent,View view, int position, long id) {
      dialog.listener.onText(dialog.adapter.getItemText((int)id));
      dialog.gridView.invalidate();
   }
}
