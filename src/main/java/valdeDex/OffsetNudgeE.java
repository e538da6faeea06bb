/*
 * Action 5 steps adjust1 with the sign of deltaX and clamps it to plus or minus a quarter of the
 * bounds width. Action 6 steps adjust2 against the sign of deltaY and clamps it to plus or minus a
 * quarter of the height. A width of 200 and a height of 100 give limits of 50 and 25. A zero delta
 * still clamps and returns true, other actions return false, and maxX or maxY is written to the
 * target.
 */
package valdeDex;

class OffsetNudgeE implements NudgeHandler {

	final AutoShapeElement target;

	OffsetNudgeE(AutoShapeElement host) {
		target = host;
	}

	@Override
	public boolean onNudge(byte action, int deltaX, int deltaY) {

		boolean changed = false;
		if (action == 5) {
			changed = true;
			if (deltaX < 0) {
				target.adjust1--;
			} else if (deltaX > 0) {
				target.adjust1++;
			}

			target.maxX = Math.abs(target.bounds.right - target.bounds.left)
					/ 4;

			// plus and minus rules
			if (target.adjust1 > target.maxX) {
				target.adjust1 = (int) target.maxX;
			} else if (target.adjust1 < -target.maxX) {
				target.adjust1 = (int) -target.maxX;
			}
		} else if (action == 6) {
			changed = true;
			if (deltaY < 0) {
				target.adjust2++;
			} else if (deltaY > 0) {
				target.adjust2--;
			}
			target.maxY = Math.abs(target.bounds.bottom - target.bounds.top)
					/ 2;

			// plus and minus rules
			if (target.adjust2 > target.maxY / 2) {
				target.adjust2 = (int) (target.maxY / 2);
			} else if (target.adjust2 < -(target.maxY / 2)) {
				target.adjust2 = (int) -(target.maxY / 2);
			}
		}
		return changed;
	}
}
