/*
 * Event 5 moves adjust1 with keycode's sign, kept from 0 to three quarters of the width; event 7
 * moves adjust2 against count's sign, kept from 0 to three quarters of the height. Other events
 * return false.
 */
package valdeDex;

class ClampXYThreeQuarterTrueHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXYThreeQuarterTrueHandler(AutoShapeElement host) {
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
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) * 3f / 4f;
            if (host.adjust1 > host.maxX) {
                host.adjust1 = (int) (host.maxX);
            } else if (host.adjust1 < 0) {
                host.adjust1 = 0;
            }
            return true;
        } else if (event == 7) {
            if (0 < count) {
                // A positive count lowers adjust2 here, while a negative one raises it.
                --host.adjust2;
            } else if (0 > count) {
                ++host.adjust2;
            }
            // Height 40 gives adjust2 a range of 0 to 30.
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
