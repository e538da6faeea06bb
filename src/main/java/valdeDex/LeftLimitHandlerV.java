package valdeDex;

/**
 * Nudge handler with a single type, 5, where a positive x raises adjustX. Unknown nudge types
 * return false.
 */
class LeftLimitHandlerV implements NudgeHandler {

    final AutoShapeElement owner;

    LeftLimitHandlerV( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 5 ) {
            if ( x < 0 ) {
                owner.adjustX--;
            } else if ( x > 0 ) {
                owner.adjustX++;
            }
            // The limit is half the width, so width 200 gives ±100.
            if ( owner.adjustX > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) ) {
                owner.adjustX = ( int ) owner.maxX;
            } else if ( owner.adjustX < -owner.maxX ) {
                owner.adjustX = ( int ) -owner.maxX;
            }
        } else {
            return false;
        }
        return result;
    }

}
