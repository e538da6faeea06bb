package valdeDex;

/**
 * Nudge handler for types 8 and 6. Both values grow with positive x or y. Unknown nudge types
 * return false.
 */
class HorizontalPanHandlerT implements NudgeHandler {

    final AutoShapeElement owner;

    HorizontalPanHandlerT( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 8 ) {
            if ( x > 0 ) {
                owner.adjustX++;
            } else if ( x < 0 ) {
                owner.adjustX--;
            }
            // Width 200 gives maxX 50 and a range of ±50.
            if ( owner.adjustX > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 4.0f ) ) ) {
                owner.adjustX = ( int ) owner.maxX;
            } else if ( owner.adjustX < -owner.maxX ) {
                owner.adjustX = ( int ) -owner.maxX;
            }
        } else if ( nudgeType == 6 ) {
            if ( y > 0 ) {
                owner.adjustY++;
            } else if ( y < 0 ) {
                owner.adjustY--;
            }
            // Height 200 gives maxY 20 and a range of ±20.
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
