/*
 * Draws a single string, the drop cap, at the start of a paragraph using its own Paint.
 * getLeadingMarginLineCount and getLeadingMargin tell the layout how many lines to indent and by
 * how much, using capWidth, which is the measured text plus end. drawLeadingMargin then draws the
 * string once per paragraph. letterX is the hook a subclass overrides to move the letter.
 */
package sibling.Office.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * A drop cap: the first character of a paragraph, taken out of the text and drawn large over
 * the first lines. This one drops into the text, which is indented beside it; start holds the
 * lines to drop, end the distance from the text and restyle whether the size follows the lines.
 */
public class MarkerSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
	/**
	 * start and end hold the line count and the distance; they are not text offsets.
	 */
	public final int start;
	public final int end;
	public final boolean restyle;
	public final String text;
	public final int baseline;
	public final int color;
	public final String fontName;
	/**
	 * Built once in the constructor, so colour, size and typeface stay fixed for the span's
	 * lifetime.
	 */
	final Paint capPaint;

	public MarkerSpan(int lines, String text, int baseline, int color, String fontName, int distance, boolean restyle) {
		this.start = lines;
		this.end = distance;
		this.restyle = restyle;
		this.text = text;
		this.baseline = baseline;
		this.color = color;
		this.fontName = fontName;
		// With restyle, baseline 60 gives a text size of 80 (60 / 0.75); without it, baseline 60
		// is size 60.
		capPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		capPaint.setColor(color);
		// With restyle the letter reaches from the top of the paragraph down to the baseline of
		// the last dropped line; otherwise baseline holds the font size.
		capPaint.setTextSize(restyle ? baseline / 0.75f : baseline);
		// Only names ending in .ttf, in any case, are loaded from the app assets. Any failure,
		// including a missing asset or an unset MainOffice.instance, keeps the default typeface.
		if (fontName != null && fontName.toLowerCase().endsWith(".ttf")) {
			try {
				capPaint.setTypeface(Typeface.createFromAsset(MainOffice.instance.getAssets(), fontName));
			} catch (Throwable ignored) {
			}
		}
	}

	int capWidth() {
		// Rounded up so the indent is never narrower than the drawn text; for example, a measured
		// 41.2 with end 8 gives 50.
		return (int) Math.ceil(capPaint.measureText(text)) + end;
	}

	@Override
	public int getLeadingMarginLineCount() {
		// At least one line is indented even when start is 0 or negative.
		return Math.max(1, start);
	}

	@Override
	public int getLeadingMargin(boolean first) {
		// Only the first lines get the width; the rest of the paragraph gets no extra margin.
		return first ? capWidth() : 0;
	}

	/** The left edge the letter is drawn at, for a margin at x. */
	float letterX(int x, int dir) {
		// The base span draws at the margin's own x and ignores dir.
		return x;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
			CharSequence text, int start, int end, boolean first, Layout layout) {
		// Android calls this for every line the margin covers. Comparing the line start with
		// getSpanStart lets only the line holding the span's first character draw, so the letter
		// appears once.
		if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) return;
		float y = restyle ? top + this.baseline - layout.getLineTop(layout.getLineForOffset(start)) : baseline;
		c.drawText(this.text, letterX(x, dir), y, capPaint);
	}
}
