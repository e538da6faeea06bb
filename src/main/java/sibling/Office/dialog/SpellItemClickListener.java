/*
 * Turns a tap on a spell-dialog row into text for the dialog's TextHandler, then dismisses the
 * dialog.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

class SpellItemClickListener implements AdapterView.OnItemClickListener {
   final SpellCheckDialog dialog;
   SpellItemClickListener(SpellCheckDialog d) {
      dialog=d;
   }
   public void onItemClick(AdapterView parent,View view, int position, long id) { 
      // the last two rows are the ignore and add-to-dictionary actions
      if(id==dialog.lastIndex) {
         // Action rows send fixed marker strings instead of row text; for example, with five rows,
         // id 4 sends the ignore marker and id 3 sends the add marker.
         dialog.listener.onText("%Ignore$");
         dialog.dismiss();
      }
      else if(id==dialog.lastIndex-1){
         dialog.listener.onText("%Add To Dictionary$");
         dialog.dismiss();
      }
      else {
         dialog.listener.onText(dialog.adapter.getItemText((int)id));
         dialog.dismiss();
      }
   }
}
