package valdeDex;

/**
 * Event 8 moves offsetX by keycode's sign and event 7 moves offsetY by count's sign.
 */
class ClampYHalfHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampYHalfHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 8) {
            if (0 < keycode) {
                ++host.offsetX;
            } else if (0 > keycode) {
                --host.offsetX;
            }
            // The full height bounds offsetX on both sides: height 50 gives -50..50.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top);
            if (host.offsetX > host.extentY) {
                host.offsetX = (int) (host.extentY);
            } else if (host.offsetX < -host.extentY) {
                host.offsetX = (int) (-host.extentY);
            }
            return true;
        } else if (event == 7) {
            if (0 < count) {
                ++host.offsetY;
            } else if (0 > count) {
                --host.offsetY;
            }
            // Half the height is used here, with a floor of 0: height 50 gives 0..25.
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 2f;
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
