/*
 * Sends a synthetic ACTION_UP at point (10, 10) to the owner's open button, as on a real release;
 * SaveThread posts it 500 ms after a save.
 */
package jalraBex;

import android.os.SystemClock;
import android.view.MotionEvent;

class ReleaseTouchTopRunnable implements Runnable {
	final SaveThread owner; ReleaseTouchTopRunnable(SaveThread p) { owner=p; }
	public void run()
				{
					owner.owner.openButton.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
							10, 10, 0, 0, 0, 10, 10, 0, 0));
				}
			}
