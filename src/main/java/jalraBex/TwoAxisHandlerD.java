/*
 * Steps shiftX for handle 5 or shiftY for handle 6 by one per call, against the drag direction,
 * and clamps to limits from the current bounds.
 */
package jalraBex;

import valdeDex.NudgeHandler;

/** ハンドル5・6のドラッグで shiftX・shiftY を逆向きに増減する */
class TwoAxisHandlerD implements NudgeHandler {
	final PaintedPath shape;

	TwoAxisHandlerD(PaintedPath shape) {
		this.shape = shape;
	}

	@Override
	public boolean onNudge(byte handleCode, int xDrag, int yDrag) {
		if (handleCode == 5) {
			if (xDrag < 0) {
				shape.shiftX += 1;
			} else if (xDrag > 0) {
				shape.shiftX -= 1;
			}
			shape.dragDx = (Math.abs(shape.bounds.right - shape.bounds.left) / 4f);
			if (shape.shiftX > shape.dragDx) {
				shape.shiftX = (int) shape.dragDx;
			} else if (shape.shiftX < -shape.dragDx) {
				shape.shiftX = (int) -shape.dragDx;
			}
		} else if (handleCode == 6) {
			if (yDrag < 0) {
				shape.shiftY += 1;
			} else if (yDrag > 0) {
				shape.shiftY -= 1;
			}
			// dragDy is a quarter of the height and the limit is half of that: height 80 gives
			// dragDy 20 and a range of -10 to 10.
			shape.dragDy = (Math.abs(shape.bounds.bottom - shape.bounds.top) / 4f);
			if (shape.shiftY > shape.dragDy / 2) {
				shape.shiftY = (int) (shape.dragDy / 2);
			} else if (shape.shiftY < -(shape.dragDy / 2)) {
				shape.shiftY = (int) -(shape.dragDy / 2);
			}
		} else
			return false;
		return true;
	}
}
