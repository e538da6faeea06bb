/*
 * Draws a sparse dotted swatch for the pattern dialog. It fills a band, then crosses it with thin
 * rows of 1-on/6-off dashes, on a canvas scaled by buttonScale/50 and clipped to the band.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

import sibling.Office.pro.MainOffice;

class SparseDashRulerView extends View {
    final PatternPickerDialog dialog;

    SparseDashRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        dialog.gridPaint.setPathEffect(new DashPathEffect(new float[]{1.0f, 6.0f}, 0.0f));
        dialog.gridPaint.setStrokeWidth(1.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 5; i < 35; i += 5) {
            // Rows sit at y = 5, 10, ..., 30; the even rows (10, 20, 30) start at x = 3, which
            // offsets their dots from the rows between them.
            canvas.drawLine(i % 2 == 0 ? 3 : 0, i, dialog.rootLayout.getWidth() - 40, i, dialog.gridPaint);
        }
    }
}
