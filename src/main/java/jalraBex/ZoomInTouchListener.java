/*
 * Zooms the canvas in from the zoom-in button. A press shows the zoominon background, and a
 * release calls setZoom(true) while the host is marked busy. Release and every other non-press
 * action restore the zoomin background and clear busy.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

class ZoomInTouchListener implements View.OnTouchListener {

  final PaintView2 host;

  ZoomInTouchListener(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      host.zoomInButton.setBackgroundResource(sibling.Office.pro.R.raw.zoominon);
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      try {
        host.busy = true;
        // A failure in setZoom is only logged, and the button is still reset.
        host.dialogHost.setZoom(true);
      } catch (Throwable t) {
        t.printStackTrace();
      }
      host.busy = false;
      host.zoomInButton.setBackgroundResource(sibling.Office.pro.R.raw.zoomin);
      System.gc();
      host.busy = false;
      return true;
    }
    host.zoomInButton.setBackgroundResource(sibling.Office.pro.R.raw.zoomin);
    System.gc();
    host.busy = false;
    return false;
  }

}
