/*
 * Draws a dotted swatch for the pattern dialog. It fills a band, then crosses it with staggered
 * thin rows of 1-on/4-off dashes, on a canvas scaled by buttonScale/50 and clipped to the band.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

import sibling.Office.pro.MainOffice;

class DashRulerView extends View {
    final PatternPickerDialog dialog;

    DashRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        dialog.gridPaint.setPathEffect(new DashPathEffect(new float[]{1.0f, 4.0f}, 0.0f));
        dialog.gridPaint.setStrokeWidth(1.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 5; i < 35; i += 3) {
            // Rows sit at y = 5, 8, ..., 32; the even rows (8, 14, 20, 26, 32) start at x = 2,
            // shifting their dots within the 5-unit dash period.
            canvas.drawLine(i % 2 == 0 ? 2 : 0, i, dialog.rootLayout.getWidth() - 40, i, dialog.gridPaint);
        }
    }
}
