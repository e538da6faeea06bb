/*
 * On nudge event 7 steps adjust1 by one against count's sign and keeps it within plus or minus an
 * eighth of the host's width, noted in maxX; other events return false.
 */
package valdeDex;

class ClampXEighthEventSevenHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampXEighthEventSevenHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 7) {
            if (0 < count) {
                --host.adjust1;
            } else if (0 > count) {
                ++host.adjust1;
            }
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 8f;
            // Width 120 gives a range of -15 to 15.
            if (host.adjust1 > host.maxX) {
                host.adjust1 = (int) (host.maxX);
            } else if (host.adjust1 < -host.maxX) {
                host.adjust1 = (int) (-host.maxX);
            }
            return true;
        }
        return false;
    }
}
