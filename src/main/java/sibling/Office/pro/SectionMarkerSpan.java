/*
 * Keeps MarkerSpan's measuring and drawing but asks for no indent and moves the letter left of the
 * margin by capWidth.
 */
package sibling.Office.pro;

/**
 * A drop cap set in the margin: the letter stands left of the paragraph, which keeps its full
 * width.
 */
public class SectionMarkerSpan extends MarkerSpan {
	public SectionMarkerSpan(int lines, String text, int baseline, int color, String fontName, int distance, boolean restyle) {
		super(lines, text, baseline, color, fontName, distance, restyle);
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return 0;
	}

	@Override
	float letterX(int x, int dir) {
		// Example: margin x 40 and capWidth 50 draw the letter at -10; dir is ignored here too.
		return x - capWidth();
	}
}
