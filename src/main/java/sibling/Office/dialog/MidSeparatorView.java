/*
 * A view that draws one horizontal line along its own top edge, as long as the owner's
 * middleDivider is wide, using the owner's shared paint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class MidSeparatorView extends View {
    final FileSaveDialog owner;

    MidSeparatorView(final FileSaveDialog paramFileSaveDialog, final Context paramContext) {
        super(paramContext);
        owner = paramFileSaveDialog;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.drawLine(0.0f, 0.0f, owner.middleDivider.getWidth(), 0.0f, owner.paint);
    }
}
