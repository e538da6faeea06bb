/*
 * Nudges the owning path's horizontal offset for handle 5 and its vertical offset for handle 6,
 * then clamps each offset against the owner's current bounds. The handler writes the owner's
 * shiftX, shiftY, limitX and limitY fields directly. It returns false for any other handle so the
 * caller can pass that event on.
 */
package jalraBex;

class OffsetSliderHandler implements valdeDex.NudgeHandler {
    final PaintedPath owner;
    OffsetSliderHandler(PaintedPath this0) {
        this.owner = this0;
    }

    @Override
    public boolean onNudge(byte handleType, int direction, int delta) {
        boolean consumed = true;
        if (handleType == 5) {
            // The step is inverted on this axis: a positive direction moves shiftX down by one.
            if (direction > 0) {
                this.owner.shiftX--;
            } else if (direction < 0) {
                this.owner.shiftX++;
            }
            // The limit is recomputed from the current bounds on every nudge, so a resized shape
            // clamps right away. For example, a width of 120 gives limitX 60, and shiftX stays in
            // [-60, 60].
            this.owner.limitX = Math.abs(this.owner.bounds.right - this.owner.bounds.left) / 2.0f;
            if (this.owner.shiftX > this.owner.limitX) {
                this.owner.shiftX = (int) this.owner.limitX;
            } else if (this.owner.shiftX < (-this.owner.limitX)) {
                this.owner.shiftX = (int) (-this.owner.limitX);
            }
        } else if (handleType == 6) {
            if (delta > 0) {
                this.owner.shiftY++;
            } else if (delta < 0) {
                this.owner.shiftY--;
            }
            this.owner.limitY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 2.0f;
            // The vertical range is half of limitY, so it is a quarter of the height. A height of
            // 200 gives limitY 100 and keeps shiftY in [-50, 50].
            if (this.owner.shiftY > this.owner.limitY / 2.0f) {
                this.owner.shiftY = (int) (this.owner.limitY / 2.0f);
            } else if (this.owner.shiftY < (-(this.owner.limitY / 2.0f))) {
                this.owner.shiftY = (int) (-(this.owner.limitY / 2.0f));
            }
        } else {
            consumed = false;
        }
        return consumed;
    }
}
