/*
 * On event 5 steps adjust1 by one against keycode's sign and keeps it from 0 up to the host's full
 * width, which is also written to maxX; other events return false.
 */
package valdeDex;

class ClampXPositiveFullHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXPositiveFullHandler(AutoShapeElement host) {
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
            host.maxX = Math.abs(host.bounds.right - host.bounds.left);
            // Width 50 allows 0 to 50.
            if (host.adjust1 > host.maxX) {
                host.adjust1 = (int) (host.maxX);
            } else if (host.adjust1 < 0) {
                host.adjust1 = 0;
            }
            return true;
        }
        return false;
    }
}
