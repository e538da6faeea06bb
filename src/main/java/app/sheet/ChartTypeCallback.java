/*
 * Turns the chart picker's choice into a chart on the grid. Index 0, the Pie entry, reaches
 * addValidation as code 1, and any other index, such as Bar, as code 2. A false return shows a
 * retry toast.
 */
package app.sheet;

import android.widget.Toast;

import sibling.Office.dialog.SelectionCallback;

class ChartTypeCallback extends SelectionCallback {
	final ChartTouchListener touchListener;
	ChartTypeCallback( ChartTouchListener touchListener) {
		this.touchListener=touchListener;
	}

	@Override
	public void onSelect(final int index) {
		// An index of -1 only clears the dialog reference and adds nothing.
		if (index == -1) {
            touchListener.activity.commentDialog = null;
            return;
        }
		if (!touchListener.activity.gridView.addValidation((byte)(index==0?1:2)))
			Toast.makeText(touchListener.activity.context, "Cannot add this chart, please try again.", Toast.LENGTH_LONG).show();
		touchListener.activity.commentDialog = null;
	}
}
