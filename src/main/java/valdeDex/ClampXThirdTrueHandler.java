package valdeDex;

/**
 * Event 5 steps offsetX against keycode's sign, and the result stays between 0 and a third of the
 * width.
 */
class ClampXThirdTrueHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXThirdTrueHandler(AutoShapeElement host) {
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
            // Width 50 gives 16.67, so the largest stored offset is 16.
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) / 3f;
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
