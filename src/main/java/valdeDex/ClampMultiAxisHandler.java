package valdeDex;

/**
 * Three events drive three offsets, and every bound comes from the height. extentY is reassigned
 * in each branch, so it only holds the last branch's value.
 */
class ClampMultiAxisHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampMultiAxisHandler(AutoShapeElement host) {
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
            // Here the range is asymmetric, -extentY/2..extentY. Height 90 gives extentY 30 and
            // range -15..30.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 3f;
            if (host.offsetX < -host.extentY / 2f) {
                host.offsetX = (int) (-host.extentY / 2f);
            } else if (host.offsetX > host.extentY) {
                host.offsetX = (int) (host.extentY);
            }
            return true;
        } else if (event == 5) {
            if (0 < keycode) {
                --host.offsetY;
            } else if (0 > keycode) {
                ++host.offsetY;
            }
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 4f;
            if (host.offsetY > host.extentY) {
                host.offsetY = (int) (host.extentY);
            } else if (host.offsetY < 5) {
                host.offsetY = 5;
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                // offsetZ moves against count's sign and stays within 0..a quarter of the height.
                --host.offsetZ;
            } else if (0 > count) {
                ++host.offsetZ;
            }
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
