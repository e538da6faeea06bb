/*
 * Nudges three offsets of the owning path and clamps each against a different fraction of the
 * current height, writing that fraction into the owner's limitY. Handle 7 moves shiftX, handle 5
 * moves shiftY and handle 6 moves shiftZ. The result is false for any other handle.
 */
package jalraBex;

class ThreeAxisSliderHandler implements valdeDex.NudgeHandler {
    final PaintedPath owner;
    ThreeAxisSliderHandler(PaintedPath this0) {
        this.owner = this0;
    }

    @Override
    public boolean onNudge(byte handleType, int direction, int delta) {
        boolean consumed = true;
        if (handleType == 7) {
            if (delta < 0) {
                this.owner.shiftX--;
            } else if (delta > 0) {
                this.owner.shiftX++;
            }
            // The range is asymmetric: it runs from minus a sixth of the height up to a third. A
            // height of 300 gives limitY 100 and keeps shiftX in [-50, 100].
            this.owner.limitY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 3.0f;
            if (this.owner.shiftX < (-this.owner.limitY) / 2.0f) {
                this.owner.shiftX = (int) (-this.owner.limitY / 2.0f);
            } else if (this.owner.shiftX > this.owner.limitY) {
                this.owner.shiftX = (int) this.owner.limitY;
            }
        } else if (handleType == 5) {
            if (direction < 0) {
                this.owner.shiftY--;
            } else if (direction > 0) {
                this.owner.shiftY++;
            }
            // shiftY is held within an eighth of the height either way, so a height of 160 allows
            // [-20, 20].
            this.owner.limitY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 8.0f;
            if (this.owner.shiftY > this.owner.limitY) {
                this.owner.shiftY = (int) this.owner.limitY;
            } else if (this.owner.shiftY < (-this.owner.limitY)) {
                this.owner.shiftY = (int) (-this.owner.limitY);
            }
        } else if (handleType == 6) {
            // Inverted: a negative delta raises shiftZ. It stays between 0 and a quarter of the
            // height, so a height of 200 allows 0 to 50.
            if (delta < 0) {
                this.owner.shiftZ++;
            } else if (delta > 0) {
                this.owner.shiftZ--;
            }
            this.owner.limitY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 4.0f;
            if (this.owner.shiftZ > this.owner.limitY) {
                this.owner.shiftZ = (int) this.owner.limitY;
            } else if (this.owner.shiftZ < 0) {
                this.owner.shiftZ = 0;
            }
        } else {
            consumed = false;
        }
        return consumed;
    }
}
