/*
 * Pastes the CellBlock held in owner.cacheHolder, which the copy-cells or cut-cells buttons
 * filled, into the current grid selection. It uses the same gating as those buttons: only the
 * image changes while ToolbarHelpDialog.currentInstance is set, and no gesture starts without
 * gridView.needsRefresh.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class PasteCellTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

PasteCellTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(ToolbarHelpDialog.currentInstance!=null){
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		owner.pasteCellButton.setBackgroundResource(R.raw.pastecellon);
		return true;
	}
	else if(event.getAction()==MotionEvent.ACTION_UP){
		owner.pasteCellButton.setBackgroundResource(R.raw.pastecell);
		System.gc();
		owner.isSaving = false;
		return true;
	}
	owner.pasteCellButton.setBackgroundResource(R.raw.pastecell);
	System.gc();
	owner.isSaving = false;
	return false;
}
if(event.getAction()==MotionEvent.ACTION_DOWN){
	if(!owner.gridView.needsRefresh){
		Toast.makeText(owner.context, "Please select cells to paste the copied cells", Toast.LENGTH_SHORT).show();
		return false;
	}
	owner.pasteCellButton.setBackgroundResource(R.raw.pastecellon);
	return true;
}
else  if(!owner.gridView.needsRefresh){
	return true;
}
else if(event.getAction()==MotionEvent.ACTION_UP){
	owner.pasteCellButton.setBackgroundResource(R.raw.pastecell);
	// Release has three outcomes: nothing copied yet, fitsWithin returning true for the selection
	// (which shows the too-few-cells message), or a paste. cacheHolder is kept afterwards, so the
	// same block can be pasted again.
	if(owner.cacheHolder==null){
		Toast.makeText(owner.context, "No cells has been copied yet", Toast.LENGTH_SHORT).show();
	}
	else if(owner.cacheHolder.fitsWithin((short)owner.gridView.selStartCol,(short)owner.gridView.selStartRow,(short)owner.gridView.selEndCol,(short)owner.gridView.selEndRow)){
		Toast.makeText(owner.context, "Not enough cells selected for the copied cells, please select more cells.", Toast.LENGTH_SHORT).show();
	}
	else{
		// copyTo writes the block into gridView.cells within the selection bounds. storeRange then
		// records the same range, and postInvalidate schedules a redraw.
		owner.cacheHolder.copyTo(owner.gridView.cells,(short)owner.gridView.selStartCol,(short)owner.gridView.selStartRow,(short)owner.gridView.selEndCol,(short)owner.gridView.selEndRow);
		owner.gridView.storeRange(owner.gridView.selStartRow, owner.gridView.selStartCol, owner.gridView.selEndRow, owner.gridView.selEndCol);
		owner.postInvalidate();
	}
	System.gc();
	owner.isSaving = false;
	return true;
}
owner.pasteCellButton.setBackgroundResource(R.raw.pastecell);
System.gc();
owner.isSaving = false;
return false;
}
}
