/*
 * Supplies the six style samples for the suggestion dialog. The constructor builds one text layout
 * and one StyleItemView per style; each view finds its layout by sharing the same list index, so
 * the two lists must stay in step. getView returns these prebuilt views, ignoring the recycled
 * view, and release drops them.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Color;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter {

    private Context context;
    ArrayList itemViews;
    ArrayList layouts;
    int itemWidth;
    private TextPaint textPaint;

    public SuggestionAdapter(Context con, int inWidth) {
        context = con;

        itemViews = new ArrayList();
        layouts = new ArrayList();
        // Example: a width of 400 gives 100 px per layout.
        itemWidth = (int) (inWidth / 4.0f);

        layouts = new ArrayList();

        // identical for all
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // Reads the text size from PaintView.instance, which must exist before this adapter is
        // built.
        textPaint.setTextSize(PaintView.instance.keyDispatcher.currentTextSize);
        textPaint.setColor(Color.BLUE);

        buildLayouts();
    }

    private void buildLayouts() {

        // create SpannableStringBuilder

        // 6 Styles
        Layout lyo;
        SpannableStringBuilder ssb;

        // Six entries, labelled Style1 to Style6, with TextEffectSpan indexes 0 to 5.
        for (byte i = 0; i <= 5; i ++) {

            lyo = new DynamicLayout(ssb = new SpannableStringBuilder("Style" + (i+1)), textPaint, itemWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            layouts.add(lyo);
            // DynamicLayout watches its text, so this span, set after the layout is built, still
            // reaches the drawn layout.
            ssb.setSpan(new TextEffectSpan(i), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // add clickable view to list
            View v = new StyleItemView(this, context);
            // Room for seven text lines plus 10 px: text size 20 gives 150.
            v.setMinimumHeight((int) (textPaint.getTextSize() * 7.0f) + 10);
            v.setMinimumWidth(itemWidth);
            itemViews.add(v);
        }
    }

    public void release() {
        itemViews = null;
        context = null;
        layouts.clear();
        layouts = null;
    }

    @Override
    public int getCount() {
        return (itemViews.size());
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, which the click listener passes on as the chosen style
        // index.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View temp = null;
        // After release, a blank view is returned.
        if (itemViews != null) temp= (View) itemViews.get(i);
        else temp = new View(context); // bit of a hack here

        return temp;
    }
}
