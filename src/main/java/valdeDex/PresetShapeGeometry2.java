/*
 * Maps a one-byte shape code to a preset shape name, and builds Android Path geometry for the same
 * codes, scaled to a bounding RectF. getPresetName only looks up a string and falls back to
 * "rect". buildPresetPath switches on the code and appends contours to two paths supplied by the
 * caller: one for the filled area and one for the stroked border and inner detail. Both methods
 * read the code as a signed byte. The half-width and half-height of the rectangle are kept in two
 * static fields that the cases overwrite before reading them, so each call replaces the values
 * left by the previous one.
 */
package valdeDex;

import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;

public class PresetShapeGeometry2 {
	/**
	 * Scratch values holding half of the rectangle's width and height, set inside buildPresetPath
	 * from the RectF passed in. Because they are static, every call shares them and they keep
	 * whatever the last call stored. Codes 80, 87, 96 and 97 refresh only halfWidth and code 86
	 * only halfHeight, since those cases read nothing else.
	 */
	private static float halfWidth, halfHeight;

	/**
	 * Returns the preset name for a shape code. It starts from "rect" and replaces it only when a
	 * case matches, so any code without a label, such as 88 or 111, comes back as "rect". The
	 * labels are the same codes that buildPresetPath draws. The method has no access modifier, so
	 * only classes in this package can call it.
	 */
	static String getPresetName(byte type) {
		String name = "rect";
		switch (type) {
		case 80:
			name = "flowChartPredefinedProcess";
			break;
		case 81:
			name = "flowChartInternalStorage";
			break;
		case 82:
			name = "flowChartDocument";
			break;
		case 83:
			name = "flowChartMultidocument";
			break;
		case 84:
			name = "flowChartTerminator";
			break;
		case 85:
			name = "flowChartPreparation";
			break;
		case 86:
			name = "flowChartManualInput";
			break;
		case 87:
			name = "flowChartManualOperation";
			break;
		case 89:
			name = "flowChartOffpageConnector";
			break;
		case 90:
			name = "flowChartPunchedCard";
			break;
		case 91:
			name = "flowChartPunchedTape";
			break;
		case 92:
			name = "flowChartSummingJunction";
			break;
		case 93:
			name = "flowChartOr";
			break;
		case 94:
			name = "flowChartCollate";
			break;
		case 95:
			name = "flowChartSort";
			break;
		case 96:
			name = "flowChartExtract";
			break;
		case 97:
			name = "flowChartMerge";
			break;
		case 98:
			name = "flowChartOnlineStorage";
			break;
		case 99:
			name = "flowChartDelay";
			break;
		case 100:
			name = "flowChartDisplay";
			break;

		// 101 and 102 share the lightningBolt name, just as 109 and 110 share wave below. In
		// buildPresetPath each pair also shares one case, so both codes of a pair give the same
		// name and the same geometry.
		case 101:
		case 102:
			name = "lightningBolt";
			break;
		case 103:
			name = "star4";
			break;
		case 104:
			name = "star5";
			break;
		case 105:
			name = "star6";
			break;
		case 106:
			name = "star7";
			break;
		case 107:
			name = "star8";
			break;
		case 108:
			name = "star10";
			break;
		case 109:
		case 110:
			name = "wave";
			break;

		case 120:
			name = "actionButtonBackPrevious";
			break;
		case 121:
			name = "actionButtonForwardNext";
			break;
		case 122:
			name = "actionButtonBeginning";
			break;
		case 123:
			name = "actionButtonEnd";
			break;
		case 124:
			name = "actionButtonHome";
			break;
		case 125:
			name = "actionButtonInformation";
			break;
		case 126:
			name = "actionButtonReturn";
			break;
		case 127:
			name = "actionButtonMovie";
			break;

		// A Java byte is signed and holds -128 to 127, so these negative labels are codes of their
		// own, not mistakes. Each one matches a negative case with the same value in
		// buildPresetPath.
		case -128:
			name = "actionButtonDocument";
			break;
		case -127:
			name = "actionButtonSound";
			break;
		case -116:
			name = "rightBrace";
			break;
		case -115:
			// This case has no break and falls into default. Default breaks at once, so the name
			// assigned here is still the one returned.
			name = "leftBrace";
		default:
			break;
		}

		return name;
	}

	/**
	 * Appends the outline for the shape chosen by type, fitted to rect, to fillPath and
	 * strokePath. It never resets either path, so earlier contours stay and the new ones follow
	 * them. fillPath gets the area to paint, and strokePath gets the border plus any inner icon or
	 * divider lines, which are outlined but never filled. Coordinates are rect edges shifted by
	 * fractions of the half sizes. adj1 is read only by code 99, and adj2 only by the stars and
	 * the wave, as offsets in rect's units. Codes without a case leave both paths as they were.
	 */
	public static void buildPresetPath(RectF rect, Path fillPath,
			Path strokePath, int adj1, int adj2, int adj3, int adj4, byte type) {
		// minHeight only passes the half-height on to halfHeight. minWidth is assigned only by
		// code 127, where it holds the smaller half size.
		float minWidth, minHeight;

		// Each case computes the halves it reads from rect with Math.abs, so they are never
		// negative. Offsets are still added to rect.left and rect.top and subtracted from
		// rect.right and rect.bottom, so the layout assumes left <= right and top <= bottom.
		switch (type) {
		// Button with a left-pointing triangle. For rect 0,0,200,100 the halves are 100 and 50.
		// The tip is at (25, 50), and the back corners are at (175, 12.5) and (175, 87.5), each
		// inset an eighth of the width or height.
		case 120:
			// actionButtonBackPrevious
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;
			// Only the plain face goes into fillPath. The icon lines go into strokePath alone, so
			// the triangle is outlined on top of the filled face rather than filled itself.
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			// The triangle is a separate contour: moveTo starts a new one after the rectangle, so
			// no line joins the frame to the tip.
			strokePath.moveTo(rect.left + halfWidth / 4, rect.top + halfHeight);
			strokePath.lineTo(rect.right - halfWidth / 4, rect.top + halfHeight
					/ 4);
			strokePath.lineTo(rect.right - halfWidth / 4, rect.bottom
					- halfHeight / 4);
			// After the contour returns to the tip, the lower edge is drawn a second time. The
			// open contour's start then meets a following segment, so the tip is stroked as a join
			// and not as two loose line ends.
			strokePath.lineTo(rect.left + halfWidth / 4, rect.top + halfHeight);
			strokePath.lineTo(rect.right - halfWidth / 4, rect.bottom
					- halfHeight / 4);
			break;
		// Mirror of code 120, with the triangle pointing right. For rect 0,0,200,100 the tip is at
		// (175, 50) and the base is at x 25, and the last segment again repeats the lower edge.
		case 121:
			// actionButtonForwardNext
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			strokePath.moveTo(rect.right - halfWidth / 4, rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth / 4, rect.top + halfHeight
					/ 4);
			strokePath.lineTo(rect.left + halfWidth / 4, rect.bottom - halfHeight
					/ 4);
			strokePath.lineTo(rect.right - halfWidth / 4, rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth / 4, rect.bottom - halfHeight
					/ 4);

			break;
		// Button with a bar and a left-pointing triangle. The bar starts an eighth of the width in
		// from the left. For rect 0,0,200,100 the triangle's tip is at (50, 50), and its base runs
		// down x 175 from y 12.5 to 87.5.
		case 122:
			// actionButtonBeginning
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			// The bar is halfWidth / 10 wide, a twentieth of the full width. In the example it
			// spans x 25 to 35 and y 12.5 to 87.5, just left of the triangle's tip.
			strokePath.addRect(rect.left + halfWidth / 4, rect.top + halfHeight
					/ 4, rect.left + halfWidth / 4 + halfWidth / 10, rect.bottom
					- halfHeight / 4, Direction.CW);
			strokePath
					.moveTo(rect.left + halfWidth / 2, rect.top + halfHeight);
			strokePath.lineTo(rect.right - halfWidth / 4, rect.top + halfHeight
					/ 4);
			strokePath.lineTo(rect.right - halfWidth / 4, rect.bottom
					- halfHeight / 4);
			strokePath
					.lineTo(rect.left + halfWidth / 2, rect.top + halfHeight);
			strokePath.lineTo(rect.right - halfWidth / 4, rect.bottom
					- halfHeight / 4);
		}
			break;
		// Button with a right-pointing triangle and a bar near the right edge. For rect
		// 0,0,200,100 the tip is at (150, 50) and the base runs down x 25. The triangle's last
		// segment repeats the lower edge, as in code 122.
		case 123:
			// actionButtonEnd
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			// The bar's left edge is an eighth of the width in from rect.right, and it extends
			// another twentieth of the width to the right. In the example it spans x 175 to 185.
			strokePath.addRect(rect.right - halfWidth / 4, rect.top + halfHeight
					/ 4, rect.right - halfWidth / 4 + halfWidth / 10, rect.bottom
					- halfHeight / 4, Direction.CW);
			strokePath.moveTo(rect.right - halfWidth / 2, rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth / 4, rect.top + halfHeight
					/ 4);
			strokePath.lineTo(rect.left + halfWidth / 4, rect.bottom
					- halfHeight / 4);
			strokePath
					.lineTo(rect.right - halfWidth / 2, rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth / 4, rect.bottom
					- halfHeight / 4);
		}
			break;
		// House icon made of a body, a roof and a door, all in strokePath. For rect 0,0,200,100
		// the halves are 100 and 50.
		case 124:
			// actionButtonHome
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			minHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			halfHeight = minHeight;

			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			// The body runs from a quarter to three quarters of the width, and from the vertical
			// middle down to a sixth of the height above the bottom. In the example that is x 50
			// to 150 and y 50 to about 83.3.
			strokePath.addRect(rect.left + halfWidth / 2,
					rect.top + halfHeight, rect.right - halfWidth / 2, rect.bottom
							- halfHeight / 3, Direction.CW);

			// The roof starts with the eave line at the vertical middle, an eighth of the width in
			// from each side (x 25 to 175 in the example). The ridge is at the horizontal centre,
			// a sixth of the height below the top (100, about 16.7).
			strokePath.moveTo(rect.left + halfWidth / 4,
					rect.top + halfHeight);
			strokePath.lineTo(rect.right - halfWidth / 4,
					rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth, rect.top + halfHeight
					/ 3);
			// After returning to the left eave, the left slope is drawn again, so that corner is
			// stroked as a join rather than as the two ends of the open contour.
			strokePath.lineTo(rect.left + halfWidth / 4,
					rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth, rect.top + halfHeight
					/ 3);

