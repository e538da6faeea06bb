/*
 * Draws one separator line at y = 2 with separatorPaint after scaling the canvas by
 * buttonScale/50, so the line's position grows with the button scale.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ScaledHeaderRuleView extends View {
    final PatternPickerDialog dialog;

    ScaledHeaderRuleView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        try {
            canvas.scale(MainOffice.instance.buttonScale / 50.0f, MainOffice.instance.buttonScale / 50.0f);
            canvas.drawLine(0.0f, 2.0f, dialog.rootLayout.getWidth(), 2.0f, dialog.separatorPaint);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
