/*
 * Steps a painted path's shiftX with the sign of x on code 5, within 0 to three quarters of the
 * bounds width. Steps shiftY with the sign of y on code 7, within 0 to three quarters of the
 * bounds height.
 */
package jalraBex;

class ScrollXYThreeQuarter implements valdeDex.NudgeHandler
{
	final PaintedPath target;
	
	ScrollXYThreeQuarter( PaintedPath target )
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
	    	
	    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) * 3F / 4F;
	    	
	    	if ( target.shiftX > target.limitX ) target.shiftX = (int) target.limitX;
	    	else if ( target.shiftX < 0 ) target.shiftX = 0;
		}
		else if ( dir == 7 )
		{
			if ( y < 0 ) target.shiftY -= 1;
	    	else if ( y > 0 ) target.shiftY += 1;
	    	
	    	target.limitY = Math.abs( target.bounds.bottom - target.bounds.top ) * 3F / 4F;
	    	
	    	// A height of 100 caps shiftY at 75.
	    	if ( target.shiftY > target.limitY ) target.shiftY = (int) target.limitY;
	    	else if ( target.shiftY < 0 ) target.shiftY = 0;
		}
		else return false;
		
		return true;
	}
	
}
