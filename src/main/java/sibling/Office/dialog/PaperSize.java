/*
 * An unchangeable holder whose constructor takes the margins clockwise from the top, followed by
 * width and height.
 */
package sibling.Office.dialog;

/**
 * A paper size from PaperSizes: the four margins and the page width and height, all in inches.
 */
public class PaperSize {
	public final float top;
	public final float right;
	public final float bottom;
	public final float left;
	public final float width;
	public final float height;

	public PaperSize(float top, float right, float bottom, float left, float width, float height) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
		this.width = width;
		this.height = height;
	}
}
