/*
 * Steps one of the shape's three shifts by one unit per call, chosen by the handle code and the
 * sign of the drag, then clamps it to a range derived from the current bounds.
 */
package jalraBex;

import valdeDex.NudgeHandler;

/** ハンドル7・5・8で shiftX・shiftY・shiftZ を図形の大きさに応じた範囲で増減する */
class AxisHandlerA implements NudgeHandler {
	final PaintedPath shape;

	AxisHandlerA(PaintedPath shape) {
		this.shape = shape;
	}

	@Override
	public boolean onNudge(byte handleCode, int xDrag, int yDrag) {
		// Vertical drag: downward lowers shiftX. The limit is a quarter of the width each way, so
		// width 200 gives dragDx 50 and a range of -50 to 50.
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
			// dragDy is half the height, and the range is lopsided: height 100 allows -25 up to
			// 10.
			shape.dragDy = (Math.abs(shape.bounds.bottom - shape.bounds.top)
					/ 2f);
			if (shape.shiftY > shape.dragDy / 5) {
				shape.shiftY = (int) (shape.dragDy / 5);
			} else if (shape.shiftY < -(shape.dragDy / 2)) {
				shape.shiftY = (int) -(shape.dragDy / 2);
			}
		} else if (handleCode == 8) {
			if (xDrag > 0) {
				shape.shiftZ += 1;
			} else if (xDrag < 0) {
				shape.shiftZ -= 1;
			}
			shape.dragDx = (Math.abs(shape.bounds.right - shape.bounds.left) / 2f);
			if (shape.shiftZ > shape.dragDx / 5) {
				shape.shiftZ = (int) (shape.dragDx / 5);
			} else if (shape.shiftZ < -(shape.dragDx / 2)) {
				shape.shiftZ = (int) -(shape.dragDx / 2);
			}
		} else
			return false;
		return true;
	}
}
