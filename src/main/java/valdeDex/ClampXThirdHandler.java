/*
 * Steps adjust1 by one on nudge event 5, opposite to keycode's sign, then clamps it to 0 through a
 * third of the host's width stored in maxX; other events report false.
 */
package valdeDex;

class ClampXThirdHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXThirdHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 5) {
            // Only the sign of keycode counts; its size is ignored.
            if (0 < keycode) {
                --host.adjust1;
            } else if (0 > keycode) {
                ++host.adjust1;
            }
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 3f;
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
