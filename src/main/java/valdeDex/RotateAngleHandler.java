/*
 * Event 6 turns adjust1 by one and moves adjust2 the opposite way; event 5 moves only adjust2 by
 * keycode's sign. adjust1 wraps between 0 and 360, while adjust2 is clamped to that range, and
 * other events return false.
 */
package valdeDex;

class RotateAngleHandler implements NudgeHandler {
    final AutoShapeElement host;

    RotateAngleHandler(AutoShapeElement host) {
        this.host = host;
    }

    @Override
    public boolean onNudge(byte event, int keycode, int count) {
        if (event == 6) {
            if (0 < count) {
                ++host.adjust1;
                // adjust2 changes here but is not clamped until an event 5 arrives.
                --host.adjust2;
            } else if (0 > count) {
                --host.adjust1;
                ++host.adjust2;
            }
            // the angle wraps around instead of being clamped
            if (host.adjust1 > 360) {
                // Stepping past 360 to 361 resets to 0, and dropping below 0 jumps to 360, so both
                // ends can be held.
                host.adjust1 = 0;
            } else if (host.adjust1 < 0) {
                host.adjust1 = 360;
            }
            return true;
        } else if (event == 5) {
            if (0 < keycode) {
                ++host.adjust2;
            } else if (0 > keycode) {
                --host.adjust2;
            }
            if (host.adjust2 > 360) {
                host.adjust2 = 360;
            } else if (host.adjust2 < 0) {
                host.adjust2 = 0;
            }
            return true;
        }
        return false;
    }
}
