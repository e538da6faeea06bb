/*
 * Nudge handler for a painted path. Code 6 turns shiftX through a wrapping 0 to 360 range and
 * moves shiftY the other way; code 5 steps shiftY inside a clamped 0 to 360; any other code
 * returns false.
 */
package jalraBex;

class RotateWrapY implements valdeDex.NudgeHandler
{
    final PaintedPath target;

    RotateWrapY( PaintedPath target )
    {
        this.target = target;
    }

    @Override
    public boolean onNudge( byte dir, int x, int y )
    {
        if ( dir == 6 )
        {
            if ( y > 0 )
            {
                target.shiftX += 1;
                target.shiftY -= 1;
            }
            else if ( y < 0 )
            {
                target.shiftX -= 1;
                target.shiftY += 1;
            }
        	
        	// For example, shiftX at 360 with y above zero reaches 361 and wraps to 0.
        	if ( target.shiftX > 360) target.shiftX = 0;
        	else if ( target.shiftX < 0 ) target.shiftX = 360;
        	
        	
        } 
        else if ( dir == 5 )
        {
        	if ( x > 0 ) target.shiftY += 1;
        	else if ( x < 0 ) target.shiftY -= 1;
        	
        	if ( target.shiftY > 360) target.shiftY = 360;
        	else if( target.shiftY < 0 ) target.shiftY = 0;
        	
        } else return false;

        return true;
    }

}
