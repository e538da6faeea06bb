/*
 * Handles two nudges on the owning path. Handle 8 moves shiftX by direction, within plus or minus
 * the full height. Handle 7 moves shiftY by delta, between 0 and half the height. Both write the
 * owner's limitY, so it holds whichever limit was computed last. Other handles return false.
 */
package jalraBex;

class SizeSliderHandler implements valdeDex.NudgeHandler {
    final PaintedPath owner;
    SizeSliderHandler(PaintedPath this0) {
        this.owner = this0;
    }

    @Override
    public boolean onNudge(byte handleType, int direction, int delta) {
        boolean consumed = true;
        if (handleType == 8) {
            if (direction < 0) {
                this.owner.shiftX--;
            } else if (direction > 0) {
                this.owner.shiftX++;
            }
            // This limit is the whole height, not half, so a height of 80 allows shiftX in [-80,
            // 80].
            this.owner.limitY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top);
            if (this.owner.shiftX > this.owner.limitY) {
                this.owner.shiftX = (int) this.owner.limitY;
            } else if (this.owner.shiftX < (-this.owner.limitY)) {
                this.owner.shiftX = (int) (-this.owner.limitY);
            }
        } else if (handleType == 7) {
            if (delta < 0) {
                this.owner.shiftY--;
            } else if (delta > 0) {
                this.owner.shiftY++;
            }
            this.owner.limitY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 2.0f;
            // The lower bound is 0, so shiftY can never be negative. A height of 80 allows 0 to
            // 40.
            if (this.owner.shiftY > this.owner.limitY) {
                this.owner.shiftY = (int) this.owner.limitY;
            } else if (this.owner.shiftY < 0) {
                this.owner.shiftY = 0;
            }
        } else {
            consumed = false;
        }
        return consumed;
    }
}
