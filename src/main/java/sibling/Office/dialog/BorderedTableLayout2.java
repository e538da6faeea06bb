/*
 * Table layout for the ConfirmDialog body that paints its own panel: its bounds are filled with
 * the dialog's menu-colored fillPaint, then outlined with the yellow strokePaint, so the outline
 * sits on top of the fill.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BorderedTableLayout2 extends TableLayout {
  final ConfirmDialog dialog;

  public BorderedTableLayout2(Context context, ConfirmDialog dialog) {
    super(context);
      this.dialog = dialog;
  }

  @Override
  public void onDraw(Canvas canvas) {
      try
      {
          canvas.drawRect(this.getLeft(), this.getTop(),this.getRight(), this.getBottom(), dialog.fillPaint);
          canvas.drawRect(this.getLeft(), this.getTop(),this.getRight(), this.getBottom(), dialog.strokePaint);
      }
      catch(Throwable t)
      {
      }
  }

}
