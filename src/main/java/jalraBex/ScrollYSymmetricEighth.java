/*
 * On code 7 only, moves a painted path's shiftX one step against the sign of y, clamped to plus or
 * minus an eighth of the bounds width, for example -25 to 25 for a width of 200.
 */
package jalraBex;

class ScrollYSymmetricEighth implements valdeDex.NudgeHandler
{
	final PaintedPath target;
	
	ScrollYSymmetricEighth( PaintedPath target )
	{
		this.target = target;
	}

	@Override
	public boolean onNudge( byte dir, int x, int y )
	{
		if ( dir != 7 ) return false;
		
    	if ( y < 0 ) target.shiftX += 1;
    	else if ( y > 0 ) target.shiftX -= 1;
    	
    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) / 8F;
    	
    	if ( target.shiftX > target.limitX ) target.shiftX = (int) target.limitX;
    	else if ( target.shiftX < -target.limitX ) target.shiftX = (int) -target.limitX;
		
		return true;
	}
	
}
