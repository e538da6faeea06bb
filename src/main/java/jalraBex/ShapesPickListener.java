/*
 * Receives the shape picker's choice, drops the stored picker and adds the shape as a new path
 * layer.
 */
package jalraBex;

import valdeDex.ShapeCallback;

class ShapesPickListener implements ShapeCallback
{
	final ShapesTouchListener owner;
	
	ShapesPickListener(ShapesTouchListener master)
	{owner = master;}
	
	@Override
	public boolean onShapeChosen(byte shapeID)
	{
		if (owner.owner.shapePicker != null)
		{owner.owner.shapePicker = null;}
		// Any nonzero ID adds a PaintedPath from 100,100 to 350,350.
		if (shapeID!=0)
		{
			owner.owner.dialogHost.addLayer
			(new PaintedPath
			 (100, 100, 350, 350, shapeID, (short)3));
			owner.owner.dialogHost.showScene = false;
		}
		return true;
	}
}
