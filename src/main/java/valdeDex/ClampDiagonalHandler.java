/*
 * Moves the host's adjust1 one step for nudge event 7, down for a positive count and up for a
 * negative one, then clamps it to the mean of the half-width and half-height; other events return
 * false.
 */
package valdeDex;

class ClampDiagonalHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampDiagonalHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 7) {
            if (0 < count) {
                --host.adjust1;
            } else if (0 > count) {
                ++host.adjust1;
            }
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) / 2f;
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            // Bounds 100 by 60 give maxX 50 and maxY 30, so adjust1 stays within 0 to 40; both
            // limits are also left on the host.
            if (host.adjust1 > (host.maxX + host.maxY) / 2f) {
                host.adjust1 = (int) ((host.maxX + host.maxY) / 2f);
            } else if (host.adjust1 < 0) {
                host.adjust1 = 0;
            }
            return true;
        }
        return false;
    }
}
