/*
 * Moves a PaintedPath's shiftX or shiftY by one step per nudge, then clamps it to a range derived
 * from the path's bounds. Code 5 steers X by the sign of dx, and code 6 steers Y against the sign
 * of dy. Any other code returns false and leaves the state untouched.
 */
package jalraBex;

class DualAxisHandler implements valdeDex.NudgeHandler {
  final PaintedPath state;

  DualAxisHandler(PaintedPath state) {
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
      // The limits are stored back into the shared state before clamping, and a zero delta still
      // re-clamps. Example: a bounds 100 wide gives limitX 50, so shiftX stays within -50..50.
      state.limitX = Math.abs(state.bounds.right - state.bounds.left) / 2f;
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
      // Y clamps to half of limitY, which is a quarter of the height. A bounds 100 high allows
      // shiftY only -25..25.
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
