/*
 * Steps shiftX on handle 6 and shiftY on handle 8, one unit per call, and clamps each to a range
 * computed from the current bounds.
 */
package jalraBex;

import valdeDex.NudgeHandler;

/** ハンドル6で shiftX を、ハンドル8で shiftY を逆向きに増減する */
class TwoAxisHandlerG implements NudgeHandler {
	final PaintedPath shape;

	TwoAxisHandlerG(PaintedPath shape) {
		this.shape = shape;
	}

	@Override
	public boolean onNudge(byte handleCode, int xDrag, int yDrag) {
		if (handleCode == 6) {
			// A downward drag raises shiftX, within a quarter of the width each way.
			if (yDrag > 0) {
				shape.shiftX += 1;
			} else if (yDrag < 0) {
				shape.shiftX -= 1;
			}
			shape.dragDx = (Math.abs(shape.bounds.right - shape.bounds.left) / 4f);
			if (shape.shiftX > shape.dragDx) {
				shape.shiftX = (int) shape.dragDx;
			} else if (shape.shiftX < -shape.dragDx) {
				shape.shiftX = (int) -shape.dragDx;
			}
		} else if (handleCode == 8) {
			// A rightward drag lowers shiftY, within a tenth of the height each way.
			if (xDrag > 0) {
				shape.shiftY -= 1;
			} else if (xDrag < 0) {
				shape.shiftY += 1;
			}
			shape.dragDy = (Math.abs(shape.bounds.bottom - shape.bounds.top) / 10f);
			if (shape.shiftY > shape.dragDy) {
				shape.shiftY = (int) shape.dragDy;
			} else if (shape.shiftY < -shape.dragDy) {
				shape.shiftY = (int) -shape.dragDy;
			}
		} else
			return false;
		return true;
	}
}
