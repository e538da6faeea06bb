/*
 * On nudge event 5 steps adjust1 by one, down for a positive keycode, and clamps it between minus
 * a quarter and three quarters of the half-width; other events return false.
 */
package valdeDex;

class ClampSymmetricXHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampSymmetricXHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 5) {
            if (0 < keycode) {
                --host.adjust1;
            } else if (0 > keycode) {
                ++host.adjust1;
            }
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            // Width 80 gives maxX 40 and a range of -10 to 30.
            if (host.adjust1 < -host.maxX / 4f) {
                host.adjust1 = (int) (-host.maxX / 4f);
            } else if (host.adjust1 > 3f * host.maxX / 4f) {
                host.adjust1 = (int) (3f * host.maxX / 4f);
            }
            return true;
        }
        return false;
    }
}
