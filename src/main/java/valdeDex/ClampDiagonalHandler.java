package valdeDex;

/**
 * Event 7 moves offsetX against count's sign. Its upper bound mixes the width and the height.
 */
class ClampDiagonalHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampDiagonalHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 7) {
            if (0 < count) {
                --host.offsetX;
            } else if (0 > count) {
                ++host.offsetX;
            }
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 2f;
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            // The bound is the mean of half-width and half-height: 200 by 100 gives (100 + 50) / 2
            // = 75.
            if (host.offsetX > (host.extentX + host.extentY) / 2f) {
                host.offsetX = (int) ((host.extentX + host.extentY) / 2f);
            } else if (host.offsetX < 0) {
                host.offsetX = 0;
            }
            return true;
        }
        return false;
    }
}
