package valdeDex;

/**
 * Event 5 moves offsetX against keycode's sign and event 6 moves offsetY with count's sign. Both
 * ranges are symmetric around 0.
 */
class ClampXYHalfHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXYHalfHandler(AutoShapeElement host) {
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
            // Width 60 gives -30..30.
            host.extentX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            if (host.offsetX > host.extentX) {
                host.offsetX = (int) (host.extentX);
            } else if (host.offsetX < -host.extentX) {
                host.offsetX = (int) (-host.extentX);
            }
            return true;
        } else if (event == 6) {
            if (0 < count) {
                ++host.offsetY;
            } else if (0 > count) {
                --host.offsetY;
            }
            host.extentY = Math.abs(host.bounds.bottom - host.bounds.top) / 2f;
            // extentY is already half the height and is halved again, so height 80 gives -20..20.
            if (host.offsetY > host.extentY / 2f) {
                host.offsetY = (int) (host.extentY / 2f);
            } else if (host.offsetY < -host.extentY / 2f) {
                host.offsetY = (int) (-host.extentY / 2f);
            }
            return true;
        }
        return false;
    }
}
