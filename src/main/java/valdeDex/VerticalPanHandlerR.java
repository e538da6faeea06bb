package valdeDex;

/**
 * Nudge handler for types 5 and 6. Moving left or up increases the value. Unknown nudge types
 * return false.
 */
class VerticalPanHandlerR implements NudgeHandler {

    final AutoShapeElement owner;

    VerticalPanHandlerR( AutoShapeElement owner ) {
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
            // Width 200 gives ±50.
            if ( owner.adjustX > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 4.0f ) ) ) {
                owner.adjustX = ( int ) owner.maxX;
            } else if ( owner.adjustX < -owner.maxX ) {
                owner.adjustX = ( int ) -owner.maxX;
            }
        } else if ( nudgeType == 6 ) {
            if ( y < 0 ) {
                owner.adjustY++;
            } else if ( y > 0 ) {
                owner.adjustY--;
            }
            // maxY is height/4, but the clamp uses half of it, so height 200 gives maxY 50 and a
            // range of ±25.
            if ( owner.adjustY > ( owner.maxY = ( Math.abs( owner.bounds.bottom - owner.bounds.top ) / 4.0f ) ) / 2.0f ) {
                owner.adjustY = ( int ) ( owner.maxY / 2.0f );
            } else if ( owner.adjustY < -( owner.maxY / 2.0f ) ) {
                owner.adjustY = ( int ) -( owner.maxY / 2.0f );
            }
        } else {
            return false;
        }
        return result;
    }

}
