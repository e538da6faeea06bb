package jalraBex;

class OffsetSliderHandler implements valdeDex.NudgeHandler {
    final OffsetState owner;
    OffsetSliderHandler(OffsetState this0) {
        this.owner = this0;
    }

    @Override
    public boolean onNudge(byte handleType, int direction, int delta) {
        boolean consumed = true;
        if (handleType == 5) {
            // The direction is inverted: a positive direction lowers offsetX.
            if (direction > 0) {
                this.owner.offsetX--;
            } else if (direction < 0) {
                this.owner.offsetX++;
            }
            // offsetX stays within plus or minus half the current width, so a width of 60 allows
            // -30..30.
            this.owner.rangeX = Math.abs(this.owner.bounds.right - this.owner.bounds.left) / 2.0f;
            if (this.owner.offsetX > this.owner.rangeX) {
                this.owner.offsetX = (int) this.owner.rangeX;
            } else if (this.owner.offsetX < (-this.owner.rangeX)) {
                this.owner.offsetX = (int) (-this.owner.rangeX);
            }
        } else if (handleType == 6) {
            if (delta > 0) {
                this.owner.offsetY++;
            } else if (delta < 0) {
                this.owner.offsetY--;
            }
            // rangeY is already half the height and is halved again below, so offsetY is kept
            // within a quarter of the height. A height of 80 allows -20..20. Only the offset that
            // moved is clamped.
            this.owner.rangeY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 2.0f;
            if (this.owner.offsetY > this.owner.rangeY / 2.0f) {
                this.owner.offsetY = (int) (this.owner.rangeY / 2.0f);
            } else if (this.owner.offsetY < (-(this.owner.rangeY / 2.0f))) {
                this.owner.offsetY = (int) (-(this.owner.rangeY / 2.0f));
            }
        } else {
            consumed = false;
        }
        return consumed;
    }
}
