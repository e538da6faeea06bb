/*
 * Grid used as the suggestion dialog's content; it fills a rectangle over its own bounds with the
 * owner's rounded paint.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.GridView;

class BackgroundGridView extends GridView {

    final SuggestionDialog owner;

    BackgroundGridView(SuggestionDialog owner, Context con) {
        super(con);
        this.owner = owner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing errors are swallowed; the owner's paint is nulled when the dialog stops.
        try {canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), owner.paint);}
        catch(Throwable e) {}
    }
}
