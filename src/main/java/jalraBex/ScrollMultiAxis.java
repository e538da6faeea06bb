/*
 * Nudge handler that moves one of three shifts of a painted path by one step per call. Each is
 * clamped by a fraction of the bounds height, and that fraction is stored in limitY: shiftX on
 * code 7, shiftY on code 5 and shiftZ on code 6.
 */
package jalraBex;

class ScrollMultiAxis implements valdeDex.NudgeHandler
{
    final PaintedPath target;

    ScrollMultiAxis( PaintedPath target )
    {
        this.target = target;
    }

    @Override
    public boolean onNudge( byte dir, int x, int y )
    {
        if ( dir == 7 )
        {
            if ( y < 0 ) target.shiftX -= 1;
            else if ( y > 0 ) target.shiftX += 1;

            target.limitY = Math.abs( target.bounds.bottom - target.bounds.top ) / 3F;

            // A height of 300 gives limitY 100 and a shiftX range of -50 to 100; the int cast
            // truncates toward zero.
            if ( target.shiftX < -target.limitY / 2F )
                target.shiftX = (int) ( -target.limitY / 2F );
            else if ( target.shiftX > target.limitY )
                target.shiftX = (int) target.limitY;
        }
        else if ( dir == 5 )
        {
            if ( x < 0 ) target.shiftY += 1;
            else if ( x > 0 ) target.shiftY -= 1;

            target.limitY = Math.abs( target.bounds.bottom - target.bounds.top ) / 4F;

            // A height of 80 allows shiftY from 5 to 20.
            if ( target.shiftY > target.limitY ) target.shiftY = (int) target.limitY;
            else if ( target.shiftY < 5 ) target.shiftY = 5;
        }
        else if ( dir == 6 )
        {
            if ( y < 0 ) target.shiftZ += 1;
            else if ( y > 0 ) target.shiftZ -= 1;

            target.limitY = Math.abs( target.bounds.bottom - target.bounds.top ) / 4F;

            if ( target.shiftZ > target.limitY ) target.shiftZ = (int) target.limitY;
            else if ( target.shiftZ < 0 ) target.shiftZ = 0;
        } else return false;

        return true;
    }

}
