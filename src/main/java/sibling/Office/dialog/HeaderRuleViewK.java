/*
 * Draws a single separator line at y = 2 spanning the root layout's width, using separatorPaint on
 * the unscaled canvas.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class HeaderRuleViewK extends View {
    final PatternPickerDialog dialog;

    HeaderRuleViewK(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        try {
            canvas.drawLine(0.0f, 2.0f, dialog.rootLayout.getWidth(), 2.0f, dialog.separatorPaint);
        } catch (Throwable th) {
            // Throwables from drawing are printed and swallowed instead of reaching the caller.
            th.printStackTrace();
        }
    }
}
