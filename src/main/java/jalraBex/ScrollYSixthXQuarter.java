/*
 * Uses the bounds height for both shifts of a painted path. Code 7 moves shiftX with the sign of
 * y, within 0 to a sixth of the height; code 6 moves shiftY against the sign of y, within 0 to a
 * quarter.
 */
package jalraBex;

class ScrollYSixthXQuarter implements valdeDex.NudgeHandler
{
    final PaintedPath target;

    ScrollYSixthXQuarter( PaintedPath target )
    {
        this.target = target;
    }

    @Override
    public boolean onNudge( byte dir, int x, int y )
    {
        if ( dir == 7 )
        {
            if ( y < 0 )
                target.shiftX -= 1;
            else if ( y > 0 ) target.shiftX += 1;

            // Here limitY holds the full height, while on code 6 it holds a quarter; a height of
            // 120 gives caps of 20 and 30.
            target.limitY = Math.abs( target.bounds.bottom - target.bounds.top );

            if ( target.shiftX > target.limitY / 6F ) target.shiftX = (int) ( target.limitY / 6F );
            else if ( target.shiftX < 0 ) target.shiftX = 0;
        }
        else if ( dir == 6 )
        {
            if ( y < 0 ) target.shiftY += 1;
            else if ( y > 0 ) target.shiftY -= 1;

            target.limitY = Math.abs( target.bounds.bottom - target.bounds.top ) / 4F;

            if ( target.shiftY > target.limitY ) target.shiftY = (int) target.limitY;
            else if ( target.shiftY < 0 ) target.shiftY = 0;
        }
        else return false;

        return true;
    }

}
