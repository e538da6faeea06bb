package valdeDex;

/**
 * Event 5 moves offsetX with keycode's sign and event 7 moves offsetY against count's sign. Each
 * axis stays in 0..three quarters of its side.
 */
class ClampXYThreeQuarterTrueHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXYThreeQuarterTrueHandler(AutoShapeElement host) {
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
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) * 3f / 4f;
            if (host.offsetX > host.extentX) {
                host.offsetX = (int) (host.extentX);
            } else if (host.offsetX < 0) {
                host.offsetX = 0;
            }
            return true;
        } else if (event == 7) {
            if (0 < count) {
                --host.offsetY;
            } else if (0 > count) {
                ++host.offsetY;
            }
            // Height 80 gives extentY 60, so offsetY ends in 0..60.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) * 3f / 4f;
            if (host.offsetY > host.extentY) {
                host.offsetY = (int) (host.extentY);
            } else if (host.offsetY < 0) {
                host.offsetY = 0;
            }
            return true;
        }
        return false;
    }
}
