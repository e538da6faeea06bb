/*
 * Long-press handler for the FileBrowserView list: outside search mode it opens a ListPopupDialog
 * titled with the pressed file name and offering copy, paste, rename, cut and delete, whose choice
 * goes to a FileMenuListener given the item's position and id.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.AdapterView;

import sibling.Office.dialog.ListPopupDialog;

class PageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileBrowserView outer;

    PageItemLongClickListener(FileBrowserView outer) {
        this.outer = outer;
    }

    public boolean onItemLongClick(AdapterView parent, View itemView,
                                   int position, long id) {
        if (!outer.searchMode) {
            // Rows up to position adapter.sdCardIndex have no file name, so they get a placeholder
            // title.
            String fileName = position <= outer.adapter.sdCardIndex ? "No File selected" : (String) outer.adapter.getItem(position);
            ListPopupDialog popupDialog = new ListPopupDialog(MainOffice.instance, fileName, new String[]{"  Copy", "  Paste", "  Rename", "  Cut", "  Delete"}, new int[]{R.raw.fmenucopy, R.raw.fmenupaste, R.raw.fmenuedit, R.raw.fmenucut, R.raw.fmenudelete}, (int) MainOffice.instance.buttonScale, new FileMenuListener(this, position, id));
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            // Anchored at the item's horizontal centre and bottom edge; a row at x 0 that is 480
            // wide gives x 240.
            popupDialog.showAt(location[0] + itemView.getWidth() / 2, location[1] + itemView.getHeight());
        }
        return true;
    }
}
