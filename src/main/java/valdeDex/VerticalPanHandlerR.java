/*
 * Type 5 steps adjust1 against the sign of x, clamped to ±width/4. Type 6 steps adjust2 against
 * the sign of y, clamped to ±height/8. Limits come from owner.bounds on every call and are left in
 * owner.maxX and owner.maxY. Other types return false.
 */
package valdeDex;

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
                owner.adjust1++;
            } else if ( x > 0 ) {
                owner.adjust1--;
            }
            if ( owner.adjust1 > ( owner.maxX = ( Math.abs( owner.bounds.right - owner.bounds.left ) / 4.0f ) ) ) {
                owner.adjust1 = ( int ) owner.maxX;
            } else if ( owner.adjust1 < -owner.maxX ) {
                owner.adjust1 = ( int ) -owner.maxX;
            }
        } else if ( nudgeType == 6 ) {
            // A negative y raises adjust2, so a positive y lowers it.
            if ( y < 0 ) {
                owner.adjust2++;
            } else if ( y > 0 ) {
                owner.adjust2--;
            }
            // maxY is a quarter of the height and the bound is half of that: height 80 gives maxY
            // 20 and adjust2 within -10..10.
            if ( owner.adjust2 > ( owner.maxY = ( Math.abs( owner.bounds.bottom - owner.bounds.top ) / 4.0f ) ) / 2.0f ) {
                owner.adjust2 = ( int ) ( owner.maxY / 2.0f );
            } else if ( owner.adjust2 < -( owner.maxY / 2.0f ) ) {
                owner.adjust2 = ( int ) -( owner.maxY / 2.0f );
            }
        } else {
            return false;
        }
        return result;
    }

}
