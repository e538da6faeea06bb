/*
 * Nudge handler for an AutoShapeElement. Type 8 steps adjust1 against the sign of x, and type 6
 * steps adjust2 with the sign of y. Each value is then clamped to limits derived from the owner's
 * bounds, and those limits overwrite owner.maxX or owner.maxY.
 */
package valdeDex;

class HorizontalPanHandlerS implements NudgeHandler {

    final AutoShapeElement owner;

    HorizontalPanHandlerS( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 8 ) {
            if ( x > 0 ) {
                owner.adjust1--;
            } else if ( x < 0 ) {
                owner.adjust1++;
            }
            // Clamps to ±width/4, and the (int) cast drops fractions: width 130 gives maxX 32.5
            // and a limit of 32.
            if ( owner.adjust1 > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 4.0f ) ) ) {
                owner.adjust1 = ( int ) owner.maxX;
            } else if ( owner.adjust1 < -owner.maxX ) {
                owner.adjust1 = ( int ) -owner.maxX;
            }
        } else if ( nudgeType == 6 ) {
            if ( y > 0 ) {
                owner.adjust2++;
            } else if ( y < 0 ) {
                owner.adjust2--;
            }
            // The adjust2 bound is a tenth of the height, so a height of 50 allows only ±5 steps.
            if ( owner.adjust2 > ( owner.maxY = ( Math.abs( owner.bounds.bottom - owner.bounds.top ) / 10.0f ) ) ) {
                owner.adjust2 = ( int ) owner.maxY;
            } else if ( owner.adjust2 < -owner.maxY ) {
                owner.adjust2 = ( int ) -owner.maxY;
            }
        } else {
            return false;
        }
        return result;
    }

}
