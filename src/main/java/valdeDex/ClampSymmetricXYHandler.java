/*
 * Steps adjust1 on event 5 by keycode's sign and adjust2 on event 6 by count's sign, each by one,
 * and clamps both to the same band derived from the half-width, even adjust2. Other events return
 * false untouched.
 */
package valdeDex;

class ClampSymmetricXYHandler implements NudgeHandler {
    final AutoShapeElement host;

    ClampSymmetricXYHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 5) {
            if (0 < keycode) {
                ++host.adjust1;
            } else if (0 > keycode) {
                --host.adjust1;
            }
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            // Width 100 gives maxX 50, so -12.5 truncates to -12 and 37.5 to 37.
            if (host.adjust1 < -host.maxX / 4f) {
                host.adjust1 = (int) (-host.maxX / 4f);
            } else if (host.adjust1 > 3f * host.maxX / 4f) {
                host.adjust1 = (int) (3f * host.maxX / 4f);
            }
            return true;
        } else if (event == 6) {
            // A positive count lowers adjust2, the opposite of how keycode moves adjust1.
            if (0 < count) {
                --host.adjust2;
            } else if (0 > count) {
                ++host.adjust2;
            }
            host.maxX = Math.abs(host.bounds.right - host.bounds.left) / 2f;
            if (host.adjust2 < -host.maxX / 4f) {
                host.adjust2 = (int) (-host.maxX / 4f);
            } else if (host.adjust2 > 3f * host.maxX / 4f) {
                host.adjust2 = (int) (3f * host.maxX / 4f);
            }
            return true;
        }
        return false;
    }
}
