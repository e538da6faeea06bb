/*
 * Event 5 lowers adjust1 by one for a positive keycode and raises it for a negative one, then
 * clamps it to 0 through half the host's width, kept in maxX.
 */
package valdeDex;

class ClampXHalfHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXHalfHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 5) {
            // A zero keycode moves nothing but still clamps and returns true.
            if (0 < keycode) {
                --host.adjust1;
            } else if (0 > keycode) {
                ++host.adjust1;
            }
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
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
