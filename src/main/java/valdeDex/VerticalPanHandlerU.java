/*
 * Type 6 steps adjust1 with the sign of y, and type 8 steps adjust2 against the sign of x. The
 * vertical nudge is limited by a width-based bound and the horizontal one by a height-based bound,
 * both recomputed from owner.bounds each call. Other types return false.
 */
package valdeDex;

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
                owner.adjust1++;
            } else if ( y < 0 ) {
                owner.adjust1--;
            }
            // adjust1 is clamped to ±width/4 even though it is driven by y; width 40 gives ±10.
            if ( owner.adjust1 > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 4.0f ) ) ) {
                owner.adjust1 = ( int ) owner.maxX;
            } else if ( owner.adjust1 < -owner.maxX ) {
                owner.adjust1 = ( int ) -owner.maxX;
            }
        } else if ( nudgeType == 8 ) {
            if ( x > 0 ) {
                owner.adjust2--;
            } else if ( x < 0 ) {
                owner.adjust2++;
            }
            // adjust2 is clamped to ±height/10; height 90 gives maxY 9, so adjust2 stays within
            // -9..9.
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
