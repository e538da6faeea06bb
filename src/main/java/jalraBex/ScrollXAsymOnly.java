/*
 * On code 5 only, steps a painted path's shiftX by one against the sign of x and clamps it between
 * minus a quarter and three quarters of half the bounds width.
 */
package jalraBex;

class ScrollXAsymOnly implements valdeDex.NudgeHandler
{
	final PaintedPath target;
	
	ScrollXAsymOnly( PaintedPath target )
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
    	
    	// A width of 200 gives -25 to 75.
    	if ( target.shiftX < -target.limitX / 4F ) target.shiftX = (int) ( -target.limitX / 4F );
    	else if ( target.shiftX > target.limitX * 3F / 4F ) target.shiftX = (int) ( target.limitX * 3F / 4F );
		
		return true;
	}
	
}