			// The door is centred, a quarter of the half-width wide, and its bottom matches the
			// body's bottom. In the example it spans x 87.5 to 112.5 and y about 66.7 to 83.3.
			strokePath.addRect(rect.left + halfWidth * 7 / 8, rect.bottom - 2
					* halfHeight / 3, rect.right - halfWidth * 7 / 8,
					rect.bottom - halfHeight / 3, Direction.CW);
		}
			break;
		// Information icon: a circle, a small dot and a stepped stem outline, all sized from one
		// radius so the icon keeps its proportions when rect is not square.
		case 125:
			// actionButtonInformation
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			// The radius is three quarters of the smaller half size, so the circle fits on both
			// axes. For rect 0,0,200,100 it is 3 * 50 / 4 = 37.5, centred at (100, 50).
			float radius = (halfWidth < halfHeight) ? 3 * halfWidth / 4 : 3
					* halfHeight / 4;
			strokePath.addCircle(rect.left + halfWidth, rect.top + halfHeight,
					radius, Direction.CW);
			// The dot is centred three quarters of the radius above the circle's centre, and its
			// radius is an eighth of the main radius. In the example that gives centre (100,
			// 21.875) and radius 4.6875.
			strokePath.addCircle(rect.left + halfWidth, rect.top + halfHeight
					- 3 * radius / 4, radius / 8, Direction.CW);

			// The stem is written with right - halfWidth and bottom - halfHeight. For a rect with
			// right >= left and bottom >= top, these equal the centre coordinates left + halfWidth
			// and top + halfHeight. The outline starts at the top-left of a short serif and runs
			// down the right side to a base that is wider on both sides.
			strokePath.moveTo(rect.left + halfWidth - radius / 2, rect.top
					+ halfHeight - radius / 3);
			strokePath.lineTo(rect.right - halfWidth + radius / 4, rect.top
					+ halfHeight - radius / 3);
			strokePath.lineTo(rect.right - halfWidth + radius / 4, rect.bottom
					- halfHeight + 5 * radius / 8);
			strokePath.lineTo(rect.right - halfWidth + radius / 2, rect.bottom
					- halfHeight + 5 * radius / 8);
			strokePath.lineTo(rect.right - halfWidth + radius / 2, rect.bottom
					- halfHeight + 4 * radius / 5);
			strokePath.lineTo(rect.left + halfWidth - radius / 2, rect.bottom
					- halfHeight + 4 * radius / 5);
			strokePath.lineTo(rect.left + halfWidth - radius / 2, rect.bottom
					- halfHeight + 5 * radius / 8);
			strokePath.lineTo(rect.left + halfWidth - radius / 4, rect.bottom
					- halfHeight + 5 * radius / 8);
			strokePath.lineTo(rect.left + halfWidth - radius / 4, rect.top
					+ halfHeight - radius / 6);
			strokePath.lineTo(rect.left + halfWidth - radius / 2, rect.top
					+ halfHeight - radius / 6);
			strokePath.lineTo(rect.left + halfWidth - radius / 2, rect.top
					+ halfHeight - radius / 3);
			// The last lineTo goes back down the edge just drawn, so the contour ends on that edge
			// and not at its starting corner.
			strokePath.lineTo(rect.left + halfWidth - radius / 2, rect.top
					+ halfHeight - radius / 6);
		}
			break;
		// U-shaped return arrow. For rect 0,0,200,100 the outer legs are at x 50 and 150 and start
		// at y about 33.3, a third of the height down. Their curves meet under the centre at (100,
		// about 83.3).
		case 126:
			// actionButtonReturn
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			// The outline is one contour. It runs down the outer left leg, around the outer curve,
			// up the right leg and around the arrowhead, then back along the inner curve and up
			// the inner left leg.
			strokePath.moveTo(rect.left + halfWidth / 2, rect.top + 2
					* halfHeight / 3);
			strokePath.lineTo(rect.left + halfWidth / 2, rect.bottom - 2
					* halfHeight / 3);
			// Each half of the bottom is a cubic whose first control point equals its start. The
			// curve leaves the leg heading straight toward the second control point, which sits at
			// the bottom corner of the U's bounding box.
			strokePath.cubicTo(rect.left + halfWidth / 2,
					rect.bottom - 2 * halfHeight / 3, rect.left + halfWidth / 2,
					rect.bottom - halfHeight / 3, rect.left + halfWidth,
					rect.bottom - halfHeight / 3);
			strokePath.cubicTo(rect.left + halfWidth, rect.bottom - halfHeight
					/ 3, rect.right - halfWidth / 2, rect.bottom - halfHeight
					/ 3, rect.right - halfWidth / 2, rect.bottom - 2
					* halfHeight / 3);
			strokePath.lineTo(rect.right - halfWidth / 2, rect.top + 2
					* halfHeight / 3);
			// Arrowhead. In the example its wings are at (175, 33.3) and (100, 33.3), and its tip
			// is at (137.5, about 16.7), a sixth of the height below the top.
			strokePath.lineTo(rect.right - halfWidth / 4, rect.top + 2
					* halfHeight / 3);
			strokePath.lineTo(rect.right - 5 * halfWidth / 8, rect.top
					+ halfHeight / 3);
			strokePath.lineTo(rect.right - halfWidth, rect.top + 2 * halfHeight
					/ 3);
			strokePath.lineTo(rect.right - 3 * halfWidth / 4, rect.top + 2
					* halfHeight / 3);
			strokePath.lineTo(rect.right - 3 * halfWidth / 4, rect.bottom - 2
					* halfHeight / 3);
			// Inner curve from the inner right leg at x 125 to the inner left leg at x 75. Its
			// middle control point sits at the centre a quarter of the height above the bottom, so
			// the inner curve lies above the outer one.
			strokePath.cubicTo(rect.right - 3 * halfWidth / 4,
					rect.bottom - 2 * halfHeight / 3, rect.left + halfWidth,
					rect.bottom - halfHeight / 2, rect.left + 3 * halfWidth / 4,
					rect.bottom - 2 * halfHeight / 3);
			strokePath.lineTo(rect.left + 3 * halfWidth / 4, rect.top + 2
					* halfHeight / 3);
			strokePath.lineTo(rect.left + halfWidth / 2, rect.top + 2
					* halfHeight / 3);
			strokePath.lineTo(rect.left + 3 * halfWidth / 4, rect.top + 2
					* halfHeight / 3);
		}
			break;
		// Film camera icon. Every offset is a fraction of minWidth and is measured from the centre
		// of rect, so the icon keeps its shape whatever rect's aspect ratio. For rect 0,0,200,100
		// minWidth is 50 and the first point is (65, 35).
		case 127:
			// actionButtonMovie
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;
			// Picks the smaller half size, so the icon scales with the short side and stays inside
			// rect on both axes.
			minWidth = (halfWidth < halfHeight) ? halfWidth : halfHeight;
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);

			strokePath.moveTo(rect.left + halfWidth - 7 * minWidth / 10,
					rect.top + halfHeight - 3 * minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth - 6 * minWidth / 10,
					rect.top + halfHeight - 3 * minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth - 11 * minWidth / 20,
					rect.top + halfHeight - 5 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth + 4 * minWidth / 10,
					rect.top + halfHeight - 5 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth + 9 * minWidth / 20,
					rect.top + halfHeight - 2 * minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth + 10 * minWidth / 20,
					rect.top + halfHeight - 3 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth + 10 * minWidth / 20,
					rect.top + halfHeight - minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth + 12 * minWidth / 20,
					rect.top + halfHeight - minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth + 13 * minWidth / 20,
					rect.top + halfHeight - 3 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth + 14 * minWidth / 20,
					rect.top + halfHeight - 3 * minWidth / 20);
			// This lineTo repeats the point reached by the call before it, adding a zero-length
			// segment that leaves the outline's shape unchanged.
			strokePath.lineTo(rect.left + halfWidth + 14 * minWidth / 20,
					rect.top + halfHeight + 3 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth + 14 * minWidth / 20,
					rect.top + halfHeight + 3 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth + 13 * minWidth / 20,
					rect.top + halfHeight + 3 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth + 12 * minWidth / 20,
					rect.top + halfHeight + minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth + 10 * minWidth / 20,
					rect.top + halfHeight + minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth + 10 * minWidth / 20,
					rect.top + halfHeight + 5 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth - 11 * minWidth / 20,
					rect.top + halfHeight + 5 * minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth - 11 * minWidth / 20,
					rect.top + halfHeight - minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth - 12 * minWidth / 20,
					rect.top + halfHeight - minWidth / 10);
			strokePath.lineTo(rect.left + halfWidth - 13 * minWidth / 20,
					rect.top + halfHeight - minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth - 7 * minWidth / 10,
					rect.top + halfHeight - minWidth / 20);
			strokePath.lineTo(rect.left + halfWidth - 7 * minWidth / 10,
					rect.top + halfHeight - 3 * minWidth / 10);
			// The contour is back at its first point here, and this call redraws the first edge,
			// so the starting corner is stroked as a join.
			strokePath.lineTo(rect.left + halfWidth - 6 * minWidth / 10,
					rect.top + halfHeight - 3 * minWidth / 10);
		}
			break;
		// Page icon with a folded top-right corner, sized from minT, the smaller half size. The
		// page is minT wide and 1.5 minT tall. For rect 0,0,200,100 minT is 50, so the page spans
		// x 75 to 125 and y 12.5 to 87.5.
		case -128:
			// actionButtonDocument
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;
			// Taking the smaller half keeps the page's shape fixed when rect is wider than it is
			// tall, or taller than it is wide.
			float minT = (halfWidth < halfHeight) ? halfWidth : halfHeight;
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);

			strokePath.moveTo(rect.left + halfWidth - minT / 2, rect.top
					+ halfHeight - 3 * minT / 4);
			strokePath.lineTo(rect.left + halfWidth + minT / 4, rect.top
					+ halfHeight - 3 * minT / 4);
			strokePath.lineTo(rect.left + halfWidth + minT / 4, rect.top
					+ halfHeight - minT / 4);
			strokePath.lineTo(rect.left + halfWidth + minT / 2, rect.top
					+ halfHeight - minT / 4);
			// The fold's diagonal, from (112.5, 12.5) to (125, 37.5) in the example, is drawn
			// down, back up, and down again. The outline then continues down the right side from
			// the fold's lower corner.
			strokePath.lineTo(rect.left + halfWidth + minT / 4, rect.top
					+ halfHeight - 3 * minT / 4);
			strokePath.lineTo(rect.left + halfWidth + minT / 2, rect.top
					+ halfHeight - minT / 4);
			strokePath.lineTo(rect.left + halfWidth + minT / 2, rect.top
					+ halfHeight + 3 * minT / 4);
			strokePath.lineTo(rect.left + halfWidth - minT / 2, rect.top
					+ halfHeight + 3 * minT / 4);
			strokePath.lineTo(rect.left + halfWidth - minT / 2, rect.top
					+ halfHeight - 3 * minT / 4);
			// The page's top edge is drawn again after the left side, so the top-left corner where
			// the contour began is stroked as a join.
			strokePath.lineTo(rect.left + halfWidth + minT / 4, rect.top
					+ halfHeight - 3 * minT / 4);
		}
			break;
		// Speaker icon made of a body and cone plus three short rays, all sized from minT around
		// the centre of rect.
		case -127:
			// actionButtonSound
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;

			float minT = (halfWidth < halfHeight) ? halfWidth : halfHeight;
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);

			// Body and cone as one contour. The body spans 4/5 to 2/5 of minT left of centre and
			// 1/5 of minT above and below. The cone flares to 3/5 of minT above and below, 1/5 of
			// minT right of centre.
			strokePath.moveTo(rect.left + halfWidth - 4 * minT / 5, rect.top
					+ halfHeight - minT / 5);
			strokePath.lineTo(rect.left + halfWidth - 2 * minT / 5, rect.top
					+ halfHeight - minT / 5);
			strokePath.lineTo(rect.left + halfWidth + minT / 5, rect.top
					+ halfHeight - 3 * minT / 5);
			strokePath.lineTo(rect.left + halfWidth + minT / 5, rect.top
					+ halfHeight + 3 * minT / 5);
			strokePath.lineTo(rect.left + halfWidth - 2 * minT / 5, rect.top
					+ halfHeight + minT / 5);
			strokePath.lineTo(rect.left + halfWidth - 4 * minT / 5, rect.top
					+ halfHeight + minT / 5);
			strokePath.lineTo(rect.left + halfWidth - 4 * minT / 5, rect.top
					+ halfHeight - minT / 5);
			// Redraws the body's top edge after returning to the start, so that corner is stroked
			// as a join.
			strokePath.lineTo(rect.left + halfWidth - 2 * minT / 5, rect.top
					+ halfHeight - minT / 5);

			// Each ray is its own contour: moveTo the inner end, lineTo the outer end, then lineTo
			// back. For rect 0,0,200,100 (minT 50) the upper ray runs from (120, 40) to (140, 30).
			// The middle ray is level at y 50, and the lower ray mirrors the upper one.
			strokePath.moveTo(rect.left + halfWidth + 2 * minT / 5, rect.top
					+ halfHeight - minT / 5);
			strokePath.lineTo(rect.left + halfWidth + 4 * minT / 5, rect.top
					+ halfHeight - 2 * minT / 5);
			strokePath.lineTo(rect.left + halfWidth + 2 * minT / 5, rect.top
					+ halfHeight - minT / 5);

			strokePath
					.moveTo(rect.left + halfWidth + 2 * minT / 5, rect.top
							+ halfHeight);
			strokePath.lineTo(rect.left + halfWidth + 4 * minT / 5, rect.top
					+ halfHeight);
			strokePath
					.lineTo(rect.left + halfWidth + 2 * minT / 5, rect.top
							+ halfHeight);

			strokePath.moveTo(rect.left + halfWidth + 2 * minT / 5, rect.top
					+ halfHeight + minT / 5);
			strokePath.lineTo(rect.left + halfWidth + 4 * minT / 5, rect.top
					+ halfHeight + 2 * minT / 5);
			strokePath.lineTo(rect.left + halfWidth + 2 * minT / 5, rect.top
					+ halfHeight + minT / 5);
		}
			break;
		// Right brace drawn only into strokePath; fillPath gets nothing for this code. It starts
		// at the top-left corner, runs down a vertical line at the horizontal centre, points to
		// the right edge at mid-height, and returns the same way to the bottom-left corner.
		case -116:
			// rightBrace
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;

			strokePath.moveTo(rect.left, rect.top);
			// The first control point equals the start, and the second lies halfHeight / 16 above
			// rect.top. The curve leaves the corner almost level before bending down onto the
			// centre line a quarter of the half-height below the top.
			strokePath.cubicTo(rect.left, rect.top, rect.left + halfWidth / 8,
					rect.top - halfHeight / 16, rect.right - halfWidth, rect.top
							+ halfHeight / 4);
			strokePath.lineTo(rect.right - halfWidth, rect.top + halfHeight
					- halfHeight / 4);
			// Two cubics meet at (rect.right, middle) to form the brace's point. Their inner
			// control points lie a sixteenth of the half-height past the middle on the other side,
			// which sharpens the tip.
			strokePath.cubicTo(rect.right - halfWidth, rect.top + halfHeight
					- halfHeight / 4, rect.right - halfWidth / 2, rect.top
					+ halfHeight + halfHeight / 16, rect.right, rect.top
					+ halfHeight);
			strokePath.cubicTo(rect.right, rect.top + halfHeight, rect.right
					- halfWidth / 2, rect.bottom - halfHeight - halfHeight / 16,
					rect.right - halfWidth, rect.bottom - halfHeight
							+ halfHeight / 4);
			strokePath.lineTo(rect.right - halfWidth, rect.bottom - halfHeight
					/ 4);
			strokePath.cubicTo(rect.right - halfWidth,
					rect.bottom - halfHeight / 4, rect.left + halfWidth / 8,
					rect.bottom + halfHeight / 16, rect.left, rect.bottom);
		}
			break;
		// Left brace: the mirror of code -116 about the vertical centre line. It runs from the
		// top-right corner to the bottom-right corner and points at the left edge at mid-height.
		// It is drawn into strokePath only.
		case -115:
			// leftBrace
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2;
			minHeight = Math.abs(rect.bottom - rect.top) / 2;
			halfHeight = minHeight;

			// The curves match the right brace with left and right swapped, including the control
			// points halfHeight / 16 beyond the top and bottom edges.
			strokePath.moveTo(rect.right, rect.top);
			strokePath.cubicTo(rect.right, rect.top, rect.right - halfWidth / 8,
					rect.top - halfHeight / 16, rect.left + halfWidth, rect.top
							+ halfHeight / 4);
			strokePath.lineTo(rect.left + halfWidth, rect.top + halfHeight
					- halfHeight / 4);
			strokePath.cubicTo(rect.left + halfWidth, rect.top + halfHeight
					- halfHeight / 4, rect.left + halfWidth / 2, rect.top
					+ halfHeight + halfHeight / 16, rect.left, rect.top
					+ halfHeight);
			strokePath.cubicTo(rect.left, rect.top + halfHeight, rect.left
					+ halfWidth / 2, rect.bottom - halfHeight - halfHeight / 16,
					rect.left + halfWidth, rect.bottom - halfHeight
							+ halfHeight / 4);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom - halfHeight
					/ 4);
			strokePath.cubicTo(rect.left + halfWidth,
					rect.bottom - halfHeight / 4, rect.right - halfWidth / 8,
					rect.bottom + halfHeight / 16, rect.right, rect.bottom);
		}
			break;
		// Rectangle with one vertical line a tenth of the width in from each side. For rect
		// 0,0,200,100 the lines are at x 20 and x 180.
		case 80:
			// flowChartPredefinedProcess
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			strokePath.moveTo(rect.left + halfWidth / 5, rect.top);
			strokePath.lineTo(rect.left + halfWidth / 5, rect.bottom);

			strokePath.moveTo(rect.right - halfWidth / 5, rect.top);
			strokePath.lineTo(rect.right - halfWidth / 5, rect.bottom);
		}
			break;
		// Rectangle with one vertical line a tenth of the width from the left and one horizontal
		// line a tenth of the height from the top. For rect 0,0,200,100 they are at x 20 and y 10.
		case 81:
			// flowChartInternalStorage
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.addRect(rect, Direction.CW);
			strokePath.addRect(rect, Direction.CW);
			strokePath.moveTo(rect.left + halfWidth / 5, rect.top);
			strokePath.lineTo(rect.left + halfWidth / 5, rect.bottom);
			strokePath.moveTo(rect.left, rect.top + halfHeight / 5);
			strokePath.lineTo(rect.right, rect.top + halfHeight / 5);
		}
			break;
		// Page with a wavy bottom, built the same way in both paths. The right side stops a sixth
		// of the height above the bottom. One cubic then runs to the left side and ends a
		// fourteenth of the height above the bottom.
		case 82:
			// flowChartDocument
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top);
			fillPath.lineTo(rect.right, rect.top);
			fillPath.lineTo(rect.right, rect.bottom - halfHeight / 3);
			// The control point at (rect.right - halfWidth, rect.bottom) pulls the curve down
			// toward the bottom centre. For rect 0,0,200,100 the curve goes from (200, about 83.3)
			// to (0, about 92.9).
			fillPath.cubicTo(rect.right, rect.bottom - halfHeight / 3,
					rect.right - halfWidth, rect.bottom, rect.left, rect.bottom
							- halfHeight / 7);
			fillPath.lineTo(rect.left, rect.top);

			strokePath.moveTo(rect.left, rect.top);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.lineTo(rect.right, rect.bottom - halfHeight / 3);
			strokePath.cubicTo(rect.right, rect.bottom - halfHeight / 3, rect.right -
					halfWidth, rect.bottom, rect.left, rect.bottom - halfHeight / 7);
			strokePath.lineTo(rect.left, rect.top);
			// Only the stroke redraws the top edge, so its first corner is joined. The fill
			// contour needs no closing segment, because filling treats each open contour as
			// closed.
			strokePath.lineTo(rect.right, rect.top);
			break;
		}
		// Quadrilateral whose top edge slopes up from a quarter of the height down on the left to
		// the top-right corner. For rect 0,0,200,100 it starts at (0, 25).
		case 86:
			// flowChartManualInput
		{
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top + halfHeight / 2);
			fillPath.lineTo(rect.right, rect.top);
			fillPath.lineTo(rect.right, rect.bottom);
			fillPath.lineTo(rect.left, rect.bottom);
			fillPath.lineTo(rect.left, rect.top + halfHeight / 2);

			strokePath.moveTo(rect.left, rect.top + halfHeight / 2);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.lineTo(rect.right, rect.bottom);
			strokePath.lineTo(rect.left, rect.bottom);
			strokePath.lineTo(rect.left, rect.top + halfHeight / 2);
			// The stroke goes back down the left side after reaching its start, so the upper-left
			// corner is stroked as a join.
			strokePath.lineTo(rect.left, rect.bottom);
			break;
		}
		// Three stacked pages, each moved a twelfth of the width and height from the next. For
		// rect 0,0,200,100 the back page's corner is at (33.3, 0), the middle page's at (16.7,
		// 8.3), and the front page's at (0, 16.7).
		case 83:
			// flowChartMultidocument
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			// The back page is only an L-shaped polyline: a short stub, the top edge and the right
			// edge. When filled, it is closed back to its start, so its area reaches behind the
			// pages in front.
			fillPath.moveTo(rect.left + halfWidth / 3, rect.top + halfHeight / 6);
			fillPath.lineTo(rect.left + halfWidth / 3, rect.top);
			fillPath.lineTo(rect.right, rect.top);
			fillPath.lineTo(rect.right, rect.bottom - 2 * halfHeight / 3);
			fillPath.lineTo(rect.right - halfWidth / 6, rect.bottom - 2 *
					halfHeight / 3);
			// The middle page is the same L shape, shifted down-left by halfWidth / 6 and
			// halfHeight / 6.
			fillPath.moveTo(rect.left + halfWidth / 6, rect.top + halfHeight / 3);
			fillPath.lineTo(rect.left + halfWidth / 6, rect.top + halfHeight / 6);
			fillPath.lineTo(rect.right - halfWidth / 6, rect.top + halfHeight / 6);
			fillPath.lineTo(rect.right - halfWidth / 6, rect.bottom - halfHeight /
					3 - halfHeight / 6);
			fillPath.lineTo(rect.right - halfWidth / 3, rect.bottom - halfHeight /
					3 - halfHeight / 6);
			// The front page is a full page with the wavy bottom used by code 82. Its right side
			// is a sixth of the width in from rect.right, and its curve ends a fourteenth of the
			// height above the bottom.
			fillPath.moveTo(rect.left, rect.top + halfHeight / 3);
			fillPath.lineTo(rect.right - halfWidth / 3, rect.top + halfHeight / 3);
			fillPath.lineTo(rect.right - halfWidth / 3, rect.bottom - halfHeight /
					3);
			fillPath.cubicTo(rect.right - halfWidth / 3, rect.bottom - halfHeight /
							3, rect.right - halfWidth, rect.bottom,
							rect.left, rect.bottom - halfHeight / 7);
			fillPath.lineTo(rect.left, rect.top + halfHeight / 3);

			strokePath.moveTo(rect.left + halfWidth / 3, rect.top + halfHeight / 6);
			strokePath.lineTo(rect.left + halfWidth / 3, rect.top);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.lineTo(rect.right, rect.bottom - 2 * halfHeight / 3);
			strokePath.lineTo(rect.right - halfWidth / 6, rect.bottom - 2 *
					halfHeight / 3);
			strokePath.moveTo(rect.left + halfWidth / 6, rect.top + halfHeight / 3);
			strokePath.lineTo(rect.left + halfWidth / 6, rect.top + halfHeight / 6);
			strokePath.lineTo(rect.right - halfWidth / 6, rect.top + halfHeight / 6);
			strokePath.lineTo(rect.right - halfWidth / 6, rect.bottom - halfHeight /
					3 - halfHeight / 6);
			strokePath.lineTo(rect.right - halfWidth / 3, rect.bottom - halfHeight /
					3 - halfHeight / 6);
			strokePath.moveTo(rect.left, rect.top + halfHeight / 3);
			strokePath.lineTo(rect.right - halfWidth / 3, rect.top + halfHeight / 3);
			strokePath.lineTo(rect.right - halfWidth / 3, rect.bottom - halfHeight /
					3);
			strokePath.cubicTo(rect.right - halfWidth / 3, rect.bottom - halfHeight /
							3, rect.right - halfWidth, rect.bottom,
							rect.left, rect.bottom - halfHeight / 7);
			// The stroke redraws the front page's top edge after returning to its corner, so that
			// corner is joined.
			strokePath.lineTo(rect.left, rect.top + halfHeight / 3);
			strokePath.lineTo(rect.right - halfWidth / 3, rect.top + halfHeight / 3);
			break;
		}
		// Rounded bar. The flat top and bottom run between a tenth of the width in from each side.
		// Each end is two cubics meeting at the side's mid-height, with inner control points a
		// twentieth of the width in. For rect 0,0,200,100 the flat edges span x 20 to 180, and the
		// ends reach (0, 50) and (200, 50).
		case 84:
			// flowChartTerminator
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top + halfHeight);
			fillPath.cubicTo(rect.left, rect.top + halfHeight, rect.left +
					halfWidth / 10, rect.top, rect.left + halfWidth / 5, rect.top);
			fillPath.lineTo(rect.right - halfWidth / 5, rect.top);
			fillPath.cubicTo(rect.right - halfWidth / 5, rect.top, rect.right -
					halfWidth / 10, rect.top, rect.right, rect.top + halfHeight);
			fillPath.cubicTo(rect.right, rect.top + halfHeight, rect.right -
					halfWidth / 10, rect.bottom, rect.right - halfWidth / 5,
					rect.bottom);
			fillPath.lineTo(rect.left + halfWidth / 5, rect.bottom);
			fillPath.cubicTo(rect.left + halfWidth / 5, rect.bottom, rect.left +
					halfWidth / 10, rect.bottom, rect.left, rect.top +
					halfHeight);

			// The stroke matches the fill exactly and ends at its start point, with no extra
			// segment.
			strokePath.moveTo(rect.left, rect.top + halfHeight);
			strokePath.cubicTo(rect.left, rect.top + halfHeight, rect.left + halfWidth / 10,
					rect.top, rect.left + halfWidth / 5, rect.top);
			strokePath.lineTo(rect.right - halfWidth / 5, rect.top);
			strokePath.cubicTo(rect.right - halfWidth / 5, rect.top,
					rect.right - halfWidth / 10, rect.top, rect.right, rect.top +
					halfHeight);
			strokePath.cubicTo(rect.right, rect.top + halfHeight, rect.right -
					halfWidth / 10, rect.bottom, rect.right - halfWidth /
					5, rect.bottom);
			strokePath.lineTo(rect.left + halfWidth / 5, rect.bottom);
			strokePath.cubicTo(rect.left + halfWidth / 5, rect.bottom,
					rect.left + halfWidth / 10, rect.bottom, rect.left,
					rect.top + halfHeight);
		}
			break;
		// Hexagon with points at the middle of the left and right sides. The top and bottom edges
		// run between a quarter and three quarters of the width, which is x 50 to 150 for rect
		// 0,0,200,100.
		case 85:
			// flowChartPreparation
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top + halfHeight);
			fillPath.lineTo(rect.left + halfWidth / 2, rect.top);
			fillPath.lineTo(rect.right - halfWidth / 2, rect.top);
			fillPath.lineTo(rect.right, rect.top + halfHeight);
			fillPath.lineTo(rect.right - halfWidth / 2, rect.bottom);
			fillPath.lineTo(rect.left + halfWidth / 2, rect.bottom);
			fillPath.lineTo(rect.left, rect.top + halfHeight);
			strokePath.moveTo(rect.left, rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth / 2, rect.top);
			strokePath.lineTo(rect.right - halfWidth / 2, rect.top);
			strokePath.lineTo(rect.right, rect.top + halfHeight);
			strokePath.lineTo(rect.right - halfWidth / 2, rect.bottom);
			strokePath.lineTo(rect.left + halfWidth / 2, rect.bottom);
			strokePath.lineTo(rect.left, rect.top + halfHeight);
			// After returning to the left point, the stroke goes back down the lower-left edge, so
			// that point is stroked as a join.
			strokePath.lineTo(rect.left + halfWidth / 2, rect.bottom);
			break;
		}
		// Trapezoid whose top edge is the full width and whose bottom runs between a quarter and
		// three quarters of the width. For rect 0,0,200,100 that is x 50 to 150. Only halfWidth is
		// needed.
		case 87:
			// flowChartManualOperation
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			fillPath.moveTo(rect.left, rect.top);
			fillPath.lineTo(rect.right, rect.top);
			fillPath.lineTo(rect.right - halfWidth / 2, rect.bottom);
			fillPath.lineTo(rect.left + halfWidth / 2, rect.bottom);
			fillPath.lineTo(rect.left, rect.top);
			strokePath.moveTo(rect.left, rect.top);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.lineTo(rect.right - halfWidth / 2, rect.bottom);
			strokePath.lineTo(rect.left + halfWidth / 2, rect.bottom);
			strokePath.lineTo(rect.left, rect.top);
			// The stroke redraws the left slanted edge after returning to the top-left corner, so
			// that corner is joined.
			strokePath.lineTo(rect.left + halfWidth / 2, rect.bottom);
			break;
		}
		// Pentagon. The sides run straight down to a quarter of the height above the bottom and
		// then slope in to the bottom centre. For rect 0,0,200,100 the side corners are at y 75
		// and the point is at (100, 100).
		case 89:
			// flowChartOffpageConnector
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top);
			fillPath.lineTo(rect.right, rect.top);
			fillPath.lineTo(rect.right, rect.bottom - halfHeight / 2);
			fillPath.lineTo(rect.left + halfWidth, rect.bottom);
			fillPath.lineTo(rect.left, rect.bottom - halfHeight / 2);
			fillPath.lineTo(rect.left, rect.top);

			strokePath.moveTo(rect.left, rect.top);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.lineTo(rect.right, rect.bottom - halfHeight / 2);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom);
			strokePath.lineTo(rect.left, rect.bottom - halfHeight / 2);
			strokePath.lineTo(rect.left, rect.top);
			// The stroke goes back down the left side after returning to the top-left corner, so
			// that corner is joined.
			strokePath.lineTo(rect.left, rect.bottom - halfHeight / 2);
			break;
		}
		// Rectangle with the top-left corner cut off, from a quarter of the height down the left
		// side to a quarter of the width along the top. For rect 0,0,200,100 that is from (0, 25)
		// to (50, 0). The stroke ends at its start with no extra segment.
		case 90:
			// flowChartPunchedCard
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top + halfHeight / 2);
			fillPath.lineTo(rect.left + halfWidth / 2, rect.top);
			fillPath.lineTo(rect.right, rect.top);
			fillPath.lineTo(rect.right, rect.bottom);
			fillPath.lineTo(rect.left, rect.bottom);
			fillPath.lineTo(rect.left, rect.top + halfHeight / 2);
			strokePath.moveTo(rect.left, rect.top + halfHeight / 2);
			strokePath.lineTo(rect.left + halfWidth / 2, rect.top);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.lineTo(rect.right, rect.bottom);
			strokePath.lineTo(rect.left, rect.bottom);
			strokePath.lineTo(rect.left, rect.top + halfHeight / 2);
			break;
		}
		// Band whose top and bottom edges are S-curves around lines a twelfth of the height in
		// from each edge, y about 8.3 and 91.7 for rect 0,0,200,100.
		case 91:
			// flowChartPunchedTape
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top + halfHeight / 6);
			// On the top edge, the left cubic's control point lies below the line and the right
			// cubic's lies on rect.top. The left half bows inward and the right half outward. The
			// bottom edge repeats this with the right half bowing inward.
			fillPath.cubicTo(rect.left, rect.top + halfHeight / 6, rect.left +
					halfWidth / 2, rect.top + halfHeight / 3, rect.left + halfWidth,
					rect.top + halfHeight / 6);
			fillPath.cubicTo(rect.left + halfWidth, rect.top + halfHeight / 6,
					rect.right - halfWidth / 2, rect.top, rect.right,
					rect.top + halfHeight / 6);
			fillPath.lineTo(rect.right, rect.bottom - halfHeight / 6);
			fillPath.cubicTo(rect.right, rect.bottom - halfHeight / 6, rect.right -
					halfWidth / 2, rect.bottom - halfHeight / 3, rect.left +
					halfWidth, rect.bottom - halfHeight / 6);
			fillPath.cubicTo(rect.left + halfWidth, rect.bottom - halfHeight / 6,
					rect.left + halfWidth / 2, rect.bottom, rect.left,
					rect.bottom - halfHeight / 6);
			fillPath.lineTo(rect.left, rect.top + halfHeight / 6);

			strokePath.moveTo(rect.left, rect.top + halfHeight / 6);
			strokePath.cubicTo(rect.left, rect.top + halfHeight / 6, rect.left +
					halfWidth / 2, rect.top + halfHeight / 3, rect.left + halfWidth,
					rect.top + halfHeight / 6);
			strokePath.cubicTo(rect.left + halfWidth, rect.top + halfHeight / 6,
					rect.right - halfWidth / 2, rect.top, rect.right,
					rect.top + halfHeight / 6);
			strokePath.lineTo(rect.right, rect.bottom - halfHeight / 6);
			strokePath.cubicTo(rect.right, rect.bottom - halfHeight / 6, rect.right -
					halfWidth / 2, rect.bottom - halfHeight / 3, rect.left +
					halfWidth, rect.bottom - halfHeight / 6);
			strokePath.cubicTo(rect.left + halfWidth, rect.bottom - halfHeight / 6,
					rect.left + halfWidth / 2, rect.bottom, rect.left,
					rect.bottom - halfHeight / 6);
			strokePath.lineTo(rect.left, rect.top + halfHeight / 6);
			// After returning to the start, the stroke goes back down the left side, so the
			// top-left corner is joined.
			strokePath.lineTo(rect.left, rect.bottom - halfHeight / 6);
			break;
		}
		// Ellipse filling rect with a cross inside. Each end of the cross is 5/18 of a half size
		// in from a side. For rect 0,0,200,100 the lines run from (27.8, 13.9) to (172.2, 86.1)
		// and from (172.2, 13.9) to (27.8, 86.1).
		case 92:
			// flowChartSummingJunction
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.addOval(rect, Direction.CW);
			strokePath.addOval(rect, Direction.CW);
			// Each line of the cross is its own contour started by moveTo, so the two lines cross
			// at the centre without a connecting segment.
			strokePath.moveTo(rect.left + 5 * halfWidth / 18, rect.top + 5 *
					halfHeight / 18);
			strokePath.lineTo(rect.right - 5 * halfWidth / 18, rect.bottom - 5 *
					halfHeight / 18);

			strokePath.moveTo(rect.right - 5 * halfWidth / 18, rect.top + 5 *
					halfHeight / 18);
			strokePath.lineTo(rect.left + 5 * halfWidth / 18, rect.bottom - 5 *
					halfHeight / 18);
			break;
		}
		// Ellipse filling rect, with a horizontal and a vertical diameter through the centre. The
		// vertical one uses rect.right - halfWidth and rect.left + halfWidth, which are the same x
		// when right >= left.
		case 93:
			// flowChartOr
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.addOval(rect, Direction.CW);
			strokePath.addOval(rect, Direction.CW);
			strokePath.moveTo(rect.left, rect.top + halfHeight);
			strokePath.lineTo(rect.right, rect.top + halfHeight);

			strokePath.moveTo(rect.right - halfWidth, rect.top);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom);
		}
			break;
		// Two triangles that meet point to point at the centre of rect: one hangs from the top
		// edge and one stands on the bottom edge. Each is a separate contour in both paths.
		case 94:
			// flowChartCollate
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top);
			fillPath.lineTo(rect.right, rect.top);
			fillPath.lineTo(rect.left + halfWidth, rect.top + halfHeight);
			fillPath.lineTo(rect.left, rect.top);
			fillPath.moveTo(rect.left + halfWidth, rect.top + halfHeight);
			fillPath.lineTo(rect.left, rect.bottom);
			fillPath.lineTo(rect.right, rect.bottom);
			fillPath.lineTo(rect.left + halfWidth, rect.top + halfHeight);
			strokePath.moveTo(rect.left, rect.top);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.lineTo(rect.left + halfWidth, rect.top + halfHeight);
			strokePath.lineTo(rect.left, rect.top);
			// Only the upper triangle's stroke redraws its top edge after returning to its start
			// corner. The lower triangle ends at its start point.
			strokePath.lineTo(rect.right, rect.top);

			strokePath.moveTo(rect.left + halfWidth, rect.top + halfHeight);
			strokePath.lineTo(rect.left, rect.bottom);
			strokePath.lineTo(rect.right, rect.bottom);
			strokePath.lineTo(rect.left + halfWidth, rect.top + halfHeight);
		}
			break;
		// Diamond split across its middle into two triangles. One has its apex at the top centre,
		// and the other has its apex at the bottom centre. Both bases lie on the horizontal middle
		// line (rect.bottom - halfHeight equals the middle there).
		case 95:
			// flowChartSort
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left + halfWidth, rect.top);
			fillPath.lineTo(rect.right, rect.top + halfHeight);
			fillPath.lineTo(rect.left, rect.top + halfHeight);
			fillPath.lineTo(rect.left + halfWidth, rect.top);

			fillPath.moveTo(rect.left + halfWidth, rect.bottom);
			fillPath.lineTo(rect.left, rect.bottom - halfHeight);
			fillPath.lineTo(rect.right, rect.bottom - halfHeight);
			fillPath.lineTo(rect.left + halfWidth, rect.bottom);

			strokePath.moveTo(rect.left + halfWidth, rect.top);
			strokePath.lineTo(rect.right, rect.top + halfHeight);
			strokePath.lineTo(rect.left, rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth, rect.top);

			strokePath.moveTo(rect.left + halfWidth, rect.bottom);
			strokePath.lineTo(rect.left, rect.bottom - halfHeight);
			strokePath.lineTo(rect.right, rect.bottom - halfHeight);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom);
		}
			break;
		// Triangle with its apex at the top centre and its base on the bottom edge. Only halfWidth
		// is needed.
		case 96:
			// flowChartExtract
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			fillPath.moveTo(rect.left + halfWidth, rect.top);
			fillPath.lineTo(rect.right, rect.bottom);
			fillPath.lineTo(rect.left, rect.bottom);
			fillPath.lineTo(rect.left + halfWidth, rect.top);
			strokePath.moveTo(rect.left + halfWidth, rect.top);
			strokePath.lineTo(rect.right, rect.bottom);
			strokePath.lineTo(rect.left, rect.bottom);
			strokePath.lineTo(rect.left + halfWidth, rect.top);
			// After returning to the apex, the stroke goes back down the left edge, so the apex is
			// stroked as a join.
			strokePath.lineTo(rect.left, rect.bottom);
		}
			break;
		// Upside-down triangle with its point at the bottom centre and its base on the top edge.
		case 97:
			// flowChartMerge
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			fillPath.moveTo(rect.left + halfWidth, rect.bottom);
			fillPath.lineTo(rect.right, rect.top);
			fillPath.lineTo(rect.left, rect.top);
			fillPath.lineTo(rect.left + halfWidth, rect.bottom);
			strokePath.moveTo(rect.left + halfWidth, rect.bottom);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.lineTo(rect.left, rect.top);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom);
			// After returning to the bottom point, the stroke goes back up the left edge, so that
			// point is stroked as a join.
			strokePath.lineTo(rect.left, rect.top);
		}
			break;
		// Code 98, which getPresetName calls flowChartOnlineStorage. The left end bulges outward
		// from the mid-height of the left side, the right end curves inward to three quarters of
		// the width at mid-height, and straight top and bottom edges join them.
		case 98:
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top + halfHeight);
			fillPath.cubicTo(rect.left, rect.top + halfHeight, rect.left,
					rect.top + halfHeight / 2, rect.left + halfWidth / 2,
					rect.top);
			fillPath.lineTo(rect.right, rect.top);
			// Right end. The first cubic runs from the top-right corner to (rect.right - halfWidth
			// / 2, middle), and the second returns to the bottom-right corner. For rect
			// 0,0,200,100 the inward point is (150, 50).
			fillPath.cubicTo(rect.right, rect.top, rect.right - halfWidth / 2,
					rect.top + halfHeight / 2, rect.right - halfWidth / 2,
					rect.top + halfHeight);
			fillPath.cubicTo(rect.right - halfWidth / 2, rect.top + halfHeight,
					rect.right - halfWidth / 2, rect.bottom - halfHeight / 2,
					rect.right, rect.bottom);
			fillPath.lineTo(rect.left + halfWidth / 2, rect.bottom);
			fillPath.cubicTo(rect.left + halfWidth / 2, rect.bottom, rect.left,
					rect.bottom - halfHeight / 2, rect.left, rect.top +
					halfHeight);

			strokePath.moveTo(rect.left, rect.top + halfHeight);
			strokePath.cubicTo(rect.left, rect.top + halfHeight, rect.left, rect.top
					+ halfHeight / 2, rect.left + halfWidth / 2, rect.top);
			strokePath.lineTo(rect.right, rect.top);
			strokePath.cubicTo(rect.right, rect.top, rect.right - halfWidth / 2,
					rect.top + halfHeight / 2, rect.right - halfWidth / 2,
					rect.top + halfHeight);
			strokePath.cubicTo(rect.right - halfWidth / 2, rect.top + halfHeight,
					rect.right - halfWidth / 2, rect.bottom - halfHeight / 2,
					rect.right, rect.bottom);
			strokePath.lineTo(rect.left + halfWidth / 2, rect.bottom);
			strokePath.cubicTo(rect.left + halfWidth / 2, rect.bottom, rect.left,
					rect.bottom - halfHeight / 2, rect.left, rect.top +
					halfHeight);
		}
			break;
		// D shape with a straight left side. The flat top and bottom edges run to the horizontal
		// centre, and two cubics round the right half through the middle of the right side. This
		// is the only code that reads adj1.
		case 99:
			// flowChartDelay
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left, rect.top);
			fillPath.lineTo(rect.left + halfWidth, rect.top);
			fillPath.cubicTo(rect.left + halfWidth, rect.top, rect.right, rect.top
					+ halfHeight / 6, rect.right, rect.top + halfHeight);
			fillPath.cubicTo(rect.right, rect.top + halfHeight, rect.right,
					rect.bottom - halfHeight / 6, rect.left + halfWidth,
					rect.bottom);
			fillPath.lineTo(rect.left, rect.bottom);
			fillPath.lineTo(rect.left, rect.top);
			fillPath.lineTo(rect.left, rect.bottom);

			strokePath.moveTo(rect.left, rect.top);
			strokePath.lineTo(rect.left + halfWidth, rect.top);
			strokePath.cubicTo(rect.left + halfWidth, rect.top, rect.right, rect.top
					+ halfHeight / 6, rect.right, rect.top + halfHeight);
			strokePath.cubicTo(rect.right, rect.top + halfHeight, rect.right, rect.bottom -
					halfHeight / 6, rect.left + halfWidth, rect.bottom);
			strokePath.lineTo(rect.left, rect.bottom);
			strokePath.lineTo(rect.left, rect.top);

			fillPath.lineTo(rect.left + adj1, rect.top);
			break;
		}
		// Left end pointed at mid-height, flat top and bottom from a sixth of the width in to a
		// sixth from the right, and a rounded right end made of two cubics through the middle of
		// the right side. For rect 0,0,200,100 the flat edges span x about 33.3 to 166.7.
		case 100:
			// flowChartDisplay
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left + halfWidth / 3, rect.top);
			fillPath.lineTo(rect.right - halfWidth / 3, rect.top);
			fillPath.cubicTo(rect.right - halfWidth / 3, rect.top, rect.right, rect.top +
					halfHeight / 6, rect.right, rect.top + halfHeight);
			fillPath.cubicTo(rect.right, rect.top + halfHeight, rect.right, rect.bottom -
					halfHeight / 6, rect.right - halfWidth / 3, rect.bottom);
			fillPath.lineTo(rect.left + halfWidth / 3, rect.bottom);
			fillPath.lineTo(rect.left, rect.top + halfHeight);
			fillPath.lineTo(rect.left + halfWidth / 3, rect.top);

			strokePath.moveTo(rect.left + halfWidth / 3, rect.top);
			strokePath.lineTo(rect.right - halfWidth / 3, rect.top);
			strokePath.cubicTo(rect.right - halfWidth / 3, rect.top, rect.right, rect.top +
					halfHeight / 6, rect.right, rect.top + halfHeight);
			strokePath.cubicTo(rect.right, rect.top + halfHeight, rect.right, rect.bottom -
					halfHeight / 6, rect.right - halfWidth / 3, rect.bottom);
			strokePath.lineTo(rect.left + halfWidth / 3, rect.bottom);
			strokePath.lineTo(rect.left, rect.top + halfHeight);
			strokePath.lineTo(rect.left + halfWidth / 3, rect.top);
			// After returning to its start, the stroke redraws the top edge, so the upper-left
			// corner is joined.
			strokePath.lineTo(rect.right - halfWidth / 3, rect.top);
			break;
		}
		// Zigzag bolt polygon whose corners are given in tenths of each half size, measured from
		// the nearer edge. Both codes fall into this one case.
		case 101:
		case 102:
			// lightningBolt
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left + halfWidth / 10, rect.top + 2 * halfHeight / 10);

			fillPath.lineTo(rect.left + 6 * halfWidth / 10, rect.top + 5 * halfHeight / 10);
			fillPath.lineTo(rect.left + 7 * halfWidth / 10, rect.top + 2 * halfHeight / 10);
			fillPath.lineTo(rect.left + halfWidth, rect.top + 5 * halfHeight / 10);
			fillPath.lineTo(rect.right - 7 * halfWidth / 10, rect.top);
			fillPath.lineTo(rect.right - 7 * halfWidth / 10, rect.top + 4 * halfHeight / 10);
			fillPath.lineTo(rect.right - 4 * halfWidth / 10, rect.top + 2 * halfHeight / 10);
			fillPath.lineTo(rect.right - 5 * halfWidth / 10, rect.top + 6 * halfHeight / 10);
			fillPath.lineTo(rect.right - halfWidth / 10, rect.top + 7 * halfHeight / 10);
			fillPath.lineTo(rect.right - 4 * halfWidth / 10, rect.top + halfHeight);
			fillPath.lineTo(rect.right - halfWidth / 10, rect.bottom - 7 * halfHeight / 10);
			fillPath.lineTo(rect.right - 5 * halfWidth / 10, rect.bottom - 15 * halfHeight / 20);
			fillPath.lineTo(rect.right - 3 * halfWidth / 10, rect.bottom - 3 * halfHeight / 10);
			fillPath.lineTo(rect.right - 6 * halfWidth / 10, rect.bottom - 6 * halfHeight / 10);
			fillPath.lineTo(rect.right - 7 * halfWidth / 10, rect.bottom - 2 * halfHeight / 10);
			fillPath.lineTo(rect.right - halfWidth, rect.bottom - 5 * halfHeight / 10);
			fillPath.lineTo(rect.left + 7 * halfWidth / 10, rect.bottom);
			fillPath.lineTo(rect.left + 6 * halfWidth / 10, rect.bottom - 5 * halfHeight / 10);
			fillPath.lineTo(rect.left + 4 * halfWidth / 10, rect.bottom - 4 * halfHeight / 10);
			fillPath.lineTo(rect.left + 5 * halfWidth / 10, rect.bottom - 6 * halfHeight / 10);
			fillPath.lineTo(rect.left, rect.bottom - 6 * halfHeight / 10);
			fillPath.lineTo(rect.left + 3 * halfWidth / 10, rect.bottom - halfHeight);
			fillPath.lineTo(rect.left, rect.top + 8 * halfHeight / 10);
			fillPath.lineTo(rect.left + 4 * halfWidth / 10, rect.top + 7 * halfHeight / 10);
			fillPath.lineTo(rect.left + halfWidth / 10, rect.top + 2 * halfHeight / 10);

			// The stroke repeats the fill's vertices one for one. It ends by returning to the
			// start and then redrawing the first edge, so the starting corner is joined.
			strokePath.moveTo(rect.left + halfWidth / 10, rect.top + 2 * halfHeight / 10);

			strokePath.lineTo(rect.left + 6 * halfWidth / 10, rect.top + 5 * halfHeight / 10);
			strokePath.lineTo(rect.left + 7 * halfWidth / 10, rect.top + 2 * halfHeight / 10);
			strokePath.lineTo(rect.left + halfWidth, rect.top + 5 * halfHeight / 10);
			strokePath.lineTo(rect.right - 7 * halfWidth / 10, rect.top);
			strokePath.lineTo(rect.right - 7 * halfWidth / 10, rect.top + 4 * halfHeight / 10);
			strokePath.lineTo(rect.right - 4 * halfWidth / 10, rect.top + 2 * halfHeight / 10);
			strokePath.lineTo(rect.right - 5 * halfWidth / 10, rect.top + 6 * halfHeight / 10);
			strokePath.lineTo(rect.right - halfWidth / 10, rect.top + 7 * halfHeight / 10);
			strokePath.lineTo(rect.right - 4 * halfWidth / 10, rect.top + halfHeight);
			strokePath.lineTo(rect.right - halfWidth / 10, rect.bottom - 7 * halfHeight / 10);
			strokePath.lineTo(rect.right - 5 * halfWidth / 10, rect.bottom - 15 * halfHeight / 20);
			strokePath.lineTo(rect.right - 3 * halfWidth / 10, rect.bottom - 3 * halfHeight / 10);
			strokePath.lineTo(rect.right - 6 * halfWidth / 10, rect.bottom - 6 * halfHeight / 10);
			strokePath.lineTo(rect.right - 7 * halfWidth / 10, rect.bottom - 2 * halfHeight / 10);
			strokePath.lineTo(rect.right - halfWidth, rect.bottom - 5 * halfHeight / 10);
			strokePath.lineTo(rect.left + 7 * halfWidth / 10, rect.bottom);
			strokePath.lineTo(rect.left + 6 * halfWidth / 10, rect.bottom - 5 * halfHeight / 10);
			strokePath.lineTo(rect.left + 4 * halfWidth / 10, rect.bottom - 4 * halfHeight / 10);
			strokePath.lineTo(rect.left + 5 * halfWidth / 10, rect.bottom - 6 * halfHeight / 10);
			strokePath.lineTo(rect.left, rect.bottom - 6 * halfHeight / 10);
			strokePath.lineTo(rect.left + 3 * halfWidth / 10, rect.bottom - halfHeight);
			strokePath.lineTo(rect.left, rect.top + 8 * halfHeight / 10);
			strokePath.lineTo(rect.left + 4 * halfWidth / 10, rect.top + 7 * halfHeight / 10);
			strokePath.lineTo(rect.left + halfWidth / 10, rect.top + 2 * halfHeight / 10);
			// This call redraws the first edge, from (10, 10) to (60, 25) in the example.
			strokePath.lineTo(rect.left + 6 * halfWidth / 10, rect.top + 5 * halfHeight / 10);
			break;
		}
		// Four-point star with its points at the middle of each side. Each inner corner starts a
		// fifth of the half size away from the centre on each axis. For rect 0,0,200,100 with adj2
		// = 0, the upper-left inner corner is (80, 40).
		case 103:
			// star4
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y

			fillPath.moveTo(rect.left, rect.top + halfHeight);
			// adj2 is subtracted or added so that each inner corner moves away from the centre on
			// both axes, which fattens the star. With adj2 = 10, the upper-left inner corner moves
			// from (80, 40) to (70, 30).
			fillPath.lineTo(rect.left + 8 * halfWidth / 10 - adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
			fillPath.lineTo(rect.left + halfWidth, rect.top);
			fillPath.lineTo(rect.right - 8 * halfWidth / 10 + adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
			fillPath.lineTo(rect.right, rect.top + halfHeight);
			fillPath.lineTo(rect.right - 8 * halfWidth / 10 + adj2, rect.bottom - 8
					* halfHeight / 10 + adj2);
			fillPath.lineTo(rect.left + halfWidth, rect.bottom);
			fillPath.lineTo(rect.left + 8 * halfWidth / 10 - adj2, rect.bottom - 8 *
					halfHeight / 10 + adj2);
			fillPath.lineTo(rect.left, rect.top + halfHeight);

			strokePath.moveTo(rect.left, rect.top + halfHeight);
			strokePath.lineTo(rect.left + 8 * halfWidth / 10 - adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
			strokePath.lineTo(rect.left + halfWidth, rect.top);
			strokePath.lineTo(rect.right - 8 * halfWidth / 10 + adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
			strokePath.lineTo(rect.right, rect.top + halfHeight);
			strokePath.lineTo(rect.right - 8 * halfWidth / 10 + adj2, rect.bottom - 8
					* halfHeight / 10 + adj2);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom);
			strokePath.lineTo(rect.left + 8 * halfWidth / 10 - adj2, rect.bottom - 8 *
					halfHeight / 10 + adj2);
			strokePath.lineTo(rect.left, rect.top + halfHeight);
			// After returning to the left point, the stroke redraws the first edge, so that point
			// is joined.
			strokePath.lineTo(rect.left + 8 * halfWidth / 10 - adj2, rect.top + 8 *
					halfHeight / 10 - adj2);

			break;
		}
		// Five-point star. Its top point is at the top centre, its side points are 8/10 of the
		// half-height below the top, and its two lower points sit on the bottom edge at a quarter
		// and three quarters of the width. For rect 0,0,200,100 with adj2 = 0, the inner corners
		// are (70, 40), (60, 60) and (100, 75), with their mirrors on the right.
		case 104:
			// star5
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y

			fillPath.moveTo(rect.left, rect.top + 8 * halfHeight / 10);
			fillPath.lineTo(rect.left + 7 * halfWidth / 10 - adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
			fillPath.lineTo(rect.left + halfWidth, rect.top);
			fillPath.lineTo(rect.right - 7 * halfWidth / 10 + adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
			fillPath.lineTo(rect.right, rect.top + 8 * halfHeight / 10);
			fillPath.lineTo(rect.right - 6 * halfWidth / 10 + adj2, rect.bottom - 8
					* halfHeight / 10 + adj2);
			fillPath.lineTo(rect.right - 5 * halfWidth / 10, rect.bottom);
			// The inner corner between the two lower points moves down by adj2, while the other
			// inner corners move outward on both axes, so a larger adj2 widens every notch.
			fillPath.lineTo(rect.left + halfWidth, rect.bottom - halfHeight / 2 +
					adj2);
			fillPath.lineTo(rect.left + 5 * halfWidth / 10, rect.bottom);
			fillPath.lineTo(rect.left + 6 * halfWidth / 10 - adj2, rect.bottom - 8 *
					halfHeight / 10 + adj2);
			fillPath.lineTo(rect.left, rect.top + 8 * halfHeight / 10);

			strokePath.moveTo(rect.left, rect.top + 8 * halfHeight / 10);
			strokePath.lineTo(rect.left + 7 * halfWidth / 10 - adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
			strokePath.lineTo(rect.left + halfWidth, rect.top);
			strokePath.lineTo(rect.right - 7 * halfWidth / 10 + adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
			strokePath.lineTo(rect.right, rect.top + 8 * halfHeight / 10);
			strokePath.lineTo(rect.right - 6 * halfWidth / 10 + adj2, rect.bottom - 8
					* halfHeight / 10 + adj2);
			strokePath.lineTo(rect.right - 5 * halfWidth / 10, rect.bottom);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom - halfHeight /
					2 + adj2);
			strokePath.lineTo(rect.left + 5 * halfWidth / 10, rect.bottom);
			strokePath.lineTo(rect.left + 6 * halfWidth / 10 - adj2, rect.bottom - 8 *
					halfHeight / 10 + adj2);
			strokePath.lineTo(rect.left, rect.top + 8 * halfHeight / 10);
			strokePath.lineTo(rect.left + 7 * halfWidth / 10 - adj2, rect.top + 8 *
					halfHeight / 10 - adj2);
		}
			break;
		// Six-point star. Its points are at the top and bottom centre, and on the left and right
		// sides at a quarter and three quarters of the height. For rect 0,0,200,100 those side
		// points are at y 25 and y 75.
		case 105:
			// star6
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y

			fillPath.moveTo(rect.left, rect.top + halfHeight / 2);
			// adj2 / 2.0F divides in float, so an odd adj2 such as 5 moves these corners by 2.5
			// each way. Integer division would give 2. With adj2 = 0 the upper-left inner corner
			// is (about 66.7, 25) in the example.
			fillPath.lineTo(rect.left + 2 * halfWidth / 3 - adj2 / 2.0F, rect.top +
					halfHeight / 2 - adj2 / 2.0F);
			fillPath.lineTo(rect.left + halfWidth, rect.top);
			fillPath.lineTo(rect.right - 2 * halfWidth / 3 + adj2 / 2.0F, rect.top +
					halfHeight / 2 - adj2 / 2.0F);
			fillPath.lineTo(rect.right, rect.top + halfHeight / 2);
			// The two inner corners at mid-height move a full adj2 sideways. For rect 0,0,200,100
			// with adj2 = 0 they are at (170, 50) and (30, 50).
			fillPath.lineTo(rect.right - 3 * halfWidth / 10 + adj2, rect.bottom -
					halfHeight);
			fillPath.lineTo(rect.right, rect.bottom - halfHeight / 2);
			fillPath.lineTo(rect.right - 2 * halfWidth / 3 + adj2 / 2.0F, rect.bottom -
					halfHeight / 2 + adj2 / 2.0F);
			fillPath.lineTo(rect.right - halfWidth, rect.bottom);
			fillPath.lineTo(rect.left + 2 * halfWidth / 3 - adj2 / 2.0F, rect.bottom -
					halfHeight / 2 + adj2 / 2.0F);
			fillPath.lineTo(rect.left, rect.bottom - halfHeight / 2);
			fillPath.lineTo(rect.left + 3 * halfWidth / 10 - adj2, rect.bottom -
					halfHeight);
			fillPath.lineTo(rect.left, rect.top + halfHeight / 2);

			strokePath.moveTo(rect.left, rect.top + halfHeight / 2);
			strokePath.lineTo(rect.left + 2 * halfWidth / 3 - adj2 / 2.0F, rect.top +
					halfHeight / 2 - adj2 / 2.0F);
			strokePath.lineTo(rect.left + halfWidth, rect.top);
			strokePath.lineTo(rect.right - 2 * halfWidth / 3 + adj2 / 2.0F, rect.top +
					halfHeight / 2 - adj2 / 2.0F);
			strokePath.lineTo(rect.right, rect.top + halfHeight / 2);
			strokePath.lineTo(rect.right - 3 * halfWidth / 10 + adj2, rect.bottom -
					halfHeight);
			strokePath.lineTo(rect.right, rect.bottom - halfHeight / 2);
			strokePath.lineTo(rect.right - 2 * halfWidth / 3 + adj2 / 2.0F, rect.bottom -
					halfHeight / 2 + adj2 / 2.0F);
			strokePath.lineTo(rect.right - halfWidth, rect.bottom);
			strokePath.lineTo(rect.left + 2 * halfWidth / 3 - adj2 / 2.0F, rect.bottom -
					halfHeight / 2 + adj2 / 2.0F);
			strokePath.lineTo(rect.left, rect.bottom - halfHeight / 2);
			strokePath.lineTo(rect.left + 3 * halfWidth / 10 - adj2, rect.bottom -
					halfHeight);
			strokePath.lineTo(rect.left, rect.top + halfHeight / 2);
			strokePath.lineTo(rect.left + 2 * halfWidth / 3 - adj2 / 2.0F, rect.top +
					halfHeight / 2 - adj2 / 2.0F);
			break;
		}
		// Seven-point star whose vertices are given in tenths of each half size. The top inner
		// corners move half of adj2 sideways and a full adj2 vertically, and the lower corners
		// move by the full adj2. The stroke ends at its start with no extra segment.
		case 106:
			// star7
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left + 2 * halfWidth / 10, rect.top + 4 *
					halfHeight / 10);
			fillPath.lineTo(rect.left + 7 * halfWidth / 10 - adj2 / 2.0F, rect.top + 5
					* halfHeight / 10 - adj2);
			fillPath.lineTo(rect.left + halfWidth, rect.top);
			fillPath.lineTo(rect.right - 7 * halfWidth / 10 + adj2 / 2.0F, rect.top +
					5 * halfHeight / 10 - adj2);
			fillPath.lineTo(rect.right - 2 * halfWidth / 10, rect.top + 4 *
					halfHeight / 10);
			fillPath.lineTo(rect.right - 4 * halfWidth / 10 + adj2, rect.top + 9 *
					halfHeight / 10);
			fillPath.lineTo(rect.right, rect.bottom - 7 * halfHeight / 10);
			fillPath.lineTo(rect.right - 5 * halfWidth / 10 + adj2, rect.bottom - 6
					* halfHeight / 10 + adj2);
			fillPath.lineTo(rect.right - 5 * halfWidth / 10, rect.bottom);
			fillPath.lineTo(rect.right - halfWidth, rect.bottom - 4 * halfHeight /
					10 + adj2);
			fillPath.lineTo(rect.left + 5 * halfWidth / 10, rect.bottom);
			fillPath.lineTo(rect.left + 5 * halfWidth / 10 - adj2, rect.bottom - 6 *
					halfHeight / 10 + adj2);
			fillPath.lineTo(rect.left, rect.bottom - 7 * halfHeight / 10);
			fillPath.lineTo(rect.left + 4 * halfWidth / 10 - adj2, rect.top + 9 *
					halfHeight / 10);
			fillPath.lineTo(rect.left + 2 * halfWidth / 10, rect.top + 4 *
					halfHeight / 10);

			strokePath.moveTo(rect.left + 2 * halfWidth / 10, rect.top + 4 *
					halfHeight / 10);
			strokePath.lineTo(rect.left + 7 * halfWidth / 10 - adj2 / 2.0F, rect.top + 5
					* halfHeight / 10 - adj2);
			strokePath.lineTo(rect.left + halfWidth, rect.top);
			strokePath.lineTo(rect.right - 7 * halfWidth / 10 + adj2 / 2.0F, rect.top +
					5 * halfHeight / 10 - adj2);
			strokePath.lineTo(rect.right - 2 * halfWidth / 10, rect.top + 4 *
					halfHeight / 10);
			strokePath.lineTo(rect.right - 4 * halfWidth / 10 + adj2, rect.top + 9 *
					halfHeight / 10);
			strokePath.lineTo(rect.right, rect.bottom - 7 * halfHeight / 10);
			strokePath.lineTo(rect.right - 5 * halfWidth / 10 + adj2, rect.bottom - 6
					* halfHeight / 10 + adj2);
			strokePath.lineTo(rect.right - 5 * halfWidth / 10, rect.bottom);
			strokePath.lineTo(rect.right - halfWidth, rect.bottom - 4 * halfHeight /
					10 + adj2);
			strokePath.lineTo(rect.left + 5 * halfWidth / 10, rect.bottom);
			strokePath.lineTo(rect.left + 5 * halfWidth / 10 - adj2, rect.bottom - 6 *
					halfHeight / 10 + adj2);
			strokePath.lineTo(rect.left, rect.bottom - 7 * halfHeight / 10);
			strokePath.lineTo(rect.left + 4 * halfWidth / 10 - adj2, rect.top + 9 *
					halfHeight / 10);
			strokePath.lineTo(rect.left + 2 * halfWidth / 10, rect.top + 4 *
					halfHeight / 10);
			break;
		}
		// Eight-point star. Its points are at the four side midpoints and at four diagonal points
		// a sixth of the width and height in from each corner, which is (33.3, 16.7) for rect
		// 0,0,200,100.
		case 107:
			// star8
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y

			fillPath.moveTo(rect.left + halfWidth / 3, rect.top + halfHeight / 3);
			// The inner corners sit at two thirds of the half size plus halfWidth / 19 or
			// halfHeight / 19. In the example the first one is about (71.9, 16.7) when adj2 is 0.
			// adj2 moves each inner corner outward, by half of it along the star's edge and fully
			// across it.
			fillPath.lineTo(rect.left + 2 * halfWidth / 3 + halfWidth / 19 - adj2 /
					2.0F, rect.top + halfHeight / 3 - adj2);
			fillPath.lineTo(rect.left + halfWidth, rect.top);
			fillPath.lineTo(rect.right - 2 * halfWidth / 3 - halfWidth / 19 + adj2 /
					2.0F, rect.top + halfHeight / 3 - adj2);
			fillPath.lineTo(rect.right - halfWidth / 3, rect.top + halfHeight / 3);
			fillPath.lineTo(rect.right - halfWidth / 3 + adj2, rect.top + 2 *
					halfHeight / 3 + halfHeight / 19 - adj2 / 2.0F);
			fillPath.lineTo(rect.right, rect.bottom - halfHeight);
			fillPath.lineTo(rect.right - halfWidth / 3 + adj2, rect.bottom - 2 *
					halfHeight / 3 - halfHeight / 19 + adj2 / 2.0F);
			fillPath.lineTo(rect.right - halfWidth / 3, rect.bottom - halfHeight /
					3);
			fillPath.lineTo(rect.right - 2 * halfWidth / 3 - halfWidth / 19 + adj2 /
					2.0F, rect.bottom - halfHeight / 3 + adj2);
			fillPath.lineTo(rect.left + halfWidth, rect.bottom);
			fillPath.lineTo(rect.left + 2 * halfWidth / 3 + halfWidth / 19 - adj2 /
					2.0F, rect.bottom - halfHeight / 3 + adj2);
			fillPath.lineTo(rect.left + halfWidth / 3, rect.bottom - halfHeight / 3);
			fillPath.lineTo(rect.left + halfWidth / 3 - adj2, rect.bottom - 2 *
					halfHeight / 3 - halfHeight / 19 + adj2 / 2.0F);
			fillPath.lineTo(rect.left, rect.bottom - halfHeight);
			fillPath.lineTo(rect.left + halfWidth / 3 - adj2, rect.top + 2 *
					halfHeight / 3 + halfHeight / 19 - adj2 / 2.0F);
			fillPath.lineTo(rect.left + halfWidth / 3, rect.top + halfHeight / 3);

			strokePath.moveTo(rect.left + halfWidth / 3, rect.top + halfHeight / 3);
			strokePath.lineTo(rect.left + 2 * halfWidth / 3 + halfWidth / 19 - adj2 /
					2.0F, rect.top + halfHeight / 3 - adj2);
			strokePath.lineTo(rect.left + halfWidth, rect.top);
			strokePath.lineTo(rect.right - 2 * halfWidth / 3 - halfWidth / 19 + adj2 /
					2.0F, rect.top + halfHeight / 3 - adj2);
			strokePath.lineTo(rect.right - halfWidth / 3, rect.top + halfHeight / 3);
			strokePath.lineTo(rect.right - halfWidth / 3 + adj2, rect.top + 2 *
					halfHeight / 3 + halfHeight / 19 - adj2 / 2.0F);
			strokePath.lineTo(rect.right, rect.bottom - halfHeight);
			strokePath.lineTo(rect.right - halfWidth / 3 + adj2, rect.bottom - 2 *
					halfHeight / 3 - halfHeight / 19 + adj2 / 2.0F);
			strokePath.lineTo(rect.right - halfWidth / 3, rect.bottom - halfHeight /
					3);
			strokePath.lineTo(rect.right - 2 * halfWidth / 3 - halfWidth / 19 + adj2 /
					2.0F, rect.bottom - halfHeight / 3 + adj2);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom);
			strokePath.lineTo(rect.left + 2 * halfWidth / 3 + halfWidth / 19 - adj2 /
					2.0F, rect.bottom - halfHeight / 3 + adj2);
			strokePath.lineTo(rect.left + halfWidth / 3, rect.bottom - halfHeight / 3);
			strokePath.lineTo(rect.left + halfWidth / 3 - adj2, rect.bottom - 2 *
					halfHeight / 3 - halfHeight / 19 + adj2 / 2.0F);
			strokePath.lineTo(rect.left, rect.bottom - halfHeight);
			strokePath.lineTo(rect.left + halfWidth / 3 - adj2, rect.top + 2 *
					halfHeight / 3 + halfHeight / 19 - adj2 / 2.0F);
			strokePath.lineTo(rect.left + halfWidth / 3, rect.top + halfHeight / 3);
			strokePath.lineTo(rect.left + 2 * halfWidth / 3 + halfWidth / 19 - adj2 /
					2.0F, rect.top + halfHeight / 3 - adj2);
			break;
		}
		// Ten-point star. Its vertices are given in tenths, fifths and thirds of each half size,
		// and it starts at (80, 15) for rect 0,0,200,100. adj2 moves each inner corner outward,
		// half of it on one axis and all of it on the other. The stroke ends by redrawing its
		// first edge.
		case 108:
			// star10
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			fillPath.moveTo(rect.left + 4 * halfWidth / 10, rect.top + 3 *
					halfHeight / 10);
			fillPath.lineTo(rect.left + 7 * halfWidth / 10 - adj2 / 2.0F, rect.top + 3
					* halfHeight / 10 - adj2);
			fillPath.lineTo(rect.left + halfWidth, rect.top);
			fillPath.lineTo(rect.right - 7 * halfWidth / 10 + adj2 / 2.0F, rect.top + 3
					* halfHeight / 10 - adj2);
			fillPath.lineTo(rect.right - halfWidth / 3, rect.top + 3 * halfHeight /
					10);
			fillPath.lineTo(rect.right - 3 * halfWidth / 10 + adj2, rect.top + 3 *
					halfHeight / 5 - adj2 / 2.0F);
			fillPath.lineTo(rect.right, rect.top + 7 * halfHeight / 10);
			fillPath.lineTo(rect.right - halfWidth / 5 + adj2, rect.top + halfHeight);
			fillPath.lineTo(rect.right, rect.bottom - 7 * halfHeight / 10);
			fillPath.lineTo(rect.right - 3 * halfWidth / 10 + adj2, rect.bottom - 3
					* halfHeight / 5 + adj2 / 2.0F);
			fillPath.lineTo(rect.right - 2 * halfWidth / 5, rect.bottom - 3 *
					halfHeight / 10);
			fillPath.lineTo(rect.right - 7 * halfWidth / 10 + adj2 / 2.0F, rect.bottom - 3
					* halfHeight / 10 + adj2);
			fillPath.lineTo(rect.left + halfWidth, rect.bottom);
			fillPath.lineTo(rect.left + 7 * halfWidth / 10 - adj2 / 2.0F, rect.bottom - 3
					* halfHeight / 10 + adj2);
			fillPath.lineTo(rect.left + 2 * halfWidth / 5, rect.bottom - 3 *
					halfHeight / 10);
			fillPath.lineTo(rect.left + 3 * halfWidth / 10 - adj2, rect.bottom - 3 *
					halfHeight / 5 + adj2 / 2.0F);
			fillPath.lineTo(rect.left, rect.bottom - 7 * halfHeight / 10);
			fillPath.lineTo(rect.left + halfWidth / 5 - adj2, rect.top + halfHeight);
			fillPath.lineTo(rect.left, rect.top + 7 * halfHeight / 10);
			fillPath.lineTo(rect.left + 3 * halfWidth / 10 - adj2, rect.top + 3 *
					halfHeight / 5 - adj2 / 2.0F);
			fillPath.lineTo(rect.left + 2 * halfWidth / 5, rect.top + 3 * halfHeight /
					10);

			strokePath.moveTo(rect.left + 4 * halfWidth / 10, rect.top + 3 *
					halfHeight / 10);
			strokePath.lineTo(rect.left + 7 * halfWidth / 10 - adj2 / 2.0F, rect.top + 3
					* halfHeight / 10 - adj2);
			strokePath.lineTo(rect.left + halfWidth, rect.top);
			strokePath.lineTo(rect.right - 7 * halfWidth / 10 + adj2 / 2.0F, rect.top + 3
					* halfHeight / 10 - adj2);
			strokePath.lineTo(rect.right - halfWidth / 3, rect.top + 3 * halfHeight /
					10);
			strokePath.lineTo(rect.right - 3 * halfWidth / 10 + adj2, rect.top + 3 *
					halfHeight / 5 - adj2 / 2.0F);
			strokePath.lineTo(rect.right, rect.top + 7 * halfHeight / 10);
			strokePath.lineTo(rect.right - halfWidth / 5 + adj2, rect.top + halfHeight);
			strokePath.lineTo(rect.right, rect.bottom - 7 * halfHeight / 10);
			strokePath.lineTo(rect.right - 3 * halfWidth / 10 + adj2, rect.bottom -
					3 * halfHeight / 5 + adj2 / 2.0F);
			strokePath.lineTo(rect.right - 2 * halfWidth / 5, rect.bottom - 3 *
					halfHeight / 10);
			strokePath.lineTo(rect.right - 7 * halfWidth / 10 + adj2 / 2.0F, rect.bottom -
					3 * halfHeight / 10 + adj2);
			strokePath.lineTo(rect.left + halfWidth, rect.bottom);
			strokePath.lineTo(rect.left + 7 * halfWidth / 10 - adj2 / 2.0F, rect.bottom -
					3 * halfHeight / 10 + adj2);
			strokePath.lineTo(rect.left + 2 * halfWidth / 5, rect.bottom - 3 *
					halfHeight / 10);
			strokePath.lineTo(rect.left + 3 * halfWidth / 10 - adj2, rect.bottom - 3 *
					halfHeight / 5 + adj2 / 2.0F);
			strokePath.lineTo(rect.left, rect.bottom - 7 * halfHeight / 10);
			strokePath.lineTo(rect.left + halfWidth / 5 - adj2, rect.top + halfHeight);
			strokePath.lineTo(rect.left, rect.top + 7 * halfHeight / 10);
			strokePath.lineTo(rect.left + 3 * halfWidth / 10 - adj2, rect.top + 3 *
					halfHeight / 5 - adj2 / 2.0F);
			strokePath.lineTo(rect.left + 2 * halfWidth / 5, rect.top + 3 * halfHeight /
					10);
			strokePath.lineTo(rect.left + 7 * halfWidth / 10 - adj2 / 2.0F, rect.top + 3
					* halfHeight / 10 - adj2);
			break;
		}
		// Wavy band for both codes. The top and bottom edges are each two cubics, and the straight
		// sides sit at rect.left and rect.right.
		case 109:
		case 110:
			// wave
		{
			halfWidth = Math.abs(rect.right - rect.left) / 2; // x
			halfHeight = Math.abs(rect.bottom - rect.top) / 2; // y
			// The top edge's endpoints are halfWidth / 4 + adj2 below rect.top, so the band's
			// inset depends on the width as well as on adj2. For rect 0,0,200,100 with adj2 = 0,
			// they are at y 25, and the bottom edge's endpoints are at y 75.
			fillPath.moveTo(rect.left, rect.top + halfWidth / 4 + adj2);
			fillPath.cubicTo(rect.left, rect.top + halfWidth / 4 + adj2, rect.left +
					halfWidth / 2, rect.top, rect.left + halfWidth, rect.top +
					halfWidth / 4 + adj2);
			fillPath.cubicTo(rect.left + halfWidth, rect.top + halfWidth / 4 + adj2,
					rect.right - halfWidth / 2, rect.top + 2 * adj2 + halfHeight / 2,
					rect.right, rect.top + halfWidth / 4 + adj2);
			fillPath.lineTo(rect.right, rect.bottom - halfWidth / 4 - adj2);
			fillPath.cubicTo(rect.right, rect.bottom - halfWidth / 4 - adj2,
					rect.right - halfWidth / 2, rect.bottom, rect.right -
							halfHeight, rect.bottom - halfWidth / 4 - adj2);
			fillPath.cubicTo(rect.right - halfHeight, rect.bottom - halfWidth / 4 -
							adj2, rect.left + halfWidth / 2, rect.bottom -
							halfHeight / 2 - 2 * adj2, rect.left, rect.bottom -
							halfWidth / 4 - adj2);
			fillPath.lineTo(rect.left, rect.top + halfWidth / 4 + adj2);

			strokePath.moveTo(rect.left, rect.top + halfWidth / 4 + adj2);
			strokePath.cubicTo(rect.left, rect.top + halfWidth / 4 + adj2, rect.left +
					halfWidth / 2, rect.top, rect.left + halfWidth, rect.top +
					halfWidth / 4 + adj2);
			strokePath.cubicTo(rect.left + halfWidth, rect.top + halfWidth / 4 + adj2,
					rect.right - halfWidth / 2, rect.top + 2 * adj2 + halfHeight / 2,
					rect.right, rect.top + halfWidth / 4 + adj2);
			strokePath.lineTo(rect.right, rect.bottom - halfWidth / 4 - adj2);
			strokePath.cubicTo(rect.right, rect.bottom - halfWidth / 4 - adj2,
					rect.right - halfWidth / 2, rect.bottom, rect.right -
							halfHeight, rect.bottom - halfWidth / 4 - adj2);
			strokePath.cubicTo(rect.right - halfHeight, rect.bottom - halfWidth / 4 -
							adj2, rect.left + halfWidth / 2, rect.bottom -
							halfHeight / 2 - 2 * adj2, rect.left, rect.bottom -
							halfWidth / 4 - adj2);
			strokePath.lineTo(rect.left, rect.top + halfWidth / 4 + adj2);
			// After returning to its start, the stroke goes back down the left side, so the
			// top-left corner is joined.
			strokePath.lineTo(rect.left, rect.bottom - halfWidth / 4 - adj2);
			break;
		}
		// Any code without a case, such as 88 or 111 through 119, adds nothing to either path.
		default:
			break;
		}
	}
}
