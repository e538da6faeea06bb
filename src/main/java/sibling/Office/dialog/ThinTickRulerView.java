/*
 * Draws a thin vertical-tick swatch: a filled band with 1-unit lines every 5 units up to width-40,
 * scaled by buttonScale/50 and clipped to the band.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ThinTickRulerView extends View {
    final PatternPickerDialog dialog;

    ThinTickRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        // The path effect and width are reset on the shared gridPaint, because the other swatch
        // views leave dashes and different widths on it.
        dialog.gridPaint.setPathEffect(null);
        dialog.gridPaint.setStrokeWidth(1.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 0; i < dialog.rootLayout.getWidth() - 40; i += 5) {
            canvas.drawLine(i, 5.0f, i, 35.0f, dialog.gridPaint);
        }
    }
}
