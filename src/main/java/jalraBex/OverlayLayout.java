package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class OverlayLayout extends LinearLayout {

  final SlideEditor host;

  OverlayLayout(SlideEditor hhost, Context context) {
    super(context);
    host = hhost;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // In batch mode the shape manager draws over the children. The offset is dialogHost's left and
    // bottomLayout's top plus the shape bounds.
    if (PaintShape.batchMode) {
      canvas.save();
      PaintShape.shapeManager.drawAt(canvas, host.dialogHost.getLeft() + PaintShape.shapeManager.shape.bounds.left, host.bottomLayout.getTop() + PaintShape.shapeManager.shape.bounds.top);
      canvas.restore();
    }
  }

}
