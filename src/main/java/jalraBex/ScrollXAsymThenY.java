/*
 * Steps a painted path's shifts by one per nudge, against the sign of x. Code 5 moves shiftX in an
 * asymmetric range around zero; code 8 moves shiftY from 0 to half the bounds width; other codes
 * are refused.
 */
package jalraBex;

class ScrollXAsymThenY implements valdeDex.NudgeHandler
{
	final PaintedPath target;
	
	ScrollXAsymThenY( PaintedPath target )
	{
		this.target = target;
	}

	@Override
	public boolean onNudge( byte dir, int x, int y )
	{
		if ( dir == 5 )
		{
	    	if ( x < 0 ) target.shiftX += 1;
	    	else if ( x > 0 ) target.shiftX -= 1;
	    	
	    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) / 2F;
	    	
	    	if ( target.shiftX < -target.limitX / 4F ) target.shiftX = (int) ( -target.limitX / 4F );
	    	else if ( target.shiftX > target.limitX * 3F / 4F ) target.shiftX = (int) ( target.limitX * 3F / 4F );
		}
		else if ( dir == 8 )
		{
			if ( x < 0 ) target.shiftY += 1;
	    	else if ( x > 0 ) target.shiftY -= 1;
	    	
	    	// The shiftY limit comes from the width, not the height, and is written to limitX.
	    	target.limitX = Math.abs( target.bounds.right - target.bounds.left ) / 2F;
	    	
	    	if ( target.shiftY > target.limitX ) target.shiftY = (int) target.limitX;
	    	else if ( target.shiftY < 0 ) target.shiftY = 0;
		}
		else return false;
		
		return true;
	}
	
}
