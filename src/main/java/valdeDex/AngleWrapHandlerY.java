package valdeDex;

/**
 * Nudge handler where adjustX acts as a wrapping angle and adjustY as a bounded one. Unknown nudge
 * types return false.
 */
class AngleWrapHandlerY implements NudgeHandler {

    final AutoShapeElement owner;

    AngleWrapHandlerY( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 6 ) {
            // Both values move together in opposite directions. adjustY is not clamped in this
            // branch, so it can leave 0..360.
            if ( y > 0 ) {
                owner.adjustX++;
                owner.adjustY--;
            } else if ( y < 0 ) {
                owner.adjustX--;
                owner.adjustY++;
            }
            // The angle wraps instead of stopping: 361 becomes 0 and -1 becomes 360.
            if ( owner.adjustX > 360 ) {
                owner.adjustX = 0;
            } else if ( owner.adjustX < 0 ) {
                owner.adjustX = 360;
            }
        } else if ( nudgeType == 5 ) {
            if ( x > 0 ) {
                owner.adjustY++;
            } else if ( x < 0 ) {
                owner.adjustY--;
            }
            // This value stops at the ends of 0..360 instead of wrapping.
            if ( owner.adjustY > 360 ) {
                owner.adjustY = 360;
            } else if ( owner.adjustY < 0 ) {
                owner.adjustY = 0;
            }
        } else {
            return false;
        }
        return result;
    }

}
