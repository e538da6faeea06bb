package jalraBex;

class SizeSliderHandler implements valdeDex.NudgeHandler {
    final OffsetState owner;
    SizeSliderHandler(OffsetState this0) {
        this.owner = this0;
    }

    /**
     * Handle 8 steps offsetX and handle 7 steps offsetY, one unit per nudge and capped by the
     * current bounds height. Any other handle is reported as not consumed.
     */
    @Override
    public boolean onNudge(byte handleType, int direction, int delta) {
        boolean consumed = true;
        if (handleType == 8) {
            if (direction < 0) {
                this.owner.offsetX--;
            } else if (direction > 0) {
                this.owner.offsetX++;
            }
            // The range is recomputed on every nudge, so the cap follows bounds that have changed
            // since the last nudge. A height of 40 keeps offsetX within -40..40.
            this.owner.rangeY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top);
            if (this.owner.offsetX > this.owner.rangeY) {
                this.owner.offsetX = (int) this.owner.rangeY;
            } else if (this.owner.offsetX < (-this.owner.rangeY)) {
                this.owner.offsetX = (int) (-this.owner.rangeY);
            }
        } else if (handleType == 7) {
            if (delta < 0) {
                this.owner.offsetY--;
            } else if (delta > 0) {
                this.owner.offsetY++;
            }
            // Here offsetY may not go below zero. A height of 25 gives a range of 12.5, and the
            // int cast truncates the cap to 12.
            this.owner.rangeY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 2.0f;
            if (this.owner.offsetY > this.owner.rangeY) {
                this.owner.offsetY = (int) this.owner.rangeY;
            } else if (this.owner.offsetY < 0) {
                this.owner.offsetY = 0;
            }
        } else {
            consumed = false;
        }
        return consumed;
    }
}
