/*
 * For action 5, steps adjust1 by one against the sign of deltaX, then clamps it between -maxX/4
 * and maxX/2, with maxX being half the bounds width. A width of 200 allows -25 to 50.
 */
package valdeDex;

class OffsetNudgeA implements NudgeHandler {

	final AutoShapeElement target;

	OffsetNudgeA(AutoShapeElement host) {
		target = host;
	}

	@Override
	public boolean onNudge(byte action, int deltaX, int deltaY) {
		boolean changed = false;
		if (action == 5) {
			changed = true;
			if (deltaX < 0) {
				target.adjust1++;
			} else if (deltaX > 0) {
				target.adjust1--;
			}

			target.maxX = Math.abs(target.bounds.right - target.bounds.left)
					/ 2;
			// plus and minus rules
			if (target.adjust1 > target.maxX / 2) {
				target.adjust1 = (int) (target.maxX / 2);
			} else if (target.adjust1 < -(target.maxX / 4)) {
				target.adjust1 = (int) -(target.maxX / 4);
			}
		}
		return changed;
	}
}
