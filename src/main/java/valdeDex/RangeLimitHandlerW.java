/*
 * Handles nudge type 5 only. adjust1 moves against the sign of x and is then held between bounds
 * derived from half the owner's width, which is kept in owner.maxX.
 */
package valdeDex;

class RangeLimitHandlerW implements NudgeHandler {

    final AutoShapeElement owner;

    RangeLimitHandlerW( AutoShapeElement owner ) {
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
            // Width 200 gives maxX 100, so adjust1 is kept within -25..175: maxX/4 below zero and
            // 1.75 times maxX above.
            if ( owner.adjust1 < -( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) / 4.0f ) {
                owner.adjust1 = ( int ) ( -owner.maxX / 4.0f );
            } else if ( owner.adjust1 > owner.maxX + ( owner.maxX * 3.0f / 4.0f ) ) {
                owner.adjust1 = ( int ) ( owner.maxX + ( owner.maxX * 3.0f / 4.0f ) );
            }
        } else {
            return false;
        }
        return result;
    }

}
