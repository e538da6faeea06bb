package valdeDex;

/**
 * Event 5 moves offsetX one unit against keycode's sign. Other events return false so the caller
 * may handle them.
 */
class ClampXPositiveFullHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXPositiveFullHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 5) {
            if (0 < keycode) {
                --host.offsetX;
            } else if (0 > keycode) {
                ++host.offsetX;
            }
            // The full width is used here, not half: width 120 allows 0..120.
            host.extentX = Math.abs(host.bounds.right - host.bounds.left);
            if (host.offsetX > host.extentX) {
                host.offsetX = (int) (host.extentX);
            } else if (host.offsetX < 0) {
                host.offsetX = 0;
            }
            return true;
        }
        return false;
    }
}
