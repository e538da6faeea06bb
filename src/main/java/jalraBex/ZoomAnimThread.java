/*
 * Grows or shrinks PaintView's grid sizes animX/animY by 0.1 every 5 ms over 100 steps. An animX
 * of -1, set by startFadeAnimation, means show the grid and grow from 0; otherwise shrink, then
 * hide.
 */
package jalraBex;

class ZoomAnimThread extends Thread {
	
	ZoomAnimThread(PaintView view) {
		owner = view;
	}
	
	final PaintView owner;
		
	@Override
	public void run() {
		int loopIndex = 0;
		if (owner.animX!=-1.0f) {
			do {
				owner.animX -= 0.1f;
				owner.animY -= 0.1f;
				loopIndex++;
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {}
			} while (loopIndex < 100);
			owner.fadeIn = false;
		} else {
			owner.animX = 0.0f;
			owner.animY = 0.0f;
			owner.fadeIn = true;
			do {
				owner.animX += 0.1f;
				owner.animY += 0.1f;
				loopIndex++;
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {}
			} while (loopIndex < 100);
		}
	}
}
