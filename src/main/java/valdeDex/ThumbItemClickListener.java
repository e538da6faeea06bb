/*
 * Reports a tapped thumbnail to the selection listener as position + 1 and id + 1, which are equal
 * because the adapter's ids are positions, then redraws the grid; the dialog stays open.
 */
package valdeDex;

import android.view.View;
import android.widget.AdapterView;

class ThumbItemClickListener implements AdapterView.OnItemClickListener {
	final SlideThumbDialog dialog;

	ThumbItemClickListener(SlideThumbDialog slidethumbdialog) {
		dialog = slidethumbdialog;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		dialog.selectionListener.onPicked(i + 1, (int) l + 1);
		dialog.gridView.invalidate();
	}
}
