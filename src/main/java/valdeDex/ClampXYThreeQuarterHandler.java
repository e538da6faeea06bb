/*
 * Event 5 steps adjust1 with keycode's sign, bounded by three quarters of the width; event 7 steps
 * adjust2 with count's sign, bounded by three quarters of the height. Both floors are 0 and other
 * events return false.
 */
package valdeDex;

class ClampXYThreeQuarterHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXYThreeQuarterHandler(AutoShapeElement host) {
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
            // Width 100 gives 0 to 75; width 10 gives 7.5, truncated to 7.
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) * 3f / 4f;
            if (host.adjust1 > host.maxX) {
                host.adjust1 = (int) (host.maxX);
            } else if (host.adjust1 < 0) {
                host.adjust1 = 0;
            }
            return true;
        } else if (event == 7) {
            if (0 < count) {
                ++host.adjust2;
            } else if (0 > count) {
                --host.adjust2;
            }
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) * 3f / 4f;
            if (host.adjust2 > host.maxY) {
                host.adjust2 = (int) (host.maxY);
            } else if (host.adjust2 < 0) {
                host.adjust2 = 0;
            }
            return true;
        }
        return false;
    }
}
