/*
 * On code 5, shiftX follows the sign of x; on code 8, shiftY moves against the sign of x. Both are
 * clamped from 0 to half the bounds width, which is kept in limitX.
 */
package jalraBex;

class ScrollXYClamp implements valdeDex.NudgeHandler
{
	final PaintedPath target;
	
	ScrollXYClamp( PaintedPath target )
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
	    	
	    	if ( target.shiftX > target.limitX ) target.shiftX = (int) target.limitX;
	    	else if ( target.shiftX < 0 ) target.shiftX = 0;
		}
		else if ( dir == 8 )
		{
			if ( x < 0 ) target.shiftY += 1;
	    	else if ( x > 0 ) target.shiftY -= 1;
	    	
	    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) / 2F;
	    	
	    	// A width of 50 stops shiftY at 25.
	    	if ( target.shiftY > target.limitX ) target.shiftY = (int) target.limitX;
	    	else if ( target.shiftY < 0 ) target.shiftY = 0;
		}
		else return false;
		
		return true;
	}
	
}
