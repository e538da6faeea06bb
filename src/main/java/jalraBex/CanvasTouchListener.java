/*
 * Routes touches on the canvas. The batch toolbar may consume an event first. Otherwise a press
 * clears the static PaintShape and PaintText selection state and deselects every layer, and the
 * event then goes on to the dialog host.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener {

  final PaintView2 host;

  CanvasTouchListener(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Both conditions must hold: the toolbar is asked only in batch mode, and an event it claims
    // never reaches the dialog host.
    if (PaintShape.batchMode && PaintShape.toolbar.handleTouch(event)) {
      PaintView2.instance.invalidate();
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      host.autoSaveOn = true;
      PaintShape.dragMode = 0;
      PaintShape.rotating = false;
      PaintShape.multiSelect = false;
      PaintShape.editing = false;
      PaintShape.batchMode = false;
      PaintText.editing2 = false;
      PaintShape.handleIcon1 = PaintShape.handleIcon3 = PaintShape.handleIcon4 = PaintShape.handleIcon5 = PaintShape.handleIcon6 = PaintShape.handleIcon7 = PaintShape.moveIcon;
      PaintShape.menuIcon = PaintShape.pptMenuIcon;
      for (final PaintShape s : host.dialogHost.layers) {
        s.deselect();
      }
      host.bottomLayout.invalidate();
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      host.autoSaveOn = false;
    }
    return host.dialogHost.dispatchTouchEvent(event);
  }

}
