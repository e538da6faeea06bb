/*
 * Handles nudges on an AutoShapeElement's adjustment values. Type 6 moves adjust1 and adjust2 in
 * opposite directions by one step, type 5 moves only adjust2, and any other type returns false
 * with nothing changed.
 */
package valdeDex;

class AngleWrapHandlerY implements NudgeHandler {

    final AutoShapeElement owner;

    AngleWrapHandlerY( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 6 ) {
            if ( y > 0 ) {
                owner.adjust1++;
                owner.adjust2--;
            } else if ( y < 0 ) {
                owner.adjust1--;
                owner.adjust2++;
            }
            // adjust1 wraps around instead of saturating: 361 becomes 0 and -1 becomes 360, so
            // both 0 and 360 stay reachable.
            if ( owner.adjust1 > 360 ) {
                owner.adjust1 = 0;
            } else if ( owner.adjust1 < 0 ) {
                owner.adjust1 = 360;
            }
        } else if ( nudgeType == 5 ) {
            if ( x > 0 ) {
                owner.adjust2++;
            } else if ( x < 0 ) {
                owner.adjust2--;
            }
            // adjust2 saturates at 0 and 360 here rather than wrapping.
            if ( owner.adjust2 > 360 ) {
                owner.adjust2 = 360;
            } else if ( owner.adjust2 < 0 ) {
                owner.adjust2 = 0;
            }
        } else {
            return false;
        }
        return result;
    }

}
