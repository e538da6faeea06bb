/*
 * Code 7 moves shiftX against the sign of dy, and code 5 moves shiftY with the sign of dx. Other
 * codes return false. After each move the offset is clamped, and X is allowed only a quarter of
 * the width either way.
 */
package jalraBex;

class WideDualAxisHandler implements valdeDex.NudgeHandler {
  final PaintedPath state;

  WideDualAxisHandler(PaintedPath state) {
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
      // Example: width 200 gives limitX 50, so shiftX stays within -50..50.
      state.limitX = Math.abs(state.bounds.right - state.bounds.left) / 4f;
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
      // Y uses half the height halved again, so a bounds 200 high allows shiftY -50..50.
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
