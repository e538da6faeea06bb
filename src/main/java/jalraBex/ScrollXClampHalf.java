/*
 * Code 5 nudges move a painted path's shiftX one step, up for negative x and down for positive x,
 * and hold it between 0 and half the bounds width.
 */
package jalraBex;

class ScrollXClampHalf implements valdeDex.NudgeHandler
{
	final PaintedPath target;
	
	ScrollXClampHalf( PaintedPath target )
	{
		this.target = target;
	}

	@Override
	public boolean onNudge( byte dir, int x, int y )
	{
		if ( dir != 5 ) return false;
		
    	if ( x < 0 ) target.shiftX += 1;
    	else if ( x > 0 ) target.shiftX -= 1;
    	
    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) / 2F;
    	
    	if ( target.shiftX > target.limitX ) target.shiftX = (int) target.limitX;
    	else if ( target.shiftX < 0 ) target.shiftX = 0;
		
		return true;
	}
	
}
