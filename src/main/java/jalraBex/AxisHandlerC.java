/*
 * Steps shiftX, shiftY or shiftZ by one per call for handles 7, 5 and 8, and clamps each to limits
 * computed from the current bounds.
 */
package jalraBex;

import valdeDex.NudgeHandler;

/** ハンドル7・5・8で shiftX・shiftY・shiftZ を増減する（ハンドル8では shiftZ を逆向きに動かす） */
class AxisHandlerC implements NudgeHandler {
	final PaintedPath shape;

	AxisHandlerC(PaintedPath shape) {
		this.shape = shape;
	}

	@Override
	public boolean onNudge(byte handleCode, int xDrag, int yDrag) {
		// Vertical drag: downward lowers shiftX, capped at a quarter of the width each way.
		if (handleCode == 7) {
			if (yDrag > 0) {
				shape.shiftX -= 1;
			} else if (yDrag < 0) {
				shape.shiftX += 1;
			}
			shape.dragDx = (Math.abs(shape.bounds.right - shape.bounds.left) / 4f);
			if (shape.shiftX > shape.dragDx) {
				shape.shiftX = (int) shape.dragDx;
			} else if (shape.shiftX < -shape.dragDx) {
				shape.shiftX = (int) -shape.dragDx;
			}
		} else if (handleCode == 5) {
			if (xDrag > 0) {
				shape.shiftY += 1;
			} else if (xDrag < 0) {
				shape.shiftY -= 1;
			}
			// Symmetric limit of a tenth of the height: height 100 allows -10 to 10.
			shape.dragDy = (Math.abs(shape.bounds.bottom - shape.bounds.top) / 10f);
			if (shape.shiftY > shape.dragDy) {
				shape.shiftY = (int) shape.dragDy;
			} else if (shape.shiftY < -shape.dragDy) {
				shape.shiftY = (int) -shape.dragDy;
			}
		} else if (handleCode == 8) {
			// Reversed direction: a rightward drag lowers shiftZ.
			if (xDrag > 0) {
				shape.shiftZ -= 1;
			} else if (xDrag < 0) {
				shape.shiftZ += 1;
			}
			// dragDx is half the width, and the range is lopsided: width 200 allows -20 up to 100.
			shape.dragDx = (Math.abs(shape.bounds.right - shape.bounds.left) / 2f);
			if (shape.shiftZ > shape.dragDx) {
				shape.shiftZ = (int) shape.dragDx;
			} else if (shape.shiftZ < -(shape.dragDx / 5)) {
				shape.shiftZ = (int) -(shape.dragDx / 5);
			}
		} else
			return false;
		return true;
	}
}
