package valdeDex;

/**
 * Event 7 moves offsetX with count's sign and event 6 moves offsetY against it.
 */
class ClampYSixthHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampYSixthHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 7) {
            if (0 < count) {
                ++host.offsetX;
            } else if (0 > count) {
                --host.offsetX;
            }
            // extentY holds the full height here and is divided by 6 only in the check. Height 120
            // gives 0..20.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top);
            if (host.offsetX > host.extentY / 6f) {
                host.offsetX = (int) (host.extentY / 6f);
            } else if (host.offsetX < 0) {
                host.offsetX = 0;
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                --host.offsetY;
            } else if (0 > count) {
                ++host.offsetY;
            }
            // offsetY uses a quarter of the height: height 120 gives 0..30.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 4f;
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
