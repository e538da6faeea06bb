/*
 * Nudges a PaintedPath's offsets with the axes crossed. Code 7 moves shiftX against the sign of
 * dy, and code 5 moves shiftY with the sign of dx. Any other code returns false without touching
 * the state.
 */
package jalraBex;

class DualAxisInvertedHandler implements valdeDex.NudgeHandler {
  final PaintedPath state;

  DualAxisInvertedHandler(PaintedPath state) {
    this.state = state;
  }

  @Override
  public boolean onNudge(byte horiz, int dx, int dy) {
    if (horiz == 7) {
      if (dy > 0) {
        state.shiftX--;
      } else if (dy < 0) {
        state.shiftX++;
      }
      // Example: a bounds 120 wide gives limitX 60 and a range of -60..60. The cast truncates
      // toward zero, so a limit of 60.5 clamps shiftX at 60.
      state.limitX = Math.abs(state.bounds.right - state.bounds.left) / 2f;
      if (state.shiftX > state.limitX) {
        state.shiftX = (int) state.limitX;
      } else if (state.shiftX < -state.limitX) {
        state.shiftX = (int) -state.limitX;
      }
    } else if (horiz == 5) {
      if (dx > 0) {
        state.shiftY++;
      } else if (dx < 0) {
        state.shiftY--;
      }
      state.limitY = Math.abs(state.bounds.bottom - state.bounds.top) / 2f;
      // Y clamps to a quarter of the height. A bounds 80 high gives limitY 40 and a range of
      // -20..20.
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
