/*
 * Dialog confirm handler that applies two seek bars to the paged table as new cell width and
 * height, each scaled by ten, then closes the dialog.
 */
package sibling.Office.pro;

import android.content.DialogInterface;
import android.widget.SeekBar;

class SizeDialogClickListener implements DialogInterface.OnClickListener{
	
	final MainOffice owner;
	private final SeekBar widthBar, heightBar;
	
	SizeDialogClickListener(MainOffice outerClass, SeekBar widthHolder, SeekBar heightHolder){
		owner = outerClass;
		widthBar = widthHolder;
		heightBar = heightHolder;
	}
	
	public void onClick(DialogInterface dialog, int which){
		// Seek bar positions are multiplied by 10, so progress 12 and 4 give a cell size of 120 by
		// 40.
		owner.colorSettings.setCellSize(widthBar.getProgress()*10, heightBar.getProgress()*10);
		dialog.dismiss();
	}
}
