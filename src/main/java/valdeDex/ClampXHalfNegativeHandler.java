package valdeDex;

/**
 * Event 5 moves offsetX with keycode's sign. Its range reaches further above 0 than below it.
 */
class ClampXHalfNegativeHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXHalfNegativeHandler(AutoShapeElement host) {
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
            // Width 100 gives extentX 50 and range -25..50.
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            if (host.offsetX > host.extentX) {
                host.offsetX = (int) (host.extentX);
            } else if (host.offsetX < -host.extentX / 2f) {
                host.offsetX = (int) (-host.extentX / 2f);
            }
            return true;
        }
        return false;
    }
}
