/*
 * Moves a painted path's shiftX with the sign of x on code 5 and its shiftY against the sign of y
 * on code 6. Each is clamped from minus a quarter to three quarters of half the bounds width.
 */
package jalraBex;

class ScrollXYAsym implements valdeDex.NudgeHandler
{
	final PaintedPath target;
	
	ScrollXYAsym( PaintedPath target )
	{
		this.target = target;
	}

	@Override
	public boolean onNudge( byte dir, int x, int y )
	{
		if ( dir == 5 )
		{
	    	if ( x < 0 ) target.shiftX -= 1;
	    	else if ( x > 0 ) target.shiftX += 1;
	    	
	    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) / 2F;
	    	
	    	if ( target.shiftX < -target.limitX / 4F ) target.shiftX = (int) ( -target.limitX / 4F );
	    	else if ( target.shiftX > target.limitX * 3F / 4F ) target.shiftX = (int) ( target.limitX * 3F / 4F );
		}
		else if ( dir == 6 )
		{
			if ( y < 0 ) target.shiftY += 1;
	    	else if ( y > 0 ) target.shiftY -= 1;
	    	
	    	// The shiftY range is also derived from the width, so a width of 200 gives -25 to 75.
	    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) / 2F;
	    	
	    	if ( target.shiftY < -target.limitX / 4F ) target.shiftY = (int) ( -target.limitX / 4F );
	    	else if ( target.shiftY > target.limitX * 3F / 4F ) target.shiftY = (int) ( target.limitX * 3F / 4F );
		}
		else return false;
		
		return true;
	}
	
}
