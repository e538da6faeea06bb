package valdeDex;

/**
 * Event 5 moves offsetX by keycode's sign and event 7 moves offsetY by count's sign. Each axis is
 * limited to 0..three quarters of its own side.
 */
class ClampXYThreeQuarterHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXYThreeQuarterHandler(AutoShapeElement host) {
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
            // Width 100 gives an upper bound of 75.
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) * 3f / 4f;
            if (host.offsetX > host.extentX) {
                host.offsetX = (int) (host.extentX);
            } else if (host.offsetX < 0) {
                host.offsetX = 0;
            }
            return true;
        } else if (event == 7) {
            if (0 < count) {
                ++host.offsetY;
            } else if (0 > count) {
                --host.offsetY;
            }
            // The height is used here, not the width: height 60 gives 0..45.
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
