/*
 * Nudge handler for a painted path. On code 6 it moves shiftX with the sign of y and shiftY the
 * opposite way, and wraps shiftX around 0 to 360; on code 5 it steps shiftY within a clamped 0 to
 * 360.
 */
package jalraBex;

class RotateWrap implements valdeDex.NudgeHandler
{
    final PaintedPath target;

    RotateWrap( PaintedPath target )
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
        	
        	// The wrap is one-sided: 361 becomes 0, and -1 becomes 360.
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
