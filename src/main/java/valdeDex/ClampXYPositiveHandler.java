package valdeDex;

/**
 * Event 5 moves offsetX with keycode's sign and event 8 moves offsetY against it. Only the sign
 * counts, so each call moves one unit.
 */
class ClampXYPositiveHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXYPositiveHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 5) {
            if (0 < keycode) {
                ++host.offsetX;
            } else if (0 > keycode) {
                --host.offsetX;
            }
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            if (host.offsetX > host.extentX) {
                host.offsetX = (int) (host.extentX);
            } else if (host.offsetX < 0) {
                host.offsetX = 0;
            }
            return true;
        } else if (event == 8) {
            if (0 < keycode) {
                --host.offsetY;
            } else if (0 > keycode) {
                ++host.offsetY;
            }
            // offsetY is also limited by half the width: width 90 gives 0..45.
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            if (host.offsetY > host.extentX) {
                host.offsetY = (int) (host.extentX);
            } else if (host.offsetY < 0) {
                host.offsetY = 0;
            }
            return true;
        }
        return false;
    }
}
