/*
 * Code 5 moves shiftX with the sign of dx, and code 6 moves shiftY against the sign of dy. Other
 * codes return false. Each move is followed by a clamp whose limits are recomputed from the bounds
 * and stored in the state.
 */
package jalraBex;

class WideHorizontalHandler implements valdeDex.NudgeHandler {
  final PaintedPath state;

  WideHorizontalHandler(PaintedPath state) {
    this.state = state;
  }

  @Override
  public boolean onNudge(byte horiz, int dx, int dy) {
    if (horiz == 5) {
      if (dx < 0) {
        state.shiftX--;
      } else if (dx > 0) {
        state.shiftX++;
      }
      // X gets a quarter of the width either way: width 200 gives limitX 50 and a range of
      // -50..50.
      state.limitX = Math.abs(state.bounds.right - state.bounds.left) / 4f;
      if (state.shiftX > state.limitX) {
        state.shiftX = (int) state.limitX;
      } else if (state.shiftX < -state.limitX) {
        state.shiftX = (int) -state.limitX;
      }
    } else if (horiz == 6) {
      if (dy < 0) {
        state.shiftY++;
      } else if (dy > 0) {
        state.shiftY--;
      }
      state.limitY = Math.abs(state.bounds.bottom - state.bounds.top) / 2f;
      // Y is held to a quarter of the height: height 120 gives limitY 60 and a range of -30..30.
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
