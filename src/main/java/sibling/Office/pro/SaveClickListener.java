/*
 * Save button: with a loaded table it rewrites openFile through owner.startRefresh unless busy,
 * showing Saved right after starting; with no openFile it falls back to Save As.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.Toast;

class SaveClickListener implements android.view.View.OnClickListener {

	private final PagedTable owner;

	SaveClickListener(PagedTable owner) {
		this.owner=owner;
	}
	public void onClick(View v) {
		if (owner.rows!=null) {
			if (owner.openFile!=null) {
				if (!owner.busy) {
					owner.busy=true;
					owner.startRefresh();
					Toast.makeText(owner.context,MainOffice.instance.resources.getString(R.string.Saved) , Toast.LENGTH_SHORT).show();
				}
			}
			else {
				owner.saveAsButton.performClick();
			}

		}
	}
}
