/*
 * Zooms the canvas out from the zoom-out button. A press shows the zoomouton background, and a
 * release calls setZoom(false) while the host is marked busy. Release and every other non-press
 * action restore the zoomout background and clear busy.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

class ZoomOutTouchListener implements View.OnTouchListener {

  final PaintView2 host;

  ZoomOutTouchListener(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      host.zoomOutButton.setBackgroundResource(sibling.Office.pro.R.raw.zoomouton);
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      try {
        host.busy = true;
        // A failure in setZoom is only logged, and the button is still reset.
        host.dialogHost.setZoom(false);
      } catch (Throwable t) {
        t.printStackTrace();
      }
      host.busy = false;
      host.zoomOutButton.setBackgroundResource(sibling.Office.pro.R.raw.zoomout);
      System.gc();
      host.busy = false;
      return true;
    }
    host.zoomOutButton.setBackgroundResource(sibling.Office.pro.R.raw.zoomout);
    System.gc();
    host.busy = false;
    return false;
  }

}
