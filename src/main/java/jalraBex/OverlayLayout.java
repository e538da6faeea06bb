/*
 * A LinearLayout that, after drawing its children, paints the batch-mode toolbar on top. The
 * toolbar is offset by the dialog host's left edge and the bottom layout's top.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class OverlayLayout extends LinearLayout {

  final PaintView2 host;

  OverlayLayout(PaintView2 hhost, Context context) {
    super(context);
    host = hhost;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    if (PaintShape.batchMode) {
      canvas.save();
      PaintShape.toolbar.draw(canvas, host.dialogHost.getLeft() + PaintShape.toolbar.panel.bounds.left, host.bottomLayout.getTop() + PaintShape.toolbar.panel.bounds.top);
      canvas.restore();
    }
  }

}
