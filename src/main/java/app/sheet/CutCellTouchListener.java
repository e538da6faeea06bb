/*
 * Cuts a grid range. On release it snapshots the selected cells into owner.cacheHolder as a
 * CellBlock flagged as a cut, calls gridView.storeRange on the same range and redraws. Like the
 * copy button, it only changes image while ToolbarHelpDialog.currentInstance is set, and it will
 * not start a gesture without gridView.needsRefresh.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class CutCellTouchListener implements View.OnTouchListener {
final ExcelEditorView owner;

CutCellTouchListener(ExcelEditorView owner){
this.owner = owner;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
if(ToolbarHelpDialog.currentInstance!=null){
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		owner.cutCellButton.setBackgroundResource(R.raw.cutcellon);
		return true;
	}
	else if(event.getAction()==MotionEvent.ACTION_UP){
		owner.cutCellButton.setBackgroundResource(R.raw.cutcell);
		System.gc();
		owner.isSaving = false;
		return true;
	}
	owner.cutCellButton.setBackgroundResource(R.raw.cutcell);
	System.gc();
	owner.isSaving = false;
	return false;
}
if(event.getAction()==MotionEvent.ACTION_DOWN){
	if(!owner.gridView.needsRefresh){
		Toast.makeText(owner.context, "Please select cells to cut first", Toast.LENGTH_SHORT).show();
		return false;
	}
	owner.cutCellButton.setBackgroundResource(R.raw.cutcellon);
	return true;
}
else  if(owner.gridView.needsRefresh){
	if(event.getAction()==MotionEvent.ACTION_UP){
		owner.cutCellButton.setBackgroundResource(R.raw.cutcell);
		if(owner.cacheHolder!=null){
			try{
			owner.cacheHolder.clear();
			owner.cacheHolder = null;
			}catch(Throwable th){
			}
		}
		// Passing true marks the block as a cut. The snapshot is taken before storeRange runs on
		// the same selection bounds.
		owner.cacheHolder = new CellBlock(owner.gridView.cells,(short)owner.gridView.selStartCol,(short)owner.gridView.selStartRow,(short)owner.gridView.selEndCol,(short)owner.gridView.selEndRow,true);
		owner.gridView.storeRange(owner.gridView.selStartRow, owner.gridView.selStartCol, owner.gridView.selEndRow, owner.gridView.selEndCol);
		Toast.makeText(owner.context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
		owner.postInvalidate();
		System.gc();
		owner.isSaving = false;
		return true;
	}
	owner.cutCellButton.setBackgroundResource(R.raw.cutcell);
	System.gc();
	owner.isSaving = false;
	return false;
}
return true;
}
}
