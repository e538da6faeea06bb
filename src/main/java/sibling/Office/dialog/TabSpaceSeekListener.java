package sibling.Office.dialog;

import android.util.TypedValue;
import android.widget.SeekBar;

import sibling.Office.pro.DocumentView;
import sibling.Office.pro.MainOffice;

class TabSpaceSeekListener implements SeekBar.OnSeekBarChangeListener
	{
	final TabSpaceDialog owner;

	TabSpaceSeekListener(TabSpaceDialog owner)
		{
		this.owner=owner;
		}

	
	/**
	 * The label shows the raw progress, and the preview gets the same pixel value. For example,
	 * progress 20 previews 20.
	 */
	public void onProgressChanged(SeekBar p1, int p2, boolean p3)
		{
		owner.spaceLabel.setText("Tab space in pixels : "+p2);
		DocumentView.instance.pageView.setTabStop(p2);			
		}
	
	public void onStartTrackingTouch(SeekBar p1)
		{
		}
	
	public void onStopTrackingTouch(SeekBar p1)
		{
		}	
	}
