/*
 * Draws a medium-dash swatch for the pattern dialog. It fills a band, then crosses it with thick
 * rows of 5-on/5-off dashes, on a canvas scaled by buttonScale/50 and clipped to the band.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

import sibling.Office.pro.MainOffice;

class MediumDashRulerView extends View {
    final PatternPickerDialog dialog;

    MediumDashRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        dialog.gridPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 0.0f));
        dialog.gridPaint.setStrokeWidth(3.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 5; i < 35; i += 3) {
            // Shifting the even rows by 5, one dash length, swaps dashes and gaps between adjacent
            // rows; for example, row 8 starts at x = 5 and row 11 at x = 0.
            canvas.drawLine(i % 2 == 0 ? 5 : 0, i, dialog.rootLayout.getWidth() - 40, i, dialog.gridPaint);
        }
    }
}
