/*
 * Draws a back-slanted hatch swatch for the pattern dialog. It fills a band, then crosses it with
 * thick lines leaning left. The canvas is scaled by buttonScale/50 and clipped horizontally to 40
 * pixels in from each root-layout edge.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class BackSlantedRulerView extends View {
    final PatternPickerDialog dialog;

    BackSlantedRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        // gridPaint is shared by all the swatch views, so anti-aliasing is switched on here and
        // off again at the end, and any dash path effect another view left on it is cleared.
        dialog.gridPaint.setAntiAlias(true);
        dialog.gridPaint.setPathEffect(null);
        dialog.gridPaint.setStrokeWidth(3.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 0; i < dialog.rootLayout.getWidth() - 20; i += 5) {
            canvas.drawLine(i, 5.0f, i - 20, 35.0f, dialog.gridPaint);
        }
        dialog.gridPaint.setAntiAlias(false);
    }
}
