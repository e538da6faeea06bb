/*
 * Moves the owning path's shiftX one step per handle-5 nudge, following the sign of direction. The
 * value is kept from minus a quarter to plus a half of the current width. Other handles are not
 * consumed.
 */
package jalraBex;

class WidthSliderHandler implements valdeDex.NudgeHandler {
    final PaintedPath owner;
    WidthSliderHandler(PaintedPath this0) {
        this.owner = this0;
    }

    @Override
    public boolean onNudge(byte handleType, int direction, int delta) {
        boolean consumed;
        if (handleType == 5) {
            if (direction < 0) {
                this.owner.shiftX--;
            } else if (direction > 0) {
                this.owner.shiftX++;
            }
            // The range is asymmetric: a width of 200 gives limitX 100, so shiftX stays in [-50,
            // 100], with the limits truncated toward zero.
            this.owner.limitX = Math.abs(this.owner.bounds.right - this.owner.bounds.left) / 2.0f;
            if (this.owner.shiftX > this.owner.limitX) {
                this.owner.shiftX = (int) this.owner.limitX;
            } else if (this.owner.shiftX < (-(this.owner.limitX / 2.0f))) {
                this.owner.shiftX = (int) (-(this.owner.limitX / 2.0f));
            }
            consumed = true;
        } else {
            consumed = false;
        }
        return consumed;
    }
}
