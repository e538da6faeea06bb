/*
 * Receives the pick from the vertical-alignment list and applies it to the grid view. A null pick
 * only forgets the popup. Otherwise "Top", "Center" and "Bottom" become align codes 0, 1 and 2,
 * and the grid is redrawn.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class AlignSelectCallback extends TextHandler
{
	final AlignTouchListener listener;
	
	AlignSelectCallback(final AlignTouchListener ref)
	{
		listener = ref;
	}

	@Override
	public void onText(String val) 
	{
		if (val == null)
		{
			listener.activity.formatDialog = null;
			return;
		}
		// The popup is dismissed here only when showGridLines is set; otherwise formatDialog keeps
		// its reference.
		if (listener.activity.showGridLines)
		{
			try
			{
				listener.activity.formatDialog.dismiss();
				listener.activity.formatDialog = null;
			}
			catch(final Throwable t)
			{
			}
		}
		
		if (val.equals("Top"))
			listener.activity.gridView.setAlign((short) 0);
		else
		if (val.equals("Center"))
			listener.activity.gridView.setAlign((short) 1);
		else
		if (val.equals("Bottom"))
			listener.activity.gridView.setAlign((short) 2);
		
		listener.activity.gridView.invalidate();
	}
}
