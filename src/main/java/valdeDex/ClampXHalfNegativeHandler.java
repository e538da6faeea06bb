/*
 * On event 5 a positive keycode raises adjust1 and a negative one lowers it; the result is held
 * between minus a quarter and plus a half of the host's width.
 */
package valdeDex;

class ClampXHalfNegativeHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXHalfNegativeHandler(AutoShapeElement host) {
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
            // Width 60 gives maxX 30 and a range of -15 to 30.
            if (host.adjust1 > host.maxX) {
                host.adjust1 = (int) (host.maxX);
            } else if (host.adjust1 < -host.maxX / 2f) {
                host.adjust1 = (int) (-host.maxX / 2f);
            }
            return true;
        }
        return false;
    }
}
