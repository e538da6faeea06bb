/*
 * On code 5, steps a painted path's shiftX by one against the sign of x and keeps it from 0 to a
 * third of the bounds width, so a width of 100 caps it at 33.
 */
package jalraBex;

class ScrollXClampThird implements valdeDex.NudgeHandler
{
	final PaintedPath target;
	
	ScrollXClampThird( PaintedPath target )
	{
		this.target = target;
	}

	@Override
	public boolean onNudge( byte dir, int x, int y )
	{
		if ( dir != 5 ) return false;
		
    	if ( x < 0 ) target.shiftX += 1;
    	else if ( x > 0 ) target.shiftX -= 1;
    	
    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) / 3F;
    	
    	if ( target.shiftX > target.limitX ) target.shiftX = (int) target.limitX;
    	else if ( target.shiftX < 0 ) target.shiftX = 0;
		
		return true;
	}
	
}
