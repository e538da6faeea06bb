package valdeDex;

/**
 * Nudge handler for types 5 and 8, where a negative x raises the value. Unknown nudge types return
 * false.
 */
class RangeLimitHandlerX implements NudgeHandler {

    final AutoShapeElement owner;

    RangeLimitHandlerX( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 5 ) {
            if ( x < 0 ) {
                owner.adjustX++;
            } else if ( x > 0 ) {
                owner.adjustX--;
            }
            // maxX is width/2 and the range is -maxX/4 to 3/4 of maxX. Width 200 gives -25..75.
            if ( owner.adjustX < -( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) / 4.0f ) {
                owner.adjustX = ( int ) ( -owner.maxX / 4.0f );
            } else if ( owner.adjustX > ( owner.maxX * 3.0f / 4.0f ) ) {
                owner.adjustX = ( int ) ( ( owner.maxX * 3.0f / 4.0f ) );
            }
        } else if ( nudgeType == 8 ) {
            if ( x < 0 ) {
                owner.adjustY++;
            } else if ( x > 0 ) {
                owner.adjustY--;
            }
            // adjustY never goes below zero. Width 200 gives a range of 0..100.
            if ( owner.adjustY > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) ) {
                owner.adjustY = ( int ) owner.maxX;
            } else if ( owner.adjustY < 0 ) {
                owner.adjustY = 0;
            }
        } else {
            return false;
        }
        return result;
    }

}
