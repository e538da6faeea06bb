/*
 * Adjusts the owner's shiftX for handle 7 only and keeps it between 0 and the mean of the owner's
 * half width and half height. A negative delta increases shiftX. Any other handle is left for the
 * caller.
 */
package jalraBex;

class RatioSliderHandler implements valdeDex.NudgeHandler {
    final PaintedPath owner;
    RatioSliderHandler(PaintedPath this0) {
        this.owner = this0;
    }

    @Override
    public boolean onNudge(byte handleType, int direction, int delta) {
        boolean consumed = false;
        if (handleType == 7) {
            if (delta < 0) {
                this.owner.shiftX++;
            } else if (delta > 0) {
                this.owner.shiftX--;
            }
            this.owner.limitY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 2.0f;
            this.owner.limitX = Math.abs(this.owner.bounds.right - this.owner.bounds.left) / 2.0f;
            // For a 200 by 100 shape, limitX is 100 and limitY is 50, so shiftX is capped at 75.
            // The cast truncates toward zero.
            if (this.owner.shiftX > (this.owner.limitX + this.owner.limitY) / 2.0f) {
                this.owner.shiftX = (int) ((this.owner.limitX + this.owner.limitY) / 2.0f);
            } else if (this.owner.shiftX < 0) {
                this.owner.shiftX = 0;
            }
            consumed = true;
        }
        return consumed;
    }
}
