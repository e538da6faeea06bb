/*
 * Handles a tap on the grid popup: in multi-select mode the last cell opens a colour picker given
 * a ResultForwarder, otherwise the owner's callback gets the anchor-shifted id and the adapter
 * item, and the grid is redrawn.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

import sibling.Office.pro.MainOffice;

class GalleryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GridPopupDialog owner;

  GalleryItemClickListener(GridPopupDialog owner)
  {
    this.owner = owner;
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // the last cell opens the custom colour picker
    if ((this.owner.multiSelect) && (position == this.owner.adapter.getCount() - 1))
    {
      this.owner.state = new ColorPickerDialog(MainOffice.instance, this.owner.mode, new ResultForwarder(this));
      this.owner.state.showAt(this.owner.layoutParams.x, this.owner.layoutParams.y + this.owner.mode, 0, this.owner.mode * 5, this.owner.mode);
      return;
    }
    // The reported index is anchor + id, so with anchor 10 and id 3 it is 13.
    this.owner.callback.onPicked(this.owner.anchor + (int)id, (Integer)this.owner.adapter.getItem((int)id));
    this.owner.gridView.invalidate();
  }
}
