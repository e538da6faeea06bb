/*
 * Draws a thick vertical-tick swatch: a filled band with 3-unit lines every 5 units up to
 * width-40, scaled by buttonScale/50 and clipped to the band.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class TickRulerView extends View {
    final PatternPickerDialog dialog;

    TickRulerView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
        // The x bounds are divided by the scale so that, once scaled, they fall at 40 px and
        // width-40 px; for example, buttonScale 25 gives factor 0.5 and a left bound of 80.
        canvas.clipRect(2000.0f / MainOffice.instance.buttonScale, 5.0f, ((dialog.rootLayout.getWidth() - 40) * 50.0f) / MainOffice.instance.buttonScale, 35.0f);
        dialog.gridPaint.setPathEffect(null);
        dialog.gridPaint.setStrokeWidth(3.0f);
        canvas.drawRect(0.0f, 5.0f, dialog.rootLayout.getWidth() - 40, 35.0f, dialog.fillPaint);
        for (int i = 0; i < dialog.rootLayout.getWidth() - 40; i += 5) {
            canvas.drawLine(i, 5.0f, i, 35.0f, dialog.gridPaint);
        }
    }
}
