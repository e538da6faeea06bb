/*
 * RenderThread posts this 500 ms after a successful save. Only the first set flag among hasHelp,
 * hasSettings and paused is acted on, and a handled flag is cleared.
 */
package valdeDex;

import android.view.MotionEvent;

import sibling.Office.pro.MainOffice;

  class PostRenderRunnable implements Runnable {
             final  RenderThread owner; 

             PostRenderRunnable (RenderThread thread) {
             	owner=thread;
             }

			public void run() {
                if (owner.owner.hasHelp) {
                    owner.owner.newDocument();
                    owner.owner.hasHelp = false;
                }
                else if (owner.owner.hasSettings) {
                    // A synthetic ACTION_UP at (10, 10) is sent to the open button as if it had
                    // been tapped.
                    owner.owner.openButton.dispatchTouchEvent(MotionEvent.obtain(200,
                            System.currentTimeMillis(),
                            MotionEvent.ACTION_UP, 10, 10, 0));
                    owner.owner.hasSettings = false;
                }
				else if (owner.owner.paused)
					MainOffice.instance.refreshLayout();
            }
        };
