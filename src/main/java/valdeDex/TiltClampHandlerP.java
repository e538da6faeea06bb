/*
 * Steps one of three adjustment values on an AutoShapeElement per nudge: adjust1 for type 7
 * (inverse of y), adjust2 for type 5 (with x) and adjust3 for type 8 (with x). Each value is
 * clamped to a lopsided or symmetric range taken from the owner's bounds. The last computed size
 * is left in owner.maxX or owner.maxY. All other types return false.
 */
package valdeDex;

class TiltClampHandlerP implements NudgeHandler {

    final AutoShapeElement owner;

    TiltClampHandlerP( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 7 ) {
            if ( y > 0 ) {
                owner.adjust1--;
            } else if ( y < 0 ) {
                owner.adjust1++;
            }
            // adjust1 is symmetric, ±width/4; width 100 gives ±25.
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
            // Height 60 gives maxY 30, so adjust2 is held within -15..6; the positive side is much
            // narrower than the negative.
            if ( owner.adjust2 > ( owner.maxY = ( Math.abs( owner.bounds.bottom - owner.bounds.top ) / 2.0f ) ) / 5.0f ) {
                owner.adjust2 = ( int ) ( owner.maxY / 5.0f );
            } else if ( owner.adjust2 < -( owner.maxY / 2.0f ) ) {
                owner.adjust2 = ( int ) -( owner.maxY / 2.0f );
            }
        } else if ( nudgeType == 8 ) {
            if ( x > 0 ) {
                owner.adjust3++;
            } else if ( x < 0 ) {
                owner.adjust3--;
            }
            // Width 60 gives maxX 30 and an adjust3 range of -15..6. The (int) cast truncates
            // fractional limits toward zero.
            if ( owner.adjust3 > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) / 5.0f ) {
                owner.adjust3 = ( int ) ( owner.maxX / 5.0f );
            } else if ( owner.adjust3 < -( owner.maxX / 2.0f ) ) {
                owner.adjust3 = ( int ) -( owner.maxX / 2.0f );
            }
        } else {
            return false;
        }
        return result;
    }

}
