/*
 * Events 5 and 8 both read keycode's sign, stepping adjust1 up or adjust2 down for a positive one,
 * and both clamp to 0 through half the host's width. Other events return false.
 */
package valdeDex;

class ClampXYPositiveHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXYPositiveHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 5) {
            if (0 < keycode) {
                ++host.adjust1;
            } else if (0 > keycode) {
                --host.adjust1;
            }
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            // Width 70 gives maxX 35, so adjust1 stays within 0 to 35.
            if (host.adjust1 > host.maxX) {
                host.adjust1 = (int) (host.maxX);
            } else if (host.adjust1 < 0) {
                host.adjust1 = 0;
            }
            return true;
        } else if (event == 8) {
            // Event 8 bounds adjust2 by the width too, not the height, with the same 0 to 35 range
            // for width 70.
            if (0 < keycode) {
                --host.adjust2;
            } else if (0 > keycode) {
                ++host.adjust2;
            }
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            if (host.adjust2 > host.maxX) {
                host.adjust2 = (int) (host.maxX);
            } else if (host.adjust2 < 0) {
                host.adjust2 = 0;
            }
            return true;
        }
        return false;
    }
}
