/*
 * Draws a DynamicLayout's text and then strokes up to four border lines along its edges.
 * setLinePaint builds one Paint per side and stores it with that side's style. draw reads those
 * arrays on every frame, so a border change shows on the next redraw. A side whose Paint is null
 * is not drawn.
 */
package sibling.Office.pro;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

/**
 * A text block of the document that can carry a border: the outer box (1) or one side, left (2),
 * top (3), right (4) or bottom (5), each drawn with its own colour, width and line style (0
 * solid, 1 dash-dot, 2 dashed, 3 fine dotted, 4 double; -1 removes that border).
 */
public class BorderDynamicLayout extends DynamicLayout {
	/**
	 * One slot per side, in the order left, top, right, bottom. Border codes 2 to 5 map here as
	 * border minus 2. A null slot means that side has no border.
	 */
	private final Paint[] borderPaints = new Paint[4];
	/**
	 * The style of each side, with the same indices as borderPaints; only style 4 is read back, by
	 * draw.
	 */
	private final byte[] borderStyles = new byte[4];

	public BorderDynamicLayout(CharSequence base, TextPaint paint, int width, Layout.Alignment align,
			float spacingmult, float spacingadd, boolean includepad) {
		super(base, paint, width, align, spacingmult, spacingadd, includepad);
	}

	/**
	 * A call changes only the sides it names, so it can follow an earlier call for the outer box;
	 * for example, a call with border 5 after one with border 1 restyles just the bottom.
	 */
	public void setLinePaint(byte border, int color, int width, byte style) {
		for (int side = 0; side < 4; side++) {
			// Border 1 sets all four sides; 2 to 5 set left, top, right and bottom.
			if (border != 1 && border - 2 != side) continue;
			// Style -1 clears the named sides and leaves their stored style as it was; draw never
			// reads that style because the Paint is null.
			if (style == -1) {
				borderPaints[side] = null;
				continue;
			}
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(color);
			p.setStyle(Paint.Style.STROKE);
			// Widths below 1 are raised to 1, so a width of 0 still draws a hairline and the dash
			// lengths below never collapse to zero.
			p.setStrokeWidth(Math.max(1, width));
			float w = Math.max(1, width);
			// Dash lengths scale with the width: width 3 in style 1 gives 18 on, 6 off, 3 on, 6
			// off. Styles 0 and 4 get no path effect and are drawn solid.
			if (style == 1) p.setPathEffect(new DashPathEffect(new float[] {6 * w, 2 * w, w, 2 * w}, 0));
			else if (style == 2) p.setPathEffect(new DashPathEffect(new float[] {4 * w, 2 * w}, 0));
			else if (style == 3) p.setPathEffect(new DashPathEffect(new float[] {w, w}, 0));
			borderPaints[side] = p;
			borderStyles[side] = style;
		}
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);
		float right = getWidth(), bottom = getHeight();
		// Each entry is x0, y0, x1, y1 for one side, in the same order as borderPaints, along the
		// layout's own width and height.
		float[][] lines = {{0, 0, 0, bottom}, {0, 0, right, 0}, {right, 0, right, bottom}, {0, bottom, right, bottom}};
		for (int side = 0; side < 4; side++) {
			Paint p = borderPaints[side];
			if (p == null) continue;
			float[] l = lines[side];
			c.drawLine(l[0], l[1], l[2], l[3], p);
			if (borderStyles[side] == 4) {
				// A double line: a second stroke inside the first.
				float gap = p.getStrokeWidth() * 2;
				float dx = side == 0 ? gap : side == 2 ? -gap : 0;
				float dy = side == 1 ? gap : side == 3 ? -gap : 0;
				c.drawLine(l[0] + dx, l[1] + dy, l[2] + dx, l[3] + dy, p);
			}
		}
	}
}
