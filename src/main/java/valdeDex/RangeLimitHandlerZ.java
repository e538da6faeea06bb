/*
 * Handles nudge types 5 and 8, each stepping a value opposite to the sign of x. adjust1 is bounded
 * by -maxX/4 and 3*maxX/4, and adjust2 by 0 and maxX. maxX is half of owner.bounds' width,
 * recomputed and stored on every call. Any other type returns false.
 */
package valdeDex;

class RangeLimitHandlerZ implements NudgeHandler {

    final AutoShapeElement owner;

    RangeLimitHandlerZ( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 5 ) {
            if ( x < 0 ) {
                owner.adjust1++;
            } else if ( x > 0 ) {
                owner.adjust1--;
            }
            // Width 160 gives maxX 80, so adjust1 lies between -20 and 60 after this check.
            if ( owner.adjust1 < -( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) / 4.0f ) {
                owner.adjust1 = ( int ) ( -owner.maxX / 4.0f );
            } else if ( owner.adjust1 > ( owner.maxX * 3.0f / 4.0f ) ) {
                owner.adjust1 = ( int ) ( ( owner.maxX * 3.0f / 4.0f ) );
            }
        } else if ( nudgeType == 8 ) {
            if ( x < 0 ) {
                owner.adjust2++;
            } else if ( x > 0 ) {
                owner.adjust2--;
            }
            // adjust2 is floored at 0 and capped at half the width; width 160 caps it at 80.
            if ( owner.adjust2 > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) ) {
                owner.adjust2 = ( int ) owner.maxX;
            } else if ( owner.adjust2 < 0 ) {
                owner.adjust2 = 0;
            }
        } else {
            return false;
        }
        return result;
    }

}
