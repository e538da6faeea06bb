/*
 * On event 5 steps adjust1 with keycode's sign, a positive keycode raising it, and clamps it to
 * plus or minus half the host's width; other events return false.
 */
package valdeDex;

class ClampXSymmetricHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXSymmetricHandler(AutoShapeElement host) {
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
            // Width 90 gives maxX 45 and a range of -45 to 45.
            if (host.adjust1 > host.maxX) {
                host.adjust1 = (int) (host.maxX);
            } else if (host.adjust1 < -host.maxX) {
                host.adjust1 = (int) (-host.maxX);
            }
            return true;
        }
        return false;
    }
}
