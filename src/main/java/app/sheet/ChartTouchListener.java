/*
 * Handles the chart toolbar button. A release is refused with a toast while any freeze mode is on
 * or a whole row or column is selected. Otherwise a grid picker offering Pie and Bar opens under
 * the toolbar and hands the choice to ChartTypeCallback. Every release returns true, while other
 * actions restore the icon, clear isSaving and return false.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ChartTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	ChartTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.chartButton.setBackgroundResource(R.raw.charton);
			return true;
		}
		else if (event.getAction()==MotionEvent.ACTION_UP)
		{
			if (activity.gridView.frozenBoth || activity.gridView.frozenRows || activity.gridView.frozenColumns)
			{
				Toast.makeText(activity.context, "Cannot add chart while in freeze mode", Toast.LENGTH_LONG).show();
				activity.chartButton.setBackgroundResource(R.raw.chart);
				System.gc();
			}
			else
			{
				if (activity.gridView.rowSelected || activity.gridView.colSelected)
				{
					Toast.makeText(activity.context, "Please select range of cells for the chart", Toast.LENGTH_LONG).show();
					activity.chartButton.setBackgroundResource(R.raw.chart);
					System.gc();
				}
				else {
					int[] l = new int[2];
					activity.chartButton.getLocationOnScreen(l);

					// The picker is kept in commentDialog, which ChartTypeCallback clears on any
					// index, including -1.
					activity.commentDialog = new GridPickerDialog(
                            activity.context,
                            new ArrayAdapter<String>(activity.context,
                                    android.R.layout.simple_gallery_item, new String[]{"Pie", "Bar"}),
                            1,
                            new ChartTypeCallback(this));
					// The two sizes are 300 scaled by heightScale and 250 scaled by widthScale; a
					// factor of 0.5 for both gives 150 and 125.
					activity.commentDialog.showAt(l[0],
							activity.toolbarTable.getBottom(), (int) (300.0F * MainOffice.instance.heightScale), (int) (250.0F * MainOffice.instance.widthScale), activity.chartButton.getWidth());
					activity.chartButton.setBackgroundResource(R.raw.chart);
					System.gc();
				}
			}
			return true;
		}
		else
		{
			activity.chartButton.setBackgroundResource(R.raw.chart);
			System.gc();
			activity.isSaving=false;
			return false;
		}
	}
}
