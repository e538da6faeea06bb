/*
 * Handles only code 5, moving shiftX against the sign of dx and clamping it to an uneven range.
 * Any other code returns false.
 */
package jalraBex;

class HorizontalWheelHandler implements valdeDex.NudgeHandler {
  final PaintedPath state;

  HorizontalWheelHandler(PaintedPath state) {
    this.state = state;
  }

  @Override
  public boolean onNudge(byte horiz, int dx, int dy) {
    if (horiz == 5) {
      if (dx < 0) {
        state.shiftX++;
      } else if (dx > 0) {
        state.shiftX--;
      }
      state.limitX = Math.abs(state.bounds.right - state.bounds.left) / 2f;
      // The range leans positive. A width of 80 gives limitX 40, so shiftX stays within -10..20:
      // minus an eighth and plus a quarter of the width.
      if (state.shiftX > state.limitX / 2f) {
        state.shiftX = (int) (state.limitX / 2f);
      } else if (state.shiftX < -(state.limitX / 4f)) {
        state.shiftX = (int) -(state.limitX / 4f);
      }
      return true;
    }
    return false;
  }
}
