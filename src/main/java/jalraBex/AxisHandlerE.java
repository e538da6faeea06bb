/*
 * Steps shiftX for handle 8 or shiftY for handle 6 by one per call and clamps the result to limits
 * derived from the bounds; other codes return false and leave the shifts untouched.
 */
package jalraBex;

import valdeDex.NudgeHandler;

/** ハンドル8で shiftX を逆向きに、ハンドル6で shiftY を増減する */
class AxisHandlerE implements NudgeHandler {
	final PaintedPath shape;

	AxisHandlerE(PaintedPath shape) {
		this.shape = shape;
	}

	@Override
	public boolean onNudge(byte handleCode, int xDrag, int yDrag) {
		if (handleCode == 8) {
			if (xDrag > 0) {
				shape.shiftX -= 1;
			} else if (xDrag < 0) {
				shape.shiftX += 1;
			}
			// A quarter of the width each way: width 200 allows -50 to 50.
			shape.dragDx = (Math.abs(shape.bounds.right - shape.bounds.left) / 4f);
			if (shape.shiftX > shape.dragDx) {
				shape.shiftX = (int) shape.dragDx;
			} else if (shape.shiftX < -shape.dragDx) {
				shape.shiftX = (int) -shape.dragDx;
			}
		} else if (handleCode == 6) {
			if (yDrag > 0) {
				shape.shiftY += 1;
			} else if (yDrag < 0) {
				shape.shiftY -= 1;
			}
			// A tenth of the height each way: height 100 allows -10 to 10.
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
