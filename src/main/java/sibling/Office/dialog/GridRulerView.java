/*
 * Draws a thin square-grid swatch for the pattern dialog: a filled band with vertical and
 * horizontal 1-unit lines every 5 units.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class GridRulerView extends View {
    final PatternPickerDialog dialog;

    GridRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        // The clip's x bounds are divided by the scale so they land on device pixels. With
        // buttonScale 100 the scale is 2, so the left bound 2000/100 = 20 falls at 40 px; for a
        // 500-px root layout, the right bound 460*50/100 = 230 falls at 460 px.
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        dialog.gridPaint.setPathEffect(null);
        dialog.gridPaint.setStrokeWidth(1.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 0; i < dialog.rootLayout.getWidth() - 40; i += 5) {
            canvas.drawLine(i, 5.0f, i, 35.0f, dialog.gridPaint);
        }
        for (int i = 5; i < 35; i += 5) {
            canvas.drawLine(0.0f, i, dialog.rootLayout.getWidth() - 40, i, dialog.gridPaint);
        }
    }
}
