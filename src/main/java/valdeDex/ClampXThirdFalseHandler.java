/*
 * On event 5 lowers adjust1 for a positive keycode, raises it for a negative one, and holds it
 * between 0 and a third of the host's width; other events return false.
 */
package valdeDex;

class ClampXThirdFalseHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXThirdFalseHandler(AutoShapeElement host) {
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
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 3f;
            // Width 100 gives about 33.3, so the ceiling is 33.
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
