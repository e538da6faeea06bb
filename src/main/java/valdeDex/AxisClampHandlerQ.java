/*
 * Applies one-step nudges to an AutoShapeElement's adjust1, adjust2 and adjust3, then clamps each
 * against a limit recomputed from the owner's current bounds. The limit is stored in owner.maxX or
 * owner.maxY as a side effect. Type 7 reads y, while types 5 and 8 read x. Only the sign of the
 * delta matters, so any positive value is a single step. Unknown types return false without
 * touching state.
 */
package valdeDex;

class AxisClampHandlerQ implements NudgeHandler {

    final AutoShapeElement owner;

    AxisClampHandlerQ( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 7 ) {
            // A positive y lowers adjust1, the opposite of how a positive x raises adjust2 below.
            if ( y > 0 ) {
                owner.adjust1--;
            } else if ( y < 0 ) {
                owner.adjust1++;
            }
            // The assignment inside the test refreshes maxX to a quarter of the width, so adjust1
            // stays within ±width/4; width 200 gives ±50.
            if ( owner.adjust1 > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 4.0f ) ) ) {
                owner.adjust1 = ( int ) owner.maxX;
            } else if ( owner.adjust1 < -owner.maxX ) {
                owner.adjust1 = ( int ) -owner.maxX;
            }
        } else if ( nudgeType == 5 ) {
            if ( x > 0 ) {
                owner.adjust2++;
            } else if ( x < 0 ) {
                owner.adjust2--;
            }
            if ( owner.adjust2 > ( owner.maxY = ( Math.abs( owner.bounds.bottom - owner.bounds.top ) / 10.0f ) ) ) {
                owner.adjust2 = ( int ) owner.maxY;
            } else if ( owner.adjust2 < -owner.maxY ) {
                owner.adjust2 = ( int ) -owner.maxY;
            }
        } else if ( nudgeType == 8 ) {
            if ( x > 0 ) {
                owner.adjust3--;
            } else if ( x < 0 ) {
                owner.adjust3++;
            }
            // adjust3 has an asymmetric range: up to half the width, but only down to a fifth of
            // that. Width 200 gives maxX 100 and a range of -20..100.
            if ( owner.adjust3 > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) ) {
                owner.adjust3 = ( int ) owner.maxX;
            } else if ( owner.adjust3 < -( owner.maxX / 5.0f ) ) {
                owner.adjust3 = ( int ) -( owner.maxX / 5.0f );
            }
        } else {
            return false;
        }
        return result;
    }

}
