package valdeDex;

/**
 * Nudge handler that clamps three adjust values against limits derived from the owner's bounds.
 * Unknown nudge types return false.
 */
class AxisClampHandlerQ implements NudgeHandler {

    final AutoShapeElement owner;

    AxisClampHandlerQ( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 7 ) {
            if ( y > 0 ) {
                owner.adjustX--;
            } else if ( y < 0 ) {
                owner.adjustX++;
            }
            // The limit is width/4, so width 200 gives ±50.
            if ( owner.adjustX > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 4.0f ) ) ) {
                owner.adjustX = ( int ) owner.maxX;
            } else if ( owner.adjustX < -owner.maxX ) {
                owner.adjustX = ( int ) -owner.maxX;
            }
        } else if ( nudgeType == 5 ) {
            if ( x > 0 ) {
                owner.adjustY++;
            } else if ( x < 0 ) {
                owner.adjustY--;
            }
            // The limit is height/10, so height 200 gives ±20.
            if ( owner.adjustY > ( owner.maxY = ( Math.abs( owner.bounds.bottom - owner.bounds.top ) / 10.0f ) ) ) {
                owner.adjustY = ( int ) owner.maxY;
            } else if ( owner.adjustY < -owner.maxY ) {
                owner.adjustY = ( int ) -owner.maxY;
            }
        } else if ( nudgeType == 8 ) {
            // Here a positive x lowers adjustZ.
            if ( x > 0 ) {
                owner.adjustZ--;
            } else if ( x < 0 ) {
                owner.adjustZ++;
            }
            // This stores width/2 in maxX. The range is asymmetric: width 200 gives -20..100.
            if ( owner.adjustZ > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) ) {
                owner.adjustZ = ( int ) owner.maxX;
            } else if ( owner.adjustZ < -( owner.maxX / 5.0f ) ) {
                owner.adjustZ = ( int ) -( owner.maxX / 5.0f );
            }
        } else {
            return false;
        }
        return result;
    }

}
