/*
 * Event 7 raises adjust1 for a positive count and keeps it from 0 to a sixth of the height; event
 * 6 lowers adjust2 for a positive count and keeps it from 0 to a quarter of the height. Other
 * events return false.
 */
package valdeDex;

class ClampYSixthHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampYSixthHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 7) {
            if (0 < count) {
                ++host.adjust1;
            } else if (0 > count) {
                --host.adjust1;
            }
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top);
            // maxY is the full height here, so height 60 caps adjust1 at 10.
            if (host.adjust1 > host.maxY / 6f) {
                host.adjust1 = (int) (host.maxY / 6f);
            } else if (host.adjust1 < 0) {
                host.adjust1 = 0;
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                --host.adjust2;
            } else if (0 > count) {
                ++host.adjust2;
            }
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) / 4f;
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
