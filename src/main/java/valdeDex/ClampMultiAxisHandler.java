/*
 * Handles three nudge events, each stepping one host adjust field by one and clamping it against a
 * fraction of the host's height, which is stored in maxY. Only the sign of count or keycode picks
 * the direction; any other event returns false and changes nothing.
 */
package valdeDex;

class ClampMultiAxisHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampMultiAxisHandler(AutoShapeElement host) {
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
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) / 3f;
            // The range runs from minus half of a third of the height up to a third: height 90
            // gives maxY 30 and a range of -15 to 30.
            if (host.adjust1 < -host.maxY / 2f) {
                host.adjust1 = (int) (-host.maxY / 2f);
            } else if (host.adjust1 > host.maxY) {
                host.adjust1 = (int) (host.maxY);
            }
            return true;
        } else if (event == 5) {
            // Event 5 takes its direction from keycode's sign, not count's.
            if (0 < keycode) {
                --host.adjust2;
            } else if (0 > keycode) {
                ++host.adjust2;
            }
            // Height 80 gives adjust2 a range of 5 to 20.
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) / 4f;
            if (host.adjust2 > host.maxY) {
                host.adjust2 = (int) (host.maxY);
            } else if (host.adjust2 < 5) {
                host.adjust2 = 5;
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                --host.adjust3;
            } else if (0 > count) {
                ++host.adjust3;
            }
            // adjust3 runs from 0 to a quarter of the height, and a positive count lowers it.
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) / 4f;
            if (host.adjust3 > host.maxY) {
                host.adjust3 = (int) (host.maxY);
            } else if (host.adjust3 < 0) {
                host.adjust3 = 0;
            }
            return true;
        }
        return false;
    }
}
