/*
 * Handles touches on the copy-cells toolbar button. Pressing shows the highlighted image.
 * Releasing snapshots the selected grid range into owner.cacheHolder as a CellBlock, which
 * PasteCellTouchListener later reads. While ToolbarHelpDialog.currentInstance is set, the button
 * only changes image and copies nothing.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class CopyCellTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

CopyCellTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(ToolbarHelpDialog.currentInstance!=null){
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		owner.copyCellButton.setBackgroundResource(R.raw.copycellon);
		return true;
	}
	else if(event.getAction()==MotionEvent.ACTION_UP){
		owner.copyCellButton.setBackgroundResource(R.raw.copycell);
		System.gc();
		owner.isSaving = false;
		return true;
	}
	owner.copyCellButton.setBackgroundResource(R.raw.copycell);
	System.gc();
	owner.isSaving = false;
	return false;
}
// When gridView.needsRefresh is false, the down event shows a hint and returns false, so Android
// sends this listener no further events from that gesture.
if(event.getAction()==MotionEvent.ACTION_DOWN){
	if(!owner.gridView.needsRefresh){
		Toast.makeText(owner.context, "Please select cells to copy first", Toast.LENGTH_SHORT).show();
		return false;
	}
	owner.copyCellButton.setBackgroundResource(R.raw.copycellon);
	return true;
}
else  if(!owner.gridView.needsRefresh){
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){
	owner.copyCellButton.setBackgroundResource(R.raw.copycell);
	// The previous block is cleared and dropped before it is replaced. A failure while clearing is
	// ignored, so the new copy still happens.
	if(owner.cacheHolder!=null){
		try{
		owner.cacheHolder.clear();
		owner.cacheHolder = null;
		}catch(Throwable th){
		}
	}
	// The selection bounds are cast to short, so they keep their value only up to 32767. The last
	// argument false marks the block as a copy, where CutCellTouchListener passes true.
	owner.cacheHolder = new CellBlock(owner.gridView.cells,(short)owner.gridView.selStartCol,(short)owner.gridView.selStartRow,(short)owner.gridView.selEndCol,(short)owner.gridView.selEndRow,false);
	Toast.makeText(owner.context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
	System.gc();
	owner.isSaving = false;
	return true;
}
owner.copyCellButton.setBackgroundResource(R.raw.copycell);
System.gc();
owner.isSaving = false;
return false;
}
}
