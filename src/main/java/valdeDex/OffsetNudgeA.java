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
				target.offsetX++;
			} else if (deltaX > 0) {
				target.offsetX--;
			}

			// Only action 5 is handled, and a leftward drag raises offsetX. Width 200 gives limitX
			// 100, so offsetX stays within -25..50.
			target.limitX = Math.abs(target.bounds.right - target.bounds.left)
					/ 2;
			// plus and minus rules
			if (target.offsetX > target.limitX / 2) {
				target.offsetX = (int) (target.limitX / 2);
			} else if (target.offsetX < -(target.limitX / 4)) {
				target.offsetX = (int) -(target.limitX / 4);
			}
		}
		return changed;
	}
}
