/*
 * Draws two parallel separator lines at y = 0 and y = 2 across the root layout's width with
 * separatorPaint, on the unscaled canvas.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DoubleHeaderRuleView extends View {
    final PatternPickerDialog dialog;

    DoubleHeaderRuleView(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        try {
            canvas.drawLine(0.0f, 0.0f, dialog.rootLayout.getWidth(), 0.0f, dialog.separatorPaint);
            canvas.drawLine(0.0f, 2.0f, dialog.rootLayout.getWidth(), 2.0f, dialog.separatorPaint);
        } catch (Throwable th) {
            // Throwables from drawing are printed and swallowed rather than passed on.
            th.printStackTrace();
        }
    }
}
