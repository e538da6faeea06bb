/*
 * For handle 6 only, a vertical drag moves shiftX and shiftY one unit in opposite directions, so
 * their sum stays fixed unless a limit applies; each is then forced into 0 to 150.
 */
package jalraBex;

import valdeDex.NudgeHandler;

/** ハンドル6の縦ドラッグで shiftX と shiftY を逆向きに増減する。範囲外になると150にする */
class PosClampHandler implements NudgeHandler {
	final PaintedPath shape;

	PosClampHandler(PaintedPath shape) {
		this.shape = shape;
	}

	@Override
	public boolean onNudge(byte handleCode, int xDrag, int yDrag) {
		if (handleCode == 6) {
			if (yDrag > 0) {
				shape.shiftX += 1;
				shape.shiftY -= 1;
			} else if (yDrag < 0) {
				shape.shiftX -= 1;
				shape.shiftY += 1;
			}
			if (shape.shiftX > 150) {
				shape.shiftX = 150;
			} else if (shape.shiftX < 0) {
				shape.shiftX = 150;
			}
			if (shape.shiftY > 150) {
				shape.shiftY = 150;
			} else if (shape.shiftY < 0) {
				shape.shiftY = 150;
			}
			return true;
		} else
			return false;
	}
}
