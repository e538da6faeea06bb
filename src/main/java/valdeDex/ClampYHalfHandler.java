/*
 * Event 8 steps adjust1 with keycode's sign within plus or minus the host's full height; event 7
 * steps adjust2 with count's sign from 0 to half the height. maxY is overwritten each time with
 * whichever limit applied.
 */
package valdeDex;

class ClampYHalfHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampYHalfHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 8) {
            if (0 < keycode) {
                ++host.adjust1;
            } else if (0 > keycode) {
                --host.adjust1;
            }
            // Height 50 puts adjust1 in -50 to 50 and adjust2 in 0 to 25.
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top);
            if (host.adjust1 > host.maxY) {
                host.adjust1 = (int) (host.maxY);
            } else if (host.adjust1 < -host.maxY) {
                host.adjust1 = (int) (-host.maxY);
            }
            return true;
        } else if (event == 7) {
            if (0 < count) {
                ++host.adjust2;
            } else if (0 > count) {
                --host.adjust2;
            }
            host.maxY = Math.abs(host.bounds.bottom - host.bounds.top) / 2f;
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
