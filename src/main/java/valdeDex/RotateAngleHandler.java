package valdeDex;

/**
 * Event 6 turns offsetX and offsetY in opposite directions by count's sign. Event 5 moves only
 * offsetY, by keycode's sign.
 */
class RotateAngleHandler implements NudgeHandler {
    final AutoShapeElement host;

    RotateAngleHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 6) {
            if (0 < count) {
                ++host.offsetX;
                --host.offsetY;
            } else if (0 > count) {
                --host.offsetX;
                ++host.offsetY;
            }
            // the angle wraps around instead of being clamped
            if (host.offsetX > 360) {
                // The range is 0..360 inclusive: 361 becomes 0 and -1 becomes 360.
                host.offsetX = 0;
            } else if (host.offsetX < 0) {
                host.offsetX = 360;
            }
            return true;
        } else if (event == 5) {
            if (0 < keycode) {
                ++host.offsetY;
            } else if (0 > keycode) {
                --host.offsetY;
            }
            // In this branch offsetY is held at 0..360 rather than wrapped.
            if (host.offsetY > 360) {
                host.offsetY = 360;
            } else if (host.offsetY < 0) {
                host.offsetY = 0;
            }
            return true;
        }
        return false;
    }
}
