/*
 * Raises the toolbar paint's alpha from 0 to 200 in ten 45 ms steps, redrawing each step, with
 * SelectableShape.editingMode turned on.
 */
package valdeDex;

class FadeInThread extends Thread {

	final FloatingToolbar owner;

	FadeInThread(FloatingToolbar impl) {
		owner = impl;
	}

	@Override
	public void run() {
		owner.animating = true;
		SelectableShape.editingMode = true;
		owner.paint.setAlpha(0);
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(45);
				owner.paint.setAlpha((i + 1) * 20);
				PptView.instance.postInvalidate();
			} catch (Throwable e) {
				break;
			}
		}
		owner.animating = false;
	}

}
