/*
 * Draws a heavy-dash swatch for the pattern dialog. It fills a band, then crosses it with thick
 * rows of 3-on/3-off dashes, on a canvas scaled by buttonScale/50 and clipped to the band.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

import sibling.Office.pro.MainOffice;

class HeavyDashRulerView extends View {
    final PatternPickerDialog dialog;

    HeavyDashRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        dialog.gridPaint.setPathEffect(new DashPathEffect(new float[]{3.0f, 3.0f}, 0.0f));
        dialog.gridPaint.setStrokeWidth(3.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 5; i < 35; i += 3) {
            // The even rows (8, 14, 20, 26, 32) start 3 units in, one full dash length, so their
            // dashes fall where the neighbouring rows have gaps.
            canvas.drawLine(i % 2 == 0 ? 3 : 0, i, dialog.rootLayout.getWidth() - 40, i, dialog.gridPaint);
        }
    }
}
