/*
 * Receives the shape picked in the brush grid, replaces the current selection with a new
 * PathBrushTool layer of that shape and leaves it selected with its handles updated.
 */
package jalraBex;

import valdeDex.ShapeCallback;

class BrushStyleListener implements ShapeCallback
{
	final BrushTouchListener parent;
	
	BrushStyleListener(BrushTouchListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public boolean onShapeChosen(byte shape) 
	{
		if(parent.owner.brushDialog!=null)parent.owner.brushDialog = null;
		// A shape of -1 returns true and adds no layer; the dialog reference has already been
		// cleared above.
		if(shape == -1)return true;
		
		// The old selection is reset first so it does not keep its selected state once the new
		// tool takes its place.
		if(parent.owner.dialogHost.selected!=null)parent.owner.dialogHost.selected.resetState();
		parent.owner.dialogHost.selected = new PathBrushTool(100,100,350,350,shape);
		parent.owner.dialogHost.addLayer(parent.owner.dialogHost.selected);
		parent.owner.dialogHost.showScene = false;
		parent.owner.dialogHost.selected.selected =true;
		
		PaintShape.multiSelect = true;
		// Selecting at the new tool's top-left corner, after multiSelect is set, marks it as
		// picked before its handles are rebuilt.
		parent.owner.dialogHost.selected.selectAt(parent.owner.dialogHost.selected.bounds.left ,parent.owner.dialogHost.selected.bounds.top);
		parent.owner.dialogHost.selected.updateHandles();
		return false;
	}
}
