package valdeDex;

/**
 * Event 5 moves offsetX with keycode's sign and event 6 moves offsetY against count's sign. Both
 * use the same width-based range.
 */
class ClampSymmetricXYHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampSymmetricXYHandler(AutoShapeElement host) {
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
            if (host.offsetX < -host.extentX / 4f) {
                host.offsetX = (int) (-host.extentX / 4f);
            } else if (host.offsetX > 3f * host.extentX / 4f) {
                host.offsetX = (int) (3f * host.extentX / 4f);
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                --host.offsetY;
            } else if (0 > count) {
                ++host.offsetY;
            }
            // offsetY is bounded by half the width, not the height. Width 100 gives -12..37, since
            // the int cast truncates -12.5 and 37.5.
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            if (host.offsetY < -host.extentX / 4f) {
                host.offsetY = (int) (-host.extentX / 4f);
            } else if (host.offsetY > 3f * host.extentX / 4f) {
                host.offsetY = (int) (3f * host.extentX / 4f);
            }
            return true;
        }
        return false;
    }
}
