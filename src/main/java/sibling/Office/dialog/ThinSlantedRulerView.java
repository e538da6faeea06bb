/*
 * Draws a thin forward-slanted hatch swatch for the pattern dialog. It fills a band, then crosses
 * it with 1-unit lines leaning right, on a canvas scaled by buttonScale/50 and clipped to the
 * band.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ThinSlantedRulerView extends View {
    final PatternPickerDialog dialog;

    ThinSlantedRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        // gridPaint is shared by all the swatch views, so anti-aliasing is enabled for the
        // diagonals and reset to off after the loop, and any dash effect is cleared.
        dialog.gridPaint.setAntiAlias(true);
        dialog.gridPaint.setPathEffect(null);
        dialog.gridPaint.setStrokeWidth(1.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 0; i < dialog.rootLayout.getWidth() - 20; i += 5) {
            canvas.drawLine(i, 5.0f, i + 20, 35.0f, dialog.gridPaint);
        }
        dialog.gridPaint.setAntiAlias(false);
    }
}
