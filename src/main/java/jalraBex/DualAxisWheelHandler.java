/*
 * Code 7 moves shiftX with the sign of dy, so a negative dy decrements it. Code 8 moves shiftY
 * with the sign of dx. Other codes return false, and each handled nudge re-clamps against limits
 * computed from the current bounds.
 */
package jalraBex;

class DualAxisWheelHandler implements valdeDex.NudgeHandler {
  final PaintedPath state;

  DualAxisWheelHandler(PaintedPath state) {
    this.state = state;
  }

  @Override
  public boolean onNudge(byte horiz, int dx, int dy) {
    if (horiz == 7) {
      if (dy < 0) {
        state.shiftX--;
      } else if (dy > 0) {
        state.shiftX++;
      }
      // Example: a bounds 60 wide gives limitX 30, so shiftX is held within -30..30.
      state.limitX = Math.abs(state.bounds.right - state.bounds.left) / 2f;
      if (state.shiftX > state.limitX) {
        state.shiftX = (int) state.limitX;
      } else if (state.shiftX < -state.limitX) {
        state.shiftX = (int) -state.limitX;
      }
    } else if (horiz == 8) {
      if (dx > 0) {
        state.shiftY++;
      } else if (dx < 0) {
        state.shiftY--;
      }
      state.limitY = Math.abs(state.bounds.bottom - state.bounds.top) / 2f;
      // shiftY is limited to half of limitY: a bounds 60 high gives limitY 30 and a range of
      // -15..15.
      if (state.shiftY > state.limitY / 2f) {
        state.shiftY = (int) (state.limitY / 2f);
      } else if (state.shiftY < -(state.limitY / 2f)) {
        state.shiftY = (int) -(state.limitY / 2f);
      }
    } else {
      return false;
    }
    return true;
  }
}
