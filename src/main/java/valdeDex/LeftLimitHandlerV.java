/*
 * Handles only nudge type 5. It steps adjust1 with the sign of x and clamps it to plus or minus
 * half the owner's width, leaving that half width in owner.maxX. Other types return false.
 */
package valdeDex;

class LeftLimitHandlerV implements NudgeHandler {

    final AutoShapeElement owner;

    LeftLimitHandlerV( AutoShapeElement owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onNudge( byte nudgeType, int x, int y ) {
        boolean result = true;
        if ( nudgeType == 5 ) {
            if ( x < 0 ) {
                owner.adjust1--;
            } else if ( x > 0 ) {
                owner.adjust1++;
            }
            // Width 80 gives maxX 40, so adjust1 at 40 stays at 40 on a further positive nudge.
            if ( owner.adjust1 > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 2.0f ) ) ) {
                owner.adjust1 = ( int ) owner.maxX;
            } else if ( owner.adjust1 < -owner.maxX ) {
                owner.adjust1 = ( int ) -owner.maxX;
            }
        } else {
            return false;
        }
        return result;
    }

}
