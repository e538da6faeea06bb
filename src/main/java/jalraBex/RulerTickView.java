/*
 * Draws one horizontal sample line, twice the button scale long, with the Paint stored at this
 * view's own index in the adapter's views list.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class RulerTickView extends View {

  final StrokeStyleAdapter host;

  RulerTickView(StrokeStyleAdapter hhost, Context context) {
    super(context);
    host = hhost;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    try {
      super.onDraw(canvas);
      canvas.save();
      canvas.translate(5, 5);
      // The views and paints lists must stay in the same order and length for this index lookup to
      // pick the right Paint.
      canvas.drawLine(0, MainOffice.instance.buttonScale, 2 * MainOffice.instance.buttonScale, MainOffice.instance.buttonScale, host.paints.get(host.views.indexOf(this)));
      canvas.restore();
    } catch (Throwable t) {}
  }

}
