/*
 * Forwards its constructor arguments to BorderDynamicLayout and overrides nothing, so it differs
 * from its parent only in being a separate type.
 */
package sibling.Office.pro;

import android.text.Layout;
import android.text.TextPaint;

/**
 * The part of a paragraph that continues from the previous page: it joins the page above without
 * the paragraph gap, and alignment changes reach the other part as well.
 */
public class ParagraphLayout extends BorderDynamicLayout {
	public ParagraphLayout(CharSequence base, TextPaint paint, int width, Layout.Alignment align,
			float spacingmult, float spacingadd, boolean includepad) {
		super(base, paint, width, align, spacingmult, spacingadd, includepad);
	}
}
