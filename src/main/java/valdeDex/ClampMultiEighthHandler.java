/*
 * Steps one of three host adjust fields by one per nudge event and clamps it to a fraction of the
 * host's height, kept in maxY. Events 7 and 6 read count's sign, event 5 reads keycode's; any
 * other event returns false untouched.
 */
package valdeDex;

class ClampMultiEighthHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampMultiEighthHandler(AutoShapeElement host) {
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
            // Height 90 gives maxY 30, so adjust1 stays within -15 to 30.
            if (host.adjust1 < -host.maxY / 2f) {
                host.adjust1 = (int) (-host.maxY / 2f);
            } else if (host.adjust1 > host.maxY) {
                host.adjust1 = (int) (host.maxY);
            }
            return true;
        } else if (event == 5) {
            // Here keycode's sign sets the direction, and a positive one raises adjust2.
            if (0 < keycode) {
                ++host.adjust2;
            } else if (0 > keycode) {
                --host.adjust2;
            }
            // The range is plus or minus an eighth of the height: height 80 gives -10 to 10.
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) / 8f;
            if (host.adjust2 > host.maxY) {
                host.adjust2 = (int) (host.maxY);
            } else if (host.adjust2 < -host.maxY) {
                host.adjust2 = (int) (-host.maxY);
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                --host.adjust3;
            } else if (0 > count) {
                ++host.adjust3;
            }
            // adjust3 runs from 0 to a quarter of the height; a positive count lowers it.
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
