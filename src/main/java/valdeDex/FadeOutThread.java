/*
 * Lowers the toolbar paint's alpha to 0 in eleven 45 ms steps, then clears the animating flag and
 * SelectableShape.editingMode, even when interrupted early.
 */
package valdeDex;

class FadeOutThread extends Thread {

	final FloatingToolbar owner;

	FadeOutThread(FloatingToolbar impl) {
		owner = impl;
	}

	@Override
	public void run() {
		owner.animating = true;
		for (int i = 10; i >= 0; i--)
			try {
				Thread.sleep(45);
				// For i from 10 to 0 this gives 200, 180 … 0.
				owner.paint.setAlpha(i * 20);
				PptView.instance.postInvalidate();
			} catch (Throwable e) {
				break;
			}
		owner.animating = false;
		SelectableShape.editingMode = false;
	}
}
