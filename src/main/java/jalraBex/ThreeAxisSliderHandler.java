package jalraBex;

class ThreeAxisSliderHandler implements valdeDex.NudgeHandler {
    final OffsetState owner;
    ThreeAxisSliderHandler(OffsetState this0) {
        this.owner = this0;
    }

    /**
     * Handle 7 steps offsetX, 5 steps offsetY and 6 steps offsetZ. Each limit is a fraction of the
     * current bounds height, and any other handle is not consumed.
     */
    @Override
    public boolean onNudge(byte handleType, int direction, int delta) {
        boolean consumed = true;
        if (handleType == 7) {
            if (delta < 0) {
                this.owner.offsetX--;
            } else if (delta > 0) {
                this.owner.offsetX++;
            }
            // The range is asymmetric, from -h/6 to h/3, so a height of 60 allows -10..20.
            this.owner.rangeY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 3.0f;
            if (this.owner.offsetX < (-this.owner.rangeY) / 2.0f) {
                this.owner.offsetX = (int) (-this.owner.rangeY / 2.0f);
            } else if (this.owner.offsetX > this.owner.rangeY) {
                this.owner.offsetX = (int) this.owner.rangeY;
            }
        } else if (handleType == 5) {
            if (direction < 0) {
                this.owner.offsetY--;
            } else if (direction > 0) {
                this.owner.offsetY++;
            }
            // offsetY stays within plus or minus h/8, so a height of 80 allows -10..10.
            this.owner.rangeY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 8.0f;
            if (this.owner.offsetY > this.owner.rangeY) {
                this.owner.offsetY = (int) this.owner.rangeY;
            } else if (this.owner.offsetY < (-this.owner.rangeY)) {
                this.owner.offsetY = (int) (-this.owner.rangeY);
            }
        } else if (handleType == 6) {
            // The direction is inverted: a negative delta raises offsetZ, which is then held
            // within 0..h/4.
            if (delta < 0) {
                this.owner.offsetZ++;
            } else if (delta > 0) {
                this.owner.offsetZ--;
            }
            this.owner.rangeY = Math.abs(this.owner.bounds.bottom - this.owner.bounds.top) / 4.0f;
            if (this.owner.offsetZ > this.owner.rangeY) {
                this.owner.offsetZ = (int) this.owner.rangeY;
            } else if (this.owner.offsetZ < 0) {
                this.owner.offsetZ = 0;
            }
        } else {
            consumed = false;
        }
        return consumed;
    }
}
