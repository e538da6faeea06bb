/*
 * Event 5 steps adjust1 against keycode's sign within plus or minus half the width; event 6 steps
 * adjust2 with count's sign within plus or minus a quarter of the height. Each call moves one
 * field by one; other events return false.
 */
package valdeDex;

class ClampXYHalfHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXYHalfHandler(AutoShapeElement host) {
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
            if (host.adjust1 > host.maxX) {
                host.adjust1 = (int) (host.maxX);
            } else if (host.adjust1 < -host.maxX) {
                host.adjust1 = (int) (-host.maxX);
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                ++host.adjust2;
            } else if (0 > count) {
                --host.adjust2;
            }
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) / 2f;
            // maxY holds half the height and the band is half of that: height 80 gives maxY 40 and
            // a range of -20 to 20.
            if (host.adjust2 > host.maxY / 2f) {
                host.adjust2 = (int) (host.maxY / 2f);
            } else if (host.adjust2 < -host.maxY / 2f) {
                host.adjust2 = (int) (-host.maxY / 2f);
            }
            return true;
        }
        return false;
    }
}
