/*
 * Grid cell that draws one style sample: it finds its own index in the adapter's view list and
 * draws the layout at that index, inset by 5 px, over a 100 px underline.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.text.DynamicLayout;
import android.view.View;

class StyleItemView extends View {

    final SuggestionAdapter adapter;

    StyleItemView(SuggestionAdapter adapter, Context con) {
        super(con);
        this.adapter = adapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        try {
            super.onDraw(canvas);

            canvas.save();
            canvas.translate(5, 5); // margin

            // draw border line
            canvas.drawLine(0, getHeight() - 5, 100, getHeight() - 5, PaintView.instance.labelPaint);

            // change to appropriate layout
            DynamicLayout layout = (DynamicLayout) adapter.layouts.get(adapter.itemViews.indexOf(this));

            // draw Dynamic Layout
            layout.draw(canvas);

            canvas.restore();
        } catch (Throwable e) {e.printStackTrace();}
    }
}
