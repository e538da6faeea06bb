/*
 * Draws one separator line at y = 2 across the full root-layout width, using separatorPaint on the
 * unscaled canvas.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class HeaderRuleViewD extends View {
    final PatternPickerDialog dialog;

    HeaderRuleViewD(final PatternPickerDialog _dialog, final Context context) {
        super(context);
        dialog = _dialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        try {
            canvas.drawLine(0.0f, 2.0f, dialog.rootLayout.getWidth(), 2.0f, dialog.separatorPaint);
        } catch (Throwable th) {
            // Throwables from drawing are printed and swallowed here rather than passed on.
            th.printStackTrace();
        }
    }
}
