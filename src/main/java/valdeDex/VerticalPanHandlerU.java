package valdeDex;

/**
 * Nudge handler where type 6 moves adjustX and type 8 moves adjustY, which is the reverse of the
 * other pan handlers. Unknown nudge types return false.
 */
class VerticalPanHandlerU implements NudgeHandler {

    final AutoShapeElement owner;

    VerticalPanHandlerU( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 6 ) {
            if ( y > 0 ) {
                owner.adjustX++;
            } else if ( y < 0 ) {
                owner.adjustX--;
            }
            // Width 200 gives ±50.
            if ( owner.adjustX > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 4.0f ) ) ) {
                owner.adjustX = ( int ) owner.maxX;
            } else if ( owner.adjustX < -owner.maxX ) {
                owner.adjustX = ( int ) -owner.maxX;
            }
        } else if ( nudgeType == 8 ) {
            if ( x > 0 ) {
                owner.adjustY--;
            } else if ( x < 0 ) {
                owner.adjustY++;
            }
            // Height 200 gives ±20. A positive x lowers adjustY.
            if ( owner.adjustY > ( owner.maxY = ( Math.abs( owner.bounds.bottom - owner.bounds.top ) / 10.0f ) ) ) {
                owner.adjustY = ( int ) owner.maxY;
            } else if ( owner.adjustY < -owner.maxY ) {
                owner.adjustY = ( int ) -owner.maxY;
            }
        } else {
            return false;
        }
        return result;
    }

}
