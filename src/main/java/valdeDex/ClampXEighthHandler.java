/*
 * On nudge event 5 steps adjust1 by one, down for a positive keycode, and clamps it to plus or
 * minus an eighth of the host's width; other events return false.
 */
package valdeDex;

class ClampXEighthHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXEighthHandler(AutoShapeElement host) {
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
            // Width 100 gives 12.5, so values clamp to 12 and -12 after truncation.
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 8f;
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
