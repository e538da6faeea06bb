package valdeDex;

/**
 * Event 5 moves offsetX with keycode's sign and keeps it inside a symmetric range of plus or minus
 * half the width.
 */
class ClampXSymmetricHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXSymmetricHandler(AutoShapeElement host) {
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
            // Width 80 gives extentX 40 and range -40..40.
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            if (host.offsetX > host.extentX) {
                host.offsetX = (int) (host.extentX);
            } else if (host.offsetX < -host.extentX) {
                host.offsetX = (int) (-host.extentX);
            }
            return true;
        }
        return false;
    }
}
