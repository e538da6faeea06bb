package valdeDex;

/**
 * Three events drive three offsets, and all bounds come from the height. extentY is recomputed
 * with a different divisor in each branch.
 */
class ClampMultiEighthHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampMultiEighthHandler(AutoShapeElement host) {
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
            // Height 90 gives extentY 30, so offsetX is held to -15..30.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 3f;
            if (host.offsetX < -host.extentY / 2f) {
                host.offsetX = (int) (-host.extentY / 2f);
            } else if (host.offsetX > host.extentY) {
                host.offsetX = (int) (host.extentY);
            }
            return true;
        } else if (event == 5) {
            if (0 < keycode) {
                ++host.offsetY;
            } else if (0 > keycode) {
                --host.offsetY;
            }
            // offsetY moves with keycode's sign and stays within plus or minus an eighth of the
            // height: height 80 gives -10..10.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 8f;
            if (host.offsetY > host.extentY) {
                host.offsetY = (int) (host.extentY);
            } else if (host.offsetY < -host.extentY) {
                host.offsetY = (int) (-host.extentY);
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                --host.offsetZ;
            } else if (0 > count) {
                ++host.offsetZ;
            }
            // offsetZ moves against count's sign within 0..a quarter of the height: height 80
            // gives 0..20.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 4f;
            if (host.offsetZ > host.extentY) {
                host.offsetZ = (int) (host.extentY);
            } else if (host.offsetZ < 0) {
                host.offsetZ = 0;
            }
            return true;
        }
        return false;
    }
}
