/*
 * Turns a one-byte preset shape code into two things: a preset shape name string, and outline
 * geometry added to Android Path objects. getPresetName is a pure table lookup that falls back to
 * "rect" for any code it does not list. addShapePath takes the same numbering for most codes, fits
 * the chosen figure into a bounding RectF, and appends it to a fill path and a stroke path that
 * the caller owns and later draws. Up to three integer adjustment values and the line width bend
 * or resize the figure. The two static float fields are scratch space that each shape case writes
 * and then reads.
 */
package valdeDex;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * All members are static, so the class carries no per-object state; its only fields are the two
 * scratch floats that addShapePath fills in while building a figure.
 */
public class PresetShapeGeometry {
    /**
     * Resolves a shape code with a single switch and no side effects. The method has package
     * visibility, so only code in valdeDex can call it. A byte argument ranges from -128 to 127,
     * and every value ends either in a case or in the fallback below.
     */
    static String getPresetName(byte shape_num) {
        // Fallback for unlisted codes. The codes 0, 27 to 29, 56 to 59, 76 to 87, 89 and above,
        // and every negative code all come back as "rect". That includes -106, which addShapePath
        // draws as an outline-only rectangle.
        String result = "rect";
        switch (shape_num) {
            case 1:
            // Code 88 shares the ellipse name with code 1, matching addShapePath, where both codes
            // add the same oval.
            case 88:
                result = "ellipse";
                break;
            case 2:
                result = "roundRect";
                break;
            case 3:
                // Code 3 is listed explicitly even though the fallback yields the same string, so
                // this mapping does not depend on the initial value of result.
                result = "rect";
                break;
            case 4:
                result = "arc";
                break;
            case 5:
                result = "rtTriangle";
                break;
            case 6:
                result = "triangle";
                break;
            case 7:
                result = "rightArrow";
                break;
            case 8:
                result = "upArrow";
                break;
            case 9:
                result = "downArrow";
                break;
            case 10:
                result = "leftUpArrow";
                break;
            case 11:
                result = "leftRightArrow";
                break;
            case 12:
                result = "upDownArrow";
                break;
            case 13:
                result = "quadArrow";
                break;
            case 14:
                // Codes 14 and 17 both yield "leftRightUpArrow", while addShapePath draws
                // different outlines for them. The name alone does not distinguish the two codes.
                result = "leftRightUpArrow";
                break;
            case 15:
                result = "bentArrow";
                break;
            case 16:
                result = "uturnArrow";
                break;
            case 17:
                result = "leftRightUpArrow";
                break;
            case 18:
                result = "bentUpArrow";
                break;
            case 19:
                result = "curvedRightArrow";
                break;
            case 20:
                result = "curvedLeftArrow";
                break;
            case 21:
                result = "curvedUpArrow";
                break;
            case 22:
                result = "curvedDownArrow";
                break;
            case 23:
                result = "stripedRightArrow";
                break;
            case 24:
                result = "notchedRightArrow";
                break;
            case 25:
                result = "pentagonArrow";
                break;
            case 26:
                result = "chevron";
                break;
            case 30:
                result = "straightConnector1";
                break;
            case 31:
                // Codes 31 and 32 share "lineArrow"; addShapePath gives 31 barbs at one end and 32
                // barbs at both ends.
                result = "lineArrow";
                break;
            case 32:
                result = "lineArrow";
                break;
            case 33:
                // Codes 33 through 36 all map to "bentConnector3", and 37 and 38 map to
                // "curvedConnector3". The barbs and curve shapes that tell these codes apart exist
                // only in the geometry built by addShapePath.
                result = "bentConnector3";
                break;
            case 34:
                result = "bentConnector3";
                break;
            case 35:
                result = "bentConnector3";
                break;
            case 36:
                result = "bentConnector3";
                break;
            case 37:
                result = "curvedConnector3";
                break;
            case 38:
                result = "curvedConnector3";
                break;
            case 39:
                result = "line";
                break;
            case 40:
                // Codes 40 to 55 name the snipped and rounded rectangles and the many-sided
                // outlines. The unlisted codes 56 to 59 fall back to "rect".
                result = "snip1Rect";
                break;
            case 41:
                result = "snip2SameRect";
                break;
            case 42:
                result = "snip2DiagRect";
                break;
            case 43:
                result = "round1Rect";
                break;
            case 44:
                result = "snipRoundRect";
                break;
            case 45:
                result = "round2SameRect";
                break;
            case 46:
                result = "round2DiagRect";
                break;
            case 47:
                result = "parallelogram";
                break;
            case 48:
                result = "trapezoid";
                break;
            case 49:
                result = "diamond";
                break;
            case 50:
                result = "pentagon";
                break;
            case 51:
                result = "hexagon";
                break;
            case 52:
                result = "heptagon";
                break;
            case 53:
                result = "octagon";
                break;
            case 54:
                result = "decagon";
                break;
            case 55:
                result = "dodecagon";
                break;
            case 60:
                // Codes 60 to 75 continue after the gap; apart from the alias 88, 75 is the
                // highest code with its own name.
                result = "chord";
                break;
            case 61:
                result = "teardrop";
                break;
            case 62:
                result = "frame";
                break;
            case 63:
                result = "halfFrame";
                break;
            case 64:
                result = "corner";
                break;
            case 65:
                result = "diagStripe";
                break;
            case 66:
                result = "plus";
                break;
            case 67:
                result = "mathPlus";
                break;
            case 68:
                result = "mathMinus";
                break;
            case 69:
                result = "mathMultiply";
                break;
            case 70:
                result = "mathDivide";
                break;
            case 71:
                result = "mathEqual";
                break;
            case 72:
                result = "mathNotEqual";
                break;
            case 73:
                result = "rightArrowCallout";
                break;
            case 74:
                result = "donut";
                break;
            case 75:
                result = "noSmoking";
                break;
        }
        // result is never null: it starts as "rect" and each case assigns a string literal.
        return result;
    }
    /**
     * Half of the bounding box width. Each shape case that reads it recomputes it first, so it
     * acts as a local that happens to be stored statically. In the pentagon case it holds the full
     * width instead.
     */
    private static float halfWidth;
    /**
     * Half of the bounding box height, with the same per-case lifetime as halfWidth. The pentagon
     * case stores the full height here, and the hexagon and single-line arrow cases set only this
     * one.
     */
    private static float halfHeight;
    /**
     * Appends the figure for shapeType to fillPath and linePath inside r. Neither path is reset,
     * so a caller that reuses Path objects must clear them first or shapes pile up. fillPath gets
     * the contours meant to be filled, and linePath gets those meant to be stroked. gdValue1 to
     * gdValue3 are per-shape offsets in r's units (degrees for arc and chord). lineWidth only
     * sizes the stroke overlaps and connector barbs.
     */
    public static void addShapePath(RectF r, Path fillPath, Path linePath, int lineWidth, int gdValue1, int gdValue2, int gdValue3, byte shapeType) {
        // Each case computes only the measures it needs. Every case that reads halfWidth or
        // halfHeight assigns it first, so no value leaks from an earlier call or another shape.
        switch (shapeType) {
            case 1://ellipse
            case 88:
                // Codes 1 and 88 add the same clockwise oval inscribed in r to both paths; no
                // adjustment value is read.
                fillPath.addOval(r, Path.Direction.CW);
                linePath.addOval(r, Path.Direction.CW);
                break;
            case 2://round rect
                // gdValue1 and gdValue2 are passed to addRoundRect as the x and y corner radii.
                // With both at zero the result is a plain rectangle.
                fillPath.addRoundRect(r, gdValue1, gdValue2, Path.Direction.CW);
                linePath.addRoundRect(r, gdValue1, gdValue2, Path.Direction.CW);
                break;
            case 3://rect
                // addRect closes its own contour, so this shape needs no overlap step at the start
                // corner.
                fillPath.addRect(r, Path.Direction.CW);
                linePath.addRect(r, Path.Direction.CW);
                break;
            case -106://rect outline only
                // Code -106 adds only the stroke rectangle and leaves fillPath untouched, so
                // filling gives nothing for this shape.
                linePath.addRect(r, Path.Direction.CW);
                break;
            case 4://arc
                //fill path no need to add
                linePath.addArc(r, gdValue1, gdValue2);
                break;
            case 5://rtTriangle
                // The right angle sits at the bottom-left corner: the contour runs top-left,
                // bottom-left, bottom-right and back, and filling closes it anyway.
                fillPath.moveTo(r.left, r.top);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.right, r.bottom);
                fillPath.lineTo(r.left, r.top);
                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left, r.top);
                // After returning to the top-left start, the stroke runs down the hypotenuse
                // again. This puts the start vertex in the middle of the stroke, where it gets a
                // join rather than two line ends.
                linePath.lineTo(r.right, r.bottom);
                break;
            case 6://triangle
                // The apex x is the horizontal centre shifted by gdValue1, and the base spans the
                // full bottom edge. With r 200 wide from x 0 and gdValue1 = 20, the apex is at x
                // 120.
                fillPath.moveTo(r.left + (r.right - r.left) / 2 + gdValue1, r.top);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.right, r.bottom);
                fillPath.lineTo(r.left + (r.right - r.left) / 2 + gdValue1, r.top);
                linePath.moveTo(r.left + (r.right - r.left) / 2 + gdValue1, r.top);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left + (r.right - r.left) / 2 + gdValue1, r.top);
                // Retraces the right side down from the apex, so the apex, where this open contour
                // starts and ends, is covered by a join.
                linePath.lineTo(r.right, r.bottom);
                break;
            case 7://right arrow
                // Shared arrow measures; for r = (0, 0, 200, 100), halfWidth is 100 and halfHeight
                // is 50. Math.abs keeps both non-negative even when r's edges are reversed.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // The shaft runs from the left edge to the head base at x = left + halfWidth -
                // gdValue1. Vertically it is inset a quarter of the height plus gdValue2 on each
                // side. In the 200 by 100 example with zero adjustments, the shaft covers x 0 to
                // 100 and y 25 to 75. gdValue2 = 5 narrows it to y 30 to 70, and gdValue1 = 20
                // moves the head base to x 80.
                fillPath.addRect(r.left, r.top + halfHeight / 2 + gdValue2, r.left + halfWidth - gdValue1, r.bottom - halfHeight / 2 - gdValue2, Path.Direction.CW);
                // The head triangle's base spans the full height of r at the shaft end, and its
                // tip is at the centre of the right edge, (200, 50) in the example.
                fillPath.moveTo(r.left + halfWidth - gdValue1, r.top);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.bottom);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.top);
                // The stroke is one open contour around shaft and head together, so the line where
                // they meet is not stroked. The fill, by contrast, is a separate rectangle and
                // triangle.
                linePath.moveTo(r.left, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.bottom);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left, r.top + halfHeight / 2 + gdValue2);
                // Ends by running lineWidth along the first edge again. The start corner is then
                // overlapped by the stroke rather than left as two unjoined line ends.
                linePath.lineTo(r.left + lineWidth, r.top + halfHeight / 2 + gdValue2);
                break;
            case 8://up arrow
                // Up arrow example: r = (0, 0, 100, 200) gives halfWidth 50 and halfHeight 100.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // The shaft spans x 25 to 75, inset a quarter of the width plus gdValue2 on each
                // side. It runs from the head base at y = top + halfHeight + gdValue1, here 100,
                // down to the bottom edge.
                fillPath.addRect(r.left + halfWidth / 2 + gdValue2, r.top + halfHeight + gdValue1, r.right - halfWidth / 2 - gdValue2, r.bottom, Path.Direction.CW);
                // The head has a full-width base at that same y and its tip at the top centre,
                // (50, 0). A positive gdValue1 lowers the base and lengthens the head.
                fillPath.moveTo(r.left, r.top + halfHeight + gdValue1);
                fillPath.lineTo(r.right, r.top + halfHeight + gdValue1);
                fillPath.lineTo(r.left + halfWidth, r.top);
                fillPath.lineTo(r.left, r.top + halfHeight + gdValue1);
                // The stroke starts at the shaft's top-left corner, goes down the shaft, across
                // and up, out around the head and back to the start.
                linePath.moveTo(r.left + halfWidth / 2 + gdValue2, r.top + halfHeight + gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.bottom);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue2, r.bottom);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue2, r.top + halfHeight + gdValue1);
                linePath.lineTo(r.right, r.top + halfHeight + gdValue1);
                linePath.lineTo(r.left + halfWidth, r.top);
                linePath.lineTo(r.left, r.top + halfHeight + gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.top + halfHeight + gdValue1);
                // The final step drops lineWidth down the shaft's left edge, over the first
                // segment, so the start corner is joined.
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.top + halfHeight + gdValue1 + lineWidth);

                break;
            case 9://down arrow
                // Mirror of the up arrow across the horizontal centre line. The head base sits at
                // bottom - halfHeight - gdValue1 and the tip at the bottom centre. In a 100 by 200
                // box, the shaft covers y 0 to 100 and the tip is at (50, 200).
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                fillPath.addRect(r.left + halfWidth / 2 + gdValue2, r.top, r.right - halfWidth / 2 - gdValue2, r.bottom - halfHeight - gdValue1, Path.Direction.CW);
                fillPath.moveTo(r.left, r.bottom - halfHeight - gdValue1);
                fillPath.lineTo(r.right, r.bottom - halfHeight - gdValue1);
                fillPath.lineTo(r.left + halfWidth, r.bottom);
                fillPath.lineTo(r.left, r.bottom - halfHeight - gdValue1);
                linePath.moveTo(r.left + halfWidth / 2 + gdValue2, r.bottom - halfHeight - gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.top);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue2, r.top);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue2, r.bottom - halfHeight - gdValue1);
                linePath.lineTo(r.right, r.bottom - halfHeight - gdValue1);
                linePath.lineTo(r.left + halfWidth, r.bottom);
                linePath.lineTo(r.left, r.bottom - halfHeight - gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.bottom - halfHeight - gdValue1);
                // The overlap rises lineWidth along the shaft's left edge, the same direction as
                // the first stroke segment.
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.bottom - halfHeight - gdValue1 - lineWidth);

                break;
            case 10://leftUp arrow
                // Arrow whose tip is on the left edge: the mirror image of the right arrow. The
                // head base is at x = left + halfWidth + gdValue1, and the shaft reaches the right
                // edge.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // With r = (0, 0, 200, 100) and zero adjustments, the shaft covers x 100 to 200
                // and y 25 to 75, and the tip is at (0, 50). A positive gdValue1 moves the base
                // right and lengthens the head.
                fillPath.addRect(r.left + halfWidth + gdValue1, r.top + halfHeight / 2 + gdValue2, r.right, r.bottom - halfHeight / 2 - gdValue2, Path.Direction.CW);
                fillPath.moveTo(r.left + halfWidth + gdValue1, r.top);
                fillPath.lineTo(r.left + halfWidth + gdValue1, r.bottom);
                fillPath.lineTo(r.left, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth + gdValue1, r.top);
                linePath.moveTo(r.right, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.bottom);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.right, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.right, r.top + halfHeight / 2 + gdValue2);
                // The overlap moves left from the right edge by lineWidth, along the first stroke
                // segment.
                linePath.lineTo(r.right - lineWidth, r.top + halfHeight / 2 + gdValue2);
                break;
            case 11://leftRightArrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // The shaft runs between the two head bases, x = left + halfWidth/2 - gdValue1 and
                // right - halfWidth/2 + gdValue1. The second bound is written as gdValue1 + (right
                // - halfWidth + halfWidth/2), which is the same value. For (0, 0, 200, 100) with
                // zero adjustments, the shaft covers x 50 to 150 and y 25 to 75. A positive
                // gdValue1 lengthens the shaft and shortens both heads.
                fillPath.addRect(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight / 2 + gdValue2, gdValue1 + (r.right - halfWidth + halfWidth / 2), r.bottom - halfHeight / 2 - gdValue2, Path.Direction.CW);
                // Left head: base at x 50 across the full height, tip at (0, 50).
                fillPath.moveTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom);
                fillPath.lineTo(r.left, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top);
                // Right head: base at x 150, tip at (200, 50). Its closing point is written as
                // left + halfWidth + halfWidth/2 + gdValue1, which equals right - halfWidth/2 +
                // gdValue1 whenever right is not less than left.
                fillPath.moveTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top);
                fillPath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth + halfWidth / 2 + gdValue1, r.top);
                // The stroke starts at the right head's upper shaft corner. It runs left along the
                // shaft top, around the left head, back along the shaft bottom and around the
                // right head.
                linePath.moveTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top + halfHeight / 2 + gdValue2);
                // The overlap goes lineWidth left along the shaft's top edge, repeating the start
                // of the first segment.
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1 - lineWidth, r.top + halfHeight / 2 + gdValue2);
                break;
            case 12://up down arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Vertical twin of the left-right arrow. For r = (0, 0, 100, 200), halfWidth is 50
                // and halfHeight is 100. The shaft covers x 25 to 75, narrowed by gdValue2 on each
                // side, and y 50 to 150. gdValue1 pushes both shaft ends toward the tips,
                // shortening both heads.
                fillPath.addRect(r.left + halfWidth / 2 + gdValue2, r.top + halfHeight / 2 - gdValue1, r.right - halfWidth / 2 - gdValue2, gdValue1 + (r.bottom - halfHeight + halfHeight / 2), Path.Direction.CW);
                // Lower head: base at bottom - halfHeight/2 + gdValue1, here y 150, tip at the
                // bottom centre (50, 200).
                fillPath.moveTo(r.left, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.left + halfWidth, r.bottom);
                fillPath.lineTo(r.left, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                // Upper head: base at top + halfHeight/2 - gdValue1, here y 50, tip at (50, 0).
                fillPath.moveTo(r.left, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.right, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.left + halfWidth, r.top);
                fillPath.lineTo(r.left, r.top + halfHeight / 2 - gdValue1);
                // The stroke starts at the shaft's lower-left corner, goes up the shaft and round
                // the top head, then down the right shaft edge and round the bottom head.
                linePath.moveTo(r.left + halfWidth / 2 + gdValue2, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.left, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.left + halfWidth, r.top);
                linePath.lineTo(r.right, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue2, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue2, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.left + halfWidth, r.bottom);
                linePath.lineTo(r.left, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                // The closing overlap climbs lineWidth up the left shaft edge, over the start of
                // the first segment.
                linePath.lineTo(r.left + halfWidth / 2 + gdValue2, r.bottom - halfHeight + halfHeight / 2 + gdValue1 - lineWidth);
                break;
            case 13://quad arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Four-way arrow example: r = (0, 0, 200, 200) with all adjustments zero, so
                // halfWidth = halfHeight = 100. The vertical shaft spans x 75 to 125, inset three
                // quarters of halfWidth plus gdValue2, and y 50 to 150. gdValue1 pushes its ends
                // outward.
                fillPath.addRect(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.top + halfHeight / 2 - gdValue1, r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, gdValue1 + (r.bottom - halfHeight + halfHeight / 2), Path.Direction.CW);
                // Lower and upper heads have bases from x = left + 3*halfWidth/5 + gdValue3 to
                // right - 3*halfWidth/5 - gdValue3, here 60 to 140, at the shaft ends. Their tips
                // are at (100, 200) and (100, 0). gdValue3 narrows every head.
                fillPath.moveTo(r.left + 3 * halfWidth / 5 + gdValue3, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - 3 * halfWidth / 5 - gdValue3, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.left + halfWidth, r.bottom);
                fillPath.lineTo(r.left + 3 * halfWidth / 5 + gdValue3, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                fillPath.moveTo(r.left + 3 * halfWidth / 5 + gdValue3, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.right - 3 * halfWidth / 5 - gdValue3, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.left + halfWidth, r.top);
                fillPath.lineTo(r.left + 3 * halfWidth / 5 + gdValue3, r.top + halfHeight / 2 - gdValue1);
                // Horizontal shaft: x 50 to 150 and y 75 to 125 in the example. gdValue1 lengthens
                // it and gdValue2 thins it, the same roles they play for the vertical shaft.
                fillPath.addRect(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight / 2 + halfHeight / 4 + gdValue2, gdValue1 + (r.right - halfWidth + halfWidth / 2), r.bottom - halfHeight / 2 - halfHeight / 4 - gdValue2, Path.Direction.CW);
                // Left and right heads: bases span y 60 to 140 at x 50 and x 150, with tips at (0,
                // 100) and (200, 100).
                fillPath.moveTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + 3 * halfHeight / 5 + gdValue3);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom - 3 * halfHeight / 5 - gdValue3);
                fillPath.lineTo(r.left, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + 3 * halfHeight / 5 + gdValue3);
                fillPath.moveTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top + 3 * halfHeight / 5 + gdValue3);
                fillPath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - 3 * halfHeight / 5 - gdValue3);
                fillPath.lineTo(r.right, r.top + halfHeight);
                // The right head's closing x is left + 1.5 * halfWidth + gdValue1. This equals the
                // base x used just above as long as right is not less than left.
                fillPath.lineTo(r.left + halfWidth + halfWidth / 2 + gdValue1, r.top + 3 * halfHeight / 5 + gdValue3);
                // The stroke is a single contour around the whole cross. It starts at the left
                // base corner of the bottom head, passes through that tip, and goes round the four
                // arms in turn. The shaft crossing in the middle is not stroked.
                linePath.moveTo(r.left + 3 * halfWidth / 5 + gdValue3, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.left + halfWidth, r.bottom);
                linePath.lineTo(r.right - 3 * halfWidth / 5 - gdValue3, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, r.bottom - halfHeight / 2 - halfHeight / 4 - gdValue2);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 2 - halfHeight / 4 - gdValue2);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - 3 * halfHeight / 5 - gdValue3);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth + halfWidth / 2 + gdValue1, r.top + 3 * halfHeight / 5 + gdValue3);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top + 3 * halfHeight / 5 + gdValue3);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top + halfHeight / 2 + halfHeight / 4 + gdValue2);
                linePath.lineTo(r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, r.top + halfHeight / 2 + halfHeight / 4 + gdValue2);
                linePath.lineTo(r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right - 3 * halfWidth / 5 - gdValue3, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.left + halfWidth, r.top);
                linePath.lineTo(r.left + 3 * halfWidth / 5 + gdValue3, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.top + halfHeight / 2 + halfHeight / 4 + gdValue2);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight / 2 + halfHeight / 4 + gdValue2);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + 3 * halfHeight / 5 + gdValue3);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom - 3 * halfHeight / 5 - gdValue3);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom - halfHeight / 2 - halfHeight / 4 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.bottom - halfHeight / 2 - halfHeight / 4 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.left + 3 * halfWidth / 5 + gdValue3, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                // After reaching the starting base corner (60, 150), the path goes back over its
                // last short edge to the shaft corner (75, 150), so it does not end exactly on the
                // head corner.
                linePath.lineTo(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.bottom - halfHeight + halfHeight / 2 + gdValue1);
                break;
            case 14://leftRightUp
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Three-way arrow with heads up, left and right. Example r = (0, 0, 200, 200),
                // adjustments zero: the upright spans x 75 to 125 and y 50 to 120. Its lower end
                // is gdValue2 + top + 1.2 * halfHeight.
                fillPath.addRect(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.top + halfHeight / 2 - gdValue1, r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, gdValue2 + (r.top + halfHeight + halfHeight / 5), Path.Direction.CW);
                // Up head: base from x 60 to 140 at y 50, tip at (100, 0). gdValue3 narrows it,
                // and gdValue1 raises the base, shortening the head.
                fillPath.moveTo(r.left + 3 * halfWidth / 5 + gdValue3, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.right - 3 * halfWidth / 5 - gdValue3, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.left + halfWidth, r.top);
                fillPath.lineTo(r.left + 3 * halfWidth / 5 + gdValue3, r.top + halfHeight / 2 - gdValue1);
                // Cross bar: x 50 to 150 and y 120 to 180 in the example. gdValue2 moves both of
                // its edges inward, and the upright's lower end moves down by the same amount to
                // meet the bar.
                fillPath.addRect(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight + halfHeight / 5 + gdValue2, gdValue1 + (r.right - halfWidth + halfWidth / 2), r.bottom - halfHeight / 5 - gdValue2, Path.Direction.CW);
                // Side heads: bases span y = top + halfHeight + gdValue3 to bottom - gdValue3,
                // here 100 to 200, at x 50 and 150. The tips are at (0, 150) and (200, 150), level
                // with three quarters of the height rather than the centre.
                fillPath.moveTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight + gdValue3);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom - gdValue3);
                fillPath.lineTo(r.left, r.top + halfHeight + halfHeight / 2);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight + gdValue3);
                fillPath.moveTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top + halfHeight + gdValue3);
                fillPath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - gdValue3);
                fillPath.lineTo(r.right, r.top + halfHeight + halfHeight / 2);
                fillPath.lineTo(r.left + halfWidth + halfWidth / 2 + gdValue1, r.top + halfHeight + gdValue3);
                // The stroke starts at the bar's lower-right corner. It goes round the right head,
                // up the upright, round the up head and the left head, and back along the bar's
                // bottom edge.
                linePath.moveTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 5 - gdValue2);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - gdValue3);
                linePath.lineTo(r.right, r.top + halfHeight + halfHeight / 2);
                linePath.lineTo(r.left + halfWidth + halfWidth / 2 + gdValue1, r.top + halfHeight + gdValue3);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.top + halfHeight + halfHeight / 5 + gdValue2);
                linePath.lineTo(r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, r.top + halfHeight + halfHeight / 5 + gdValue2);
                linePath.lineTo(r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 2 - halfWidth / 4 - gdValue2, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right - 3 * halfWidth / 5 - gdValue3, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.left + halfWidth, r.top);
                linePath.lineTo(r.left + 3 * halfWidth / 5 + gdValue3, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.left + halfWidth / 2 + halfWidth / 4 + gdValue2, r.top + halfHeight + halfHeight / 5 + gdValue2);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight + halfHeight / 5 + gdValue2);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.top + halfHeight + gdValue3);
                linePath.lineTo(r.left, r.top + halfHeight + halfHeight / 2);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom - gdValue3);
                linePath.lineTo(r.left + halfWidth - halfWidth / 2 - gdValue1, r.bottom - halfHeight / 5 - gdValue2);
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 5 - gdValue2);
                // The overlap runs lineWidth downward from the start corner, along the first edge
                // toward the right head.
                linePath.lineTo(r.right - halfWidth + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 5 - gdValue2 + lineWidth);
                break;
            case 15://bent arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Arrow that rises along the left side, bends right and ends in a head on the
                // right. Example r = (0, 0, 200, 200) with adjustments zero: the vertical leg
                // covers x 0 to 25 and the horizontal band y 25 to 50. The head base is at x 150
                // spanning y 0 to 75, and the tip is at (200, 33.3).
                fillPath.moveTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top + halfHeight);
                // The outer bend is a cubic from the left edge at mid height to (left + halfWidth,
                // top + halfHeight/4). Its first control point equals the current point, so the
                // curve is pulled only toward the second control point on the left edge.
                fillPath.cubicTo(r.left, r.top + halfHeight, r.left, r.top + halfHeight / 4, r.left + halfWidth, r.top + halfHeight / 4);
                // The head base sits at right - gdValue1 - halfWidth/2; a positive gdValue1 moves
                // it left and lengthens the head.
                fillPath.lineTo(r.right - gdValue1 - halfWidth / 2, r.top + halfHeight / 4);
                fillPath.lineTo(r.right - gdValue1 - halfWidth / 2, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight / 3);
                fillPath.lineTo(r.right - gdValue1 - halfWidth / 2, r.top + halfHeight - halfHeight / 4);
                // The band's inner edge is at top + halfHeight/2 - gdValue2, so a positive
                // gdValue2 lifts it and thins the band.
                fillPath.lineTo(r.right - gdValue1 - halfWidth / 2, r.top + halfHeight / 2 - gdValue2);
                fillPath.lineTo(r.left + halfWidth, r.top + halfHeight / 2 - gdValue2);
                // The inner bend returns to the leg's inner edge at x = left + halfWidth/4 -
                // gdValue2, so the same gdValue2 also thins the vertical leg.
                fillPath.cubicTo(r.left + halfWidth - gdValue2, r.top + halfHeight / 2 - gdValue2, r.left + halfWidth / 4 - gdValue2, r.top + halfHeight / 2, r.left + halfWidth / 4 - gdValue2, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth / 4 - gdValue2, r.bottom);
                fillPath.lineTo(r.left, r.bottom);

                // The stroke contour repeats the fill outline point for point.
                linePath.moveTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.cubicTo(r.left, r.top + halfHeight, r.left, r.top + halfHeight / 4, r.left + halfWidth, r.top + halfHeight / 4);
                linePath.lineTo(r.right - gdValue1 - halfWidth / 2, r.top + halfHeight / 4);
                linePath.lineTo(r.right - gdValue1 - halfWidth / 2, r.top);
                linePath.lineTo(r.right, r.top + halfHeight / 3);
                linePath.lineTo(r.right - gdValue1 - halfWidth / 2, r.top + halfHeight - halfHeight / 4);
                linePath.lineTo(r.right - gdValue1 - halfWidth / 2, r.top + halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left + halfWidth, r.top + halfHeight / 2 - gdValue2);
                linePath.cubicTo(r.left + halfWidth - gdValue2, r.top + halfHeight / 2 - gdValue2, r.left + halfWidth / 4 - gdValue2, r.top + halfHeight / 2, r.left + halfWidth / 4 - gdValue2, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth / 4 - gdValue2, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                // Ends by running back along the bottom edge to the leg's inner corner, so the
                // start vertex at the bottom-left is overlapped.
                linePath.lineTo(r.left + halfWidth / 4 - gdValue2, r.bottom);

                break;
            case 16://u-turn arrow
                // U-turn arrow that reads no adjustment value; every point is a fixed fraction of
                // r. Example r = (0, 0, 200, 200): the left leg covers x 0 to 25. The outer arch
                // passes through (100, 0) and lands on the right edge at mid height. The inner
                // arch runs from (175, 100) over (100, 25) to (25, 100).
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                fillPath.moveTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top + halfHeight);
                fillPath.cubicTo(r.left, r.top + halfHeight, r.left, r.top, r.left + halfWidth, r.top);
                fillPath.cubicTo(r.left + halfWidth, r.top, r.right, r.top, r.right, r.top + halfHeight);
                // The head runs from (right + halfWidth/2, mid height), x 250 in the example and
                // so outside r, to the tip (right - halfWidth/10, top + 1.5 * halfHeight), here
                // (190, 150). It then continues to (125, 100).
                fillPath.lineTo(r.right + halfWidth / 2, r.top + halfHeight);
                fillPath.lineTo(r.right - halfWidth / 10, r.top + halfHeight + halfHeight / 2);
                fillPath.lineTo(r.right - 3 * halfWidth / 4, r.top + halfHeight);
                // Steps right to x = right - halfWidth/4, 175 in the example, where the inner arch
                // begins.
                fillPath.lineTo(r.right - halfWidth / 4, r.top + halfHeight);
                fillPath.cubicTo(r.right - halfWidth / 4, r.top + halfHeight, r.right - halfWidth / 4, r.top + halfHeight / 4, r.left + halfWidth, r.top + halfHeight / 4);
                fillPath.cubicTo(r.left + halfWidth, r.top + halfHeight / 4, r.left + halfWidth / 4, r.top + halfHeight / 4, r.left + halfWidth / 4, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth / 4, r.bottom);
                fillPath.lineTo(r.left, r.bottom);

                linePath.moveTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.cubicTo(r.left, r.top + halfHeight, r.left, r.top, r.left + halfWidth, r.top);
                linePath.cubicTo(r.left + halfWidth, r.top, r.right, r.top, r.right, r.top + halfHeight);
                linePath.lineTo(r.right + halfWidth / 2, r.top + halfHeight);
                linePath.lineTo(r.right - halfWidth / 10, r.top + halfHeight + halfHeight / 2);
                linePath.lineTo(r.right - 3 * halfWidth / 4, r.top + halfHeight);
                linePath.lineTo(r.right - halfWidth / 4, r.top + halfHeight);
                linePath.cubicTo(r.right - halfWidth / 4, r.top + halfHeight, r.right - halfWidth / 4, r.top + halfHeight / 4, r.left + halfWidth, r.top + halfHeight / 4);
                linePath.cubicTo(r.left + halfWidth, r.top + halfHeight / 4, r.left + halfWidth / 4, r.top + halfHeight / 4, r.left + halfWidth / 4, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth / 4, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                // The overlap retraces the bottom of the left leg after the contour returns to its
                // start.
                linePath.lineTo(r.left + halfWidth / 4, r.bottom);

                break;
            case 17://left right up arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Outline with one head pointing at the left edge and one pointing at the top
                // edge, joined by an L-shaped shaft. Example r = (0, 0, 200, 200), adjustments
                // zero: the left tip is (0, 150) with its base at x 50 spanning y 100 to 200. The
                // bar covers y 120 to 180 from x 50 to 180, and the upright x 120 to 180. The up
                // head's base is at y 50 spanning x 100 to 200, with the tip at (150, 0).
                fillPath.moveTo(r.left, r.bottom - halfHeight / 2 - gdValue3);
                // gdValue3 is subtracted from every y of the lower part and every x of the upright
                // and up head, so a positive value moves them up and left together.
                fillPath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight - gdValue3);
                // gdValue2 is applied on both sides of each shaft, so a positive value thickens
                // both the bar and the upright.
                fillPath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight + halfHeight / 5 - gdValue3 - gdValue2);
                fillPath.lineTo(r.left + halfWidth + halfWidth / 5 - gdValue2 - gdValue3, r.bottom - halfHeight + halfHeight / 5 - gdValue3 - gdValue2);
                fillPath.lineTo(r.left + halfWidth + halfWidth / 5 - gdValue2 - gdValue3, r.top + halfHeight / 2 + gdValue1);
                // gdValue1 moves the left head's base right and the up head's base down, each away
                // from its tip, lengthening both heads.
                fillPath.lineTo(r.left + halfWidth - gdValue3, r.top + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth / 2 - gdValue3, r.top);
                fillPath.lineTo(r.right - gdValue3, r.top + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth / 5 + gdValue2 - gdValue3, r.top + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth / 5 + gdValue2 - gdValue3, r.bottom - halfHeight / 5 - gdValue3 + gdValue2);
                fillPath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 5 - gdValue3 + gdValue2);
                fillPath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - gdValue3);
                fillPath.lineTo(r.left, r.bottom - halfHeight / 2 - gdValue3);

                linePath.moveTo(r.left, r.bottom - halfHeight / 2 - gdValue3);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight - gdValue3);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight + halfHeight / 5 - gdValue3 - gdValue2);
                linePath.lineTo(r.left + halfWidth + halfWidth / 5 - gdValue2 - gdValue3, r.bottom - halfHeight + halfHeight / 5 - gdValue3 - gdValue2);
                linePath.lineTo(r.left + halfWidth + halfWidth / 5 - gdValue2 - gdValue3, r.top + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.left + halfWidth - gdValue3, r.top + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue3, r.top);
                linePath.lineTo(r.right - gdValue3, r.top + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 5 + gdValue2 - gdValue3, r.top + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 5 + gdValue2 - gdValue3, r.bottom - halfHeight / 5 - gdValue3 + gdValue2);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 5 - gdValue3 + gdValue2);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - gdValue3);
                linePath.lineTo(r.left, r.bottom - halfHeight / 2 - gdValue3);
                // The final step retraces the last edge back toward the left head's lower base
                // corner.
                linePath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - gdValue3);

                break;
            case 18://bent up arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // A bar along the bottom edge turns up into an upright with a head at the top.
                // Example r = (0, 0, 200, 200), adjustments zero: the bar covers y 150 to 200 from
                // the left edge and the upright x 120 to 180. The head base is at y 50 spanning x
                // 100 to 200, with the tip at (150, 0).
                fillPath.moveTo(r.left, r.bottom);
                // gdValue2 thickens the bar by raising its top edge and thickens the upright by
                // moving its sides apart. gdValue1 raises the head base, shortening the head.
                fillPath.lineTo(r.left, r.bottom - halfHeight / 2 - gdValue2);
                // gdValue3 is halved for the upright edges and the tip but used in full for the
                // head's left corner. A positive value shifts the upright and tip left by
                // gdValue3/2 and the head's left corner by gdValue3, widening the head on that
                // side. The 2.0F divisor keeps the halving in floating point.
                fillPath.lineTo(r.left - gdValue2 + halfWidth + halfWidth / 5 - gdValue3 / 2.0F, r.bottom - halfHeight / 2 - gdValue2);
                fillPath.lineTo(r.left - gdValue2 + halfWidth + halfWidth / 5 - gdValue3 / 2.0F, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.right - halfWidth - gdValue3, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.right - halfWidth / 2 - gdValue3 / 2.0F, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.right + gdValue2 - halfWidth / 5 - gdValue3 / 2.0F, r.top + halfHeight / 2 - gdValue1);
                fillPath.lineTo(r.right + gdValue2 - halfWidth / 5 - gdValue3 / 2.0F, r.bottom);
                fillPath.lineTo(r.left, r.bottom);

                linePath.moveTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left - gdValue2 + halfWidth + halfWidth / 5 - gdValue3 / 2.0F, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left - gdValue2 + halfWidth + halfWidth / 5 - gdValue3 / 2.0F, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right - halfWidth - gdValue3, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue3 / 2.0F, r.top);
                linePath.lineTo(r.right, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right + gdValue2 - halfWidth / 5 - gdValue3 / 2.0F, r.top + halfHeight / 2 - gdValue1);
                linePath.lineTo(r.right + gdValue2 - halfWidth / 5 - gdValue3 / 2.0F, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                // Retraces the bottom edge back to the upright's lower-right corner after the
                // contour closes at the bottom-left.
                linePath.lineTo(r.right + gdValue2 - halfWidth / 5 - gdValue3 / 2.0F, r.bottom);

                break;
            case 19://curved right
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Curved arrow with the bend on the left and the head on the right. Example r =
                // (0, 0, 200, 200), adjustments zero: the outer curve runs from the top-right
                // corner through (0, 100) to (150, 143.3). The head base is at x 150 from y 115 to
                // 200, and the tip is at (200, 150).
                fillPath.moveTo(r.right, r.top);
                fillPath.cubicTo(r.right, r.top, r.left, r.top, r.left, r.top + halfHeight);
                // The literal 10 here and 15 on the next line are in path units and do not scale
                // with r. On small boxes they shift the head's corners by a larger share of its
                // size. gdValue1 moves the head base left, lengthening the head.
                fillPath.cubicTo(r.left, r.top + halfHeight + gdValue2 / 2.0F, r.left, r.bottom - halfHeight / 2 + gdValue2 / 2.0F, r.right - halfWidth / 2 - gdValue1, r.bottom - 2 * halfHeight / 3 + gdValue2 / 2.0F + 10);
                fillPath.lineTo(r.right - halfWidth / 2 - gdValue1, r.top + halfHeight + 15);
                fillPath.lineTo(r.right, r.bottom - halfHeight / 2);
                fillPath.lineTo(r.right - halfWidth / 2 - gdValue1, r.bottom);
                fillPath.lineTo(r.right - halfWidth / 2 - gdValue1, r.bottom - halfHeight / 3 - gdValue2 / 2.0F + 10);
                // The inner curve returns from the head to the left edge at bottom - halfHeight -
                // gdValue2/2, then runs up and across to the right edge at top + halfHeight/3 -
                // gdValue2. A positive gdValue2 therefore thins the band where it meets the
                // top-right corner.
                fillPath.cubicTo(r.right - halfWidth / 2 - gdValue1, r.bottom - halfHeight / 3 - gdValue2 / 2.0F, r.left, r.bottom - gdValue2 / 2.0F, r.left, r.bottom - halfHeight - gdValue2 / 2.0F);
                fillPath.cubicTo(r.left, r.top + halfHeight - gdValue2 / 2.0F, r.left, r.top + halfHeight / 3 - gdValue2, r.right, r.top + halfHeight / 3 - gdValue2);
                // Closes the band along the right edge back up to the top-right start.
                fillPath.lineTo(r.right, r.top);

                linePath.moveTo(r.right, r.top);
                linePath.cubicTo(r.right, r.top, r.left, r.top, r.left, r.top + halfHeight);
                linePath.cubicTo(r.left, r.top + halfHeight + gdValue2 / 2.0F, r.left, r.bottom - halfHeight / 2 + gdValue2 / 2.0F, r.right - halfWidth / 2 - gdValue1, r.bottom - 2 * halfHeight / 3 + gdValue2 / 2.0F + 10);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue1, r.top + halfHeight + 15);
                linePath.lineTo(r.right, r.bottom - halfHeight / 2);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue1, r.bottom);
                linePath.lineTo(r.right - halfWidth / 2 - gdValue1, r.bottom - halfHeight / 3 - gdValue2 / 2.0F + 10);
                linePath.cubicTo(r.right - halfWidth / 2 - gdValue1, r.bottom - halfHeight / 3 - gdValue2 / 2.0F, r.left, r.bottom - gdValue2 / 2.0F, r.left, r.bottom - halfHeight - gdValue2 / 2.0F);
                linePath.cubicTo(r.left, r.top + halfHeight - gdValue2 / 2.0F, r.left, r.top + halfHeight / 3 - gdValue2, r.right, r.top + halfHeight / 3 - gdValue2);
                linePath.lineTo(r.right, r.top);
                // Runs down the right edge again to the band's inner corner, overlapping the
                // start.
                linePath.lineTo(r.right, r.top + halfHeight / 3 - gdValue2);

                break;
            case 20://curved left
                // Left-right mirror of the curved right arrow. The bend is on the right, the head
                // base is at left + halfWidth/2 + gdValue1, and the tip is on the left edge at
                // three quarters of the height. Its fixed offsets are -2 and +2, with no
                // counterpart to the 15.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                fillPath.moveTo(r.left, r.top);
                fillPath.cubicTo(r.left, r.top, r.right, r.top, r.right, r.top + halfHeight);
                fillPath.cubicTo(r.right, r.top + halfHeight + gdValue2 / 2.0F, r.right, r.bottom - halfHeight / 2 + gdValue2 / 2.0F, r.left + halfWidth / 2 + gdValue1, r.bottom - 2 * halfHeight / 3 + gdValue2 / 2.0F - 2);
                fillPath.lineTo(r.left + halfWidth / 2 + gdValue1, r.top + halfHeight);
                fillPath.lineTo(r.left, r.bottom - halfHeight / 2);
                fillPath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom);
                fillPath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 3 - gdValue2 / 2.0F + 2);
                fillPath.cubicTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 3 - gdValue2 / 2.0F, r.right, r.bottom - gdValue2 / 2.0F, r.right, r.bottom - halfHeight - gdValue2 / 2.0F);
                fillPath.cubicTo(r.right, r.top + halfHeight - gdValue2 / 2.0F, r.right, r.top + halfHeight / 3 - gdValue2, r.left, r.top + halfHeight / 3 - gdValue2);
                fillPath.lineTo(r.left, r.top);

                linePath.moveTo(r.left, r.top);
                linePath.cubicTo(r.left, r.top, r.right, r.top, r.right, r.top + halfHeight);
                linePath.cubicTo(r.right, r.top + halfHeight + gdValue2 / 2.0F, r.right, r.bottom - halfHeight / 2 + gdValue2 / 2.0F, r.left + halfWidth / 2 + gdValue1, r.bottom - 2 * halfHeight / 3 + gdValue2 / 2.0F - 2);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue1, r.top + halfHeight);
                linePath.lineTo(r.left, r.bottom - halfHeight / 2);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom);
                linePath.lineTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 3 - gdValue2 / 2.0F + 2);
                linePath.cubicTo(r.left + halfWidth / 2 + gdValue1, r.bottom - halfHeight / 3 - gdValue2 / 2.0F, r.right, r.bottom - gdValue2 / 2.0F, r.right, r.bottom - halfHeight - gdValue2 / 2.0F);
                linePath.cubicTo(r.right, r.top + halfHeight - gdValue2 / 2.0F, r.right, r.top + halfHeight / 3 - gdValue2, r.left, r.top + halfHeight / 3 - gdValue2);
                linePath.lineTo(r.left, r.top);
                // Retraces the left edge downward but stops a fixed 5 units short of the band's
                // inner corner, rather than a lineWidth-based distance.
                linePath.lineTo(r.left, r.top + halfHeight / 3 - gdValue2 - 5);

                break;
            case 21://curve up arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Curved arrow with the bend along the bottom and the head pointing up at the
                // right. Example r = (0, 0, 200, 200), adjustments zero: the outer curve runs from
                // the top-left corner down to (100, 200) and up to (131.3, 50). The head base is
                // at y 50 from x 100 to 200, with the tip at (150, 0). The inner curve returns
                // from (170.7, 50) through (100, 200) up to (50, 0).
                fillPath.moveTo(r.left, r.top);
                fillPath.cubicTo(r.left, r.top, r.left, r.bottom, r.left + halfWidth, r.bottom);
                // gdValue1 lowers the head base, lengthening the head. gdValue2 is halved in the
                // right-hand curve points but used in full in the left leg's inner x, left +
                // halfWidth/2 - gdValue2, so a positive value narrows the band's left end. The -2
                // and +4 are fixed offsets that do not scale with r.
                fillPath.cubicTo(r.left + halfWidth, r.bottom, r.right - halfWidth / 4 + gdValue2 / 2.0F, r.bottom, r.right - 2 * halfWidth / 3 + gdValue2 / 2.0F - 2, r.top + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth, r.top + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth / 2, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth / 3 - gdValue2 / 2.0F + 4, r.top + halfHeight / 2 + gdValue1);
                fillPath.cubicTo(r.right - halfWidth / 3 - gdValue2 / 2.0F, r.top + halfHeight / 2, r.right - gdValue2 / 2.0F, r.bottom, r.right - halfWidth, r.bottom);
                fillPath.cubicTo(r.right - halfWidth, r.bottom, r.left + halfWidth / 2 - gdValue2, r.bottom, r.left + halfWidth / 2 - gdValue2, r.top);
                fillPath.lineTo(r.left, r.top);

                linePath.moveTo(r.left, r.top);
                linePath.cubicTo(r.left, r.top, r.left, r.bottom, r.left + halfWidth, r.bottom);
                linePath.cubicTo(r.left + halfWidth, r.bottom, r.right - halfWidth / 4 + gdValue2 / 2.0F, r.bottom, r.right - 2 * halfWidth / 3 + gdValue2 / 2.0F - 2, r.top + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth, r.top + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 2, r.top);
                linePath.lineTo(r.right, r.top + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 3 - gdValue2 / 2.0F + 4, r.top + halfHeight / 2 + gdValue1);
                linePath.cubicTo(r.right - halfWidth / 3 - gdValue2 / 2.0F, r.top + halfHeight / 2, r.right - gdValue2 / 2.0F, r.bottom, r.right - halfWidth, r.bottom);
                linePath.cubicTo(r.right - halfWidth, r.bottom, r.left + halfWidth / 2 - gdValue2, r.bottom, r.left + halfWidth / 2 - gdValue2, r.top);
                linePath.lineTo(r.left, r.top);
                // The overlap runs back along the top edge toward the band's inner corner,
                // stopping 5 units short of it.
                linePath.lineTo(r.left + halfWidth / 2 - gdValue2 - 5, r.top);

                break;
            case 22://curve down arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Top-bottom mirror of the curved up arrow: the bend runs along the top edge and
                // the tip is at the bottom, (150, 200) in a 200 by 200 box. The fixed offsets flip
                // sign to +2 and -4. A positive gdValue1 moves the base down toward the tip,
                // shortening the head.
                fillPath.moveTo(r.left, r.bottom);
                fillPath.cubicTo(r.left, r.bottom, r.left, r.top, r.left + halfWidth, r.top);
                fillPath.cubicTo(r.left + halfWidth, r.top, r.right - halfWidth / 4 + gdValue2 / 2.0F, r.top, r.right - 2 * halfWidth / 3 + gdValue2 / 2.0F + 2, r.bottom - halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth, r.bottom - halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth / 2, r.bottom);
                fillPath.lineTo(r.right, r.bottom - halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right - halfWidth / 3 - gdValue2 / 2.0F - 4, r.bottom - halfHeight / 2 + gdValue1);
                fillPath.cubicTo(r.right - halfWidth / 3 - gdValue2 / 2.0F, r.bottom - halfHeight / 2, r.right - gdValue2 / 2.0F, r.top, r.right - halfWidth, r.top);
                fillPath.cubicTo(r.right - halfWidth, r.top, r.left + halfWidth / 2 - gdValue2, r.top, r.left + halfWidth / 2 - gdValue2, r.bottom);
                fillPath.lineTo(r.left, r.bottom);

                linePath.moveTo(r.left, r.bottom);
                linePath.cubicTo(r.left, r.bottom, r.left, r.top, r.left + halfWidth, r.top);
                linePath.cubicTo(r.left + halfWidth, r.top, r.right - halfWidth / 4 + gdValue2 / 2.0F, r.top, r.right - 2 * halfWidth / 3 + gdValue2 / 2.0F + 2, r.bottom - halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth, r.bottom - halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 2, r.bottom);
                linePath.lineTo(r.right, r.bottom - halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right - halfWidth / 3 - gdValue2 / 2.0F - 4, r.bottom - halfHeight / 2 + gdValue1);
                linePath.cubicTo(r.right - halfWidth / 3 - gdValue2 / 2.0F, r.bottom - halfHeight / 2, r.right - gdValue2 / 2.0F, r.top, r.right - halfWidth, r.top);
                linePath.cubicTo(r.right - halfWidth, r.top, r.left + halfWidth / 2 - gdValue2, r.top, r.left + halfWidth / 2 - gdValue2, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                // The same 5-unit short overlap as the curved up arrow, here along the bottom
                // edge.
                linePath.lineTo(r.left + halfWidth / 2 - gdValue2 - 5, r.bottom);
                break;

            case 23://right with stripe arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Right arrow with two stripes before the shaft. For r = (0, 0, 200, 100) with
                // zero adjustments, the stripes cover x 0 to 5 and 10 to 20, measured in
                // twentieths of halfWidth. The shaft runs from x 25 to the head base at 100, all
                // between y 25 and 75, and the head matches code 7.
                fillPath.addRect(r.left, r.top + halfHeight / 2 + gdValue2, r.left + halfWidth / 20, r.bottom - halfHeight / 2 - gdValue2, Path.Direction.CW);
                fillPath.addRect(r.left + 2 * halfWidth / 20, r.top + halfHeight / 2 + gdValue2, r.left + 4 * halfWidth / 20, r.bottom - halfHeight / 2 - gdValue2, Path.Direction.CW);
                fillPath.addRect(r.left + 5 * halfWidth / 20, r.top + halfHeight / 2 + gdValue2, r.left + halfWidth - gdValue1, r.bottom - halfHeight / 2 - gdValue2, Path.Direction.CW);
                fillPath.moveTo(r.left + halfWidth - gdValue1, r.top);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.bottom);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.top);
                // The stripes are closed rectangles in the stroke path too, so they need no
                // overlap. Only the shaft and head form an open contour.
                linePath.addRect(r.left, r.top + halfHeight / 2 + gdValue2, r.left + halfWidth / 20, r.bottom - halfHeight / 2 - gdValue2, Path.Direction.CW);
                linePath.addRect(r.left + 2 * halfWidth / 20, r.top + halfHeight / 2 + gdValue2, r.left + 4 * halfWidth / 20, r.bottom - halfHeight / 2 - gdValue2, Path.Direction.CW);
                linePath.moveTo(r.left + 5 * halfWidth / 20, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.bottom);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left + 5 * halfWidth / 20, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left + 5 * halfWidth / 20, r.top + halfHeight / 2 + gdValue2);
                // The overlap runs lineWidth to the right along the shaft top, from x = left +
                // 5*halfWidth/20.
                linePath.lineTo(r.left + 5 * halfWidth / 20 + lineWidth, r.top + halfHeight / 2 + gdValue2);
                break;
            case 24://right notched
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Right arrow whose tail has a V notch. With r = (0, 0, 200, 100) and zero
                // adjustments, the notch apex is at (33.3, 50), a third of halfWidth in. gdValue2
                // thins the shaft and moves the apex left by a third of its value; the 3.0F
                // divisor keeps that in floating point.
                fillPath.moveTo(r.left, r.top + halfHeight / 2 + gdValue2);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.top + halfHeight / 2 + gdValue2);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.bottom);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.bottom - halfHeight / 2 - gdValue2);
                fillPath.lineTo(r.left, r.bottom - halfHeight / 2 - gdValue2);
                fillPath.lineTo(r.left + halfWidth / 3 - gdValue2 / 3.0F, r.top + halfHeight);
                fillPath.lineTo(r.left, r.top + halfHeight / 2 + gdValue2);

                linePath.moveTo(r.left, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.top + halfHeight / 2 + gdValue2);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.bottom);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left, r.bottom - halfHeight / 2 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 3 - gdValue2 / 3.0F, r.top + halfHeight);
                linePath.lineTo(r.left, r.top + halfHeight / 2 + gdValue2);
                // The overlap runs lineWidth along the shaft top from the left edge.
                linePath.lineTo(r.left + lineWidth, r.top + halfHeight / 2 + gdValue2);
                break;

            case 25://pentagon arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Home-plate arrow: a box out to x = left + halfWidth + gdValue1, then a point at
                // the centre of the right edge. For r = (0, 0, 200, 100) and gdValue1 = 20, the
                // shoulders are at x 120 and the tip at (200, 50).
                fillPath.moveTo(r.left, r.top);
                fillPath.lineTo(r.left + halfWidth + gdValue1, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth + gdValue1, r.bottom);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top);
                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top);
                // Retraces the left edge downward after the contour closes at the top-left.
                linePath.lineTo(r.left, r.bottom);
                break;
            case 26://chevron
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Like the home-plate arrow, but the left side is pushed in to a point at (left +
                // halfWidth - gdValue1, mid height). With r = (0, 0, 200, 100) and gdValue1 = 20,
                // the shoulders are at x 120 and the notch at (80, 50). The band is 100 + gdValue1
                // wide horizontally at every height: 0 to 120 at the top and 80 to 200 at the
                // middle.
                fillPath.moveTo(r.left, r.top);
                fillPath.lineTo(r.left + halfWidth + gdValue1, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.lineTo(r.left + halfWidth + gdValue1, r.bottom);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left + halfWidth - gdValue1, r.bottom - halfHeight);
                fillPath.lineTo(r.left, r.top);
                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left + halfWidth - gdValue1, r.bottom - halfHeight);
                linePath.lineTo(r.left, r.top);
                // Retraces the last edge back to the notch.
                linePath.lineTo(r.left + halfWidth - gdValue1, r.bottom - halfHeight);

                break;

            case 30://straightConnector1
                // Straight connector from the top-left to the bottom-right corner, stroke only.
                // The segment is laid down three times and ends at the bottom-right corner;
                // fillPath is left empty.
                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left, r.top);
                linePath.lineTo(r.right, r.bottom);
                break;
            case 31://straight Arrow
                // Horizontal line at mid height with barbs at the right end; only halfHeight is
                // needed.
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                linePath.moveTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.right, r.top + halfHeight);
                // Each barb goes 15 + lineWidth back and 15 + lineWidth off the line, giving a
                // 45-degree stroke sized in path units plus lineWidth. With lineWidth 3, the upper
                // barb ends at (right - 18, mid - 18). The path returns to the tip after each
                // barb, so both barbs share it.
                linePath.lineTo(r.right - 15 - lineWidth, r.top + halfHeight - 15 - lineWidth);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.right - 15 - lineWidth, r.top + halfHeight + 15 + lineWidth);
                linePath.lineTo(r.right, r.top + halfHeight);
                break;
            case 32://double Arrow
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Same right end as code 31, then a mirrored pair of barbs at the left end.
                linePath.moveTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.right - 15 - lineWidth, r.top + halfHeight - 15 - lineWidth);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.right - 15 - lineWidth, r.top + halfHeight + 15 + lineWidth);
                linePath.lineTo(r.right, r.top + halfHeight);
                // moveTo starts a new contour at the left end, so the left barbs are not joined to
                // the right tip by a connecting segment.
                linePath.moveTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.left + 15 + lineWidth, r.top + halfHeight - 15 - lineWidth);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.left + 15 + lineWidth, r.top + halfHeight + 15 + lineWidth);
                linePath.lineTo(r.left, r.top + halfHeight);
                break;

            case 33://bent connector
                // Elbow connector: horizontal from the top-left corner to x = left + halfWidth +
                // gdValue1, down to the bottom, then right to the bottom-right corner. For r = (0,
                // 0, 200, 100) and gdValue1 = -20, the vertical run is at x 80. Each horizontal
                // run is traced forward, back and forward again.
                halfWidth = Math.abs(r.right - r.left) / 2;
                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top);
                linePath.lineTo(r.left, r.top);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.bottom);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.bottom);
                linePath.lineTo(r.right, r.bottom);
                break;

            case 34://bent connector, one arrow
                // Elbow connector whose lower run is at mid height rather than the bottom, ending
                // in the same barbs as code 31. In a 200 by 100 box it drops to y 50 and points at
                // (200, 50).
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top);
                linePath.lineTo(r.left, r.top);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top + halfHeight);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top + halfHeight);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.right - 15 - lineWidth, r.top + halfHeight - 15 - lineWidth);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.right - 15 - lineWidth, r.top + halfHeight + 15 + lineWidth);
                linePath.lineTo(r.right, r.top + halfHeight);
                break;

            case 35://bent connector, two arrows
                // Elbow connector shifted down by a quarter of halfHeight. The upper run is at top
                // + halfHeight/4 and the lower at top + 1.25 * halfHeight, 12.5 and 62.5 in a 200
                // by 100 box, with barbs at both ends.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                linePath.moveTo(r.left, r.top + halfHeight / 4);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top + halfHeight / 4);
                linePath.lineTo(r.left, r.top + halfHeight / 4);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top + halfHeight / 4);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top + halfHeight + halfHeight / 4);
                linePath.lineTo(r.right, r.top + halfHeight + halfHeight / 4);
                linePath.lineTo(r.left + halfWidth + gdValue1, r.top + halfHeight + halfHeight / 4);
                linePath.lineTo(r.right, r.top + halfHeight + halfHeight / 4);
                linePath.lineTo(r.right - 15 - lineWidth, r.top + halfHeight - 15 - lineWidth + halfHeight / 4);
                linePath.lineTo(r.right, r.top + halfHeight + halfHeight / 4);
                linePath.lineTo(r.right - 15 - lineWidth, r.top + halfHeight + 15 + lineWidth + halfHeight / 4);
                linePath.lineTo(r.right, r.top + halfHeight + halfHeight / 4);

                // New contour for the left-end barbs, centred on the upper run's y.
                linePath.moveTo(r.left, r.top + halfHeight / 4);
                linePath.lineTo(r.left + 15 + lineWidth, r.top - 15 - lineWidth + halfHeight / 4);
                linePath.lineTo(r.left, r.top + halfHeight / 4);
                linePath.lineTo(r.left + 15 + lineWidth, r.top + 15 + lineWidth + halfHeight / 4);
                linePath.lineTo(r.left, r.top + halfHeight / 4);
                break;
            case 36://curved connector
                // S-shaped connector, stroke only, with no adjustments. Two cubics run from (left,
                // top + halfHeight/4) through (left + halfWidth, top + halfHeight) to (right,
                // bottom - halfHeight/4): (0, 12.5), (100, 50), (200, 87.5) for a 200 by 100 box.
                // Both halves are vertical at the midpoint, so the joint is smooth.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                linePath.moveTo(r.left, r.top + halfHeight / 4);
                linePath.cubicTo(r.left + halfWidth / 2, r.top + halfHeight / 4, r.left + halfWidth, r.top + halfHeight - 3 * halfHeight / 5, r.left + halfWidth, r.top + halfHeight);
                linePath.cubicTo(r.left + halfWidth, r.top + halfHeight, r.left + halfWidth, r.bottom - halfHeight / 4, r.right, r.bottom - halfHeight / 4);
                break;
            case 37://curved connector, one arrow
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                linePath.moveTo(r.left, r.top + halfHeight / 4);
                linePath.cubicTo(r.left + halfWidth / 2, r.top + halfHeight / 4, r.left + halfWidth, r.top + halfHeight - 3 * halfHeight / 5, r.left + halfWidth, r.top + halfHeight);
                linePath.cubicTo(r.left + halfWidth, r.top + halfHeight, r.left + halfWidth, r.bottom - halfHeight / 4, r.right, r.bottom - halfHeight / 4);
                // Barbs at the right end around the curve's end point, sized as for code 31.
                linePath.lineTo(r.right - 15 - lineWidth, r.bottom - halfHeight / 4 - 15 - lineWidth);
                linePath.lineTo(r.right, r.bottom - halfHeight / 4);
                linePath.lineTo(r.right - 15 - lineWidth, r.bottom - halfHeight / 4 + 15 + lineWidth);
                linePath.lineTo(r.right, r.bottom - halfHeight / 4);
                break;
            case 38://curved connector, two arrows
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                linePath.moveTo(r.left, r.top + halfHeight / 4);
                linePath.cubicTo(r.left + halfWidth / 2, r.top + halfHeight / 4, r.left + halfWidth, r.top + halfHeight - 3 * halfHeight / 5, r.left + halfWidth, r.top + halfHeight);
                linePath.cubicTo(r.left + halfWidth, r.top + halfHeight, r.left + halfWidth, r.bottom - halfHeight / 4, r.right, r.bottom - halfHeight / 4);
                linePath.lineTo(r.right - 15 - lineWidth, r.bottom - halfHeight / 4 - 15 - lineWidth);
                linePath.lineTo(r.right, r.bottom - halfHeight / 4);
                linePath.lineTo(r.right - 15 - lineWidth, r.bottom - halfHeight / 4 + 15 + lineWidth);
                linePath.lineTo(r.right, r.bottom - halfHeight / 4);
                // Second contour for barbs at the start point on the left.
                linePath.moveTo(r.left, r.top + halfHeight / 4);
                linePath.lineTo(r.left + 15 + lineWidth, r.top + halfHeight / 4 - 15 - lineWidth);
                linePath.lineTo(r.left, r.top + halfHeight / 4);
                linePath.lineTo(r.left + 15 + lineWidth, r.top + halfHeight / 4 + 15 + lineWidth);
                linePath.lineTo(r.left, r.top + halfHeight / 4);
                break;

            case 39://line
                // Straight line from the top-right to the bottom-left corner, the opposite
                // diagonal to code 30. It is laid down three times and goes into the stroke path
                // only.
                linePath.moveTo(r.right, r.top);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.right, r.top);
                linePath.lineTo(r.left, r.bottom);

                break;
            case 40://snip1Rect
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Rectangle with its top-right corner cut from (right - halfWidth/4 - gdValue1,
                // top) to (right, top + halfHeight/4 + gdValue1). For r = (0, 0, 200, 100) and
                // gdValue1 = 0 that is (175, 0) to (200, 12.5), so the default cut is at 45
                // degrees only when r is square. gdValue1 lengthens both legs of the cut equally.
                fillPath.moveTo(r.left, r.top);
                fillPath.lineTo(r.right - halfWidth / 4 - gdValue1, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight / 4 + gdValue1);
                fillPath.lineTo(r.right, r.bottom);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top);
                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.right - halfWidth / 4 - gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight / 4 + gdValue1);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top);
                // The overlap runs lineWidth along the top edge from the top-left start.
                linePath.lineTo(r.left + lineWidth, r.top);
                break;
            case 41://snip2SameRect
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Top corners are cut on both sides as in code 40, and bottom corners are cut by
                // gdValue2 along both axes. With gdValue2 = 0 the bottom cut points coincide and
                // those corners stay square.
                fillPath.moveTo(r.left, r.top + halfHeight / 4 + gdValue1);
                fillPath.lineTo(r.left + halfWidth / 4 + gdValue1, r.top);
                fillPath.lineTo(r.right - halfWidth / 4 - gdValue1, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight / 4 + gdValue1);
                fillPath.lineTo(r.right, r.bottom - gdValue2);
                fillPath.lineTo(r.right - gdValue2, r.bottom);
                fillPath.lineTo(r.left + gdValue2, r.bottom);
                fillPath.lineTo(r.left, r.bottom - gdValue2);
                fillPath.lineTo(r.left, r.top + halfHeight / 4 + gdValue1);

                linePath.moveTo(r.left, r.top + halfHeight / 4 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 4 + gdValue1, r.top);
                linePath.lineTo(r.right - halfWidth / 4 - gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight / 4 + gdValue1);
                linePath.lineTo(r.right, r.bottom - gdValue2);
                linePath.lineTo(r.right - gdValue2, r.bottom);
                linePath.lineTo(r.left + gdValue2, r.bottom);
                linePath.lineTo(r.left, r.bottom - gdValue2);
                linePath.lineTo(r.left, r.top + halfHeight / 4 + gdValue1);
                // Retraces the left edge downward to the lower cut.
                linePath.lineTo(r.left, r.bottom - gdValue2);

                break;
            case 42://snip2DiagRect
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Diagonal cuts: top-left and bottom-right by gdValue2 on both axes. Top-right and
                // bottom-left are cut by halfWidth/4 + gdValue1 across and halfHeight/4 + gdValue1
                // along the side.
                fillPath.moveTo(r.left, r.top + gdValue2);
                fillPath.lineTo(r.left + gdValue2, r.top);
                fillPath.lineTo(r.right - halfWidth / 4 - gdValue1, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight / 4 + gdValue1);
                fillPath.lineTo(r.right, r.bottom - gdValue2);
                fillPath.lineTo(r.right - gdValue2, r.bottom);
                fillPath.lineTo(r.left + halfWidth / 4 + gdValue1, r.bottom);
                fillPath.lineTo(r.left, r.bottom - halfHeight / 4 - gdValue1);
                fillPath.lineTo(r.left, r.top + gdValue2);

                linePath.moveTo(r.left, r.top + gdValue2);
                linePath.lineTo(r.left + gdValue2, r.top);
                linePath.lineTo(r.right - halfWidth / 4 - gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight / 4 + gdValue1);
                linePath.lineTo(r.right, r.bottom - gdValue2);
                linePath.lineTo(r.right - gdValue2, r.bottom);
                linePath.lineTo(r.left + halfWidth / 4 + gdValue1, r.bottom);
                linePath.lineTo(r.left, r.bottom - halfHeight / 4 - gdValue1);
                linePath.lineTo(r.left, r.top + gdValue2);
                // When gdValue2 is zero, the start point and the first vertex are both the
                // top-left corner, so retracing the first edge would add nothing. The overlap then
                // runs lineWidth along the top edge instead.
                if (gdValue2 != 0) linePath.lineTo(r.left + gdValue2, r.top);
                else linePath.lineTo(r.left + lineWidth, r.top);
                break;

            case 43://round1Rect
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Rectangle with only the top-right corner rounded, by a cubic from (right -
                // halfWidth/4 - gdValue1, top) to (right, top + halfHeight/2 + gdValue1). Its
                // control points are the start and the corner. For r = (0, 0, 200, 100) and
                // gdValue1 = 0, the curve runs from (175, 0) to (200, 25).
                fillPath.moveTo(r.left, r.top);
                fillPath.lineTo(r.right - halfWidth / 4 - gdValue1, r.top);
                fillPath.cubicTo(r.right - halfWidth / 4 - gdValue1, r.top, r.right, r.top, r.right, r.top + halfHeight / 2 + gdValue1);
                fillPath.lineTo(r.right, r.bottom);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top);

                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.right - halfWidth / 4 - gdValue1, r.top);
                linePath.cubicTo(r.right - halfWidth / 4 - gdValue1, r.top, r.right, r.top, r.right, r.top + halfHeight / 2 + gdValue1);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top);
                // The overlap runs lineWidth along the top edge from the top-left start.
                linePath.lineTo(r.left + lineWidth, r.top);
                break;

            case 44://round snip rect
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Top-left corner rounded from (left, top + halfHeight/2 + gdValue1) to (left +
                // halfWidth/4 + gdValue1, top), and top-right corner cut using gdValue2 the way
                // code 40 uses gdValue1. In a 200 by 100 box with zero adjustments, the curve runs
                // from (0, 25) to (25, 0) and the cut from (175, 0) to (200, 12.5).
                fillPath.moveTo(r.left, r.top + halfHeight / 2 + gdValue1);
                fillPath.cubicTo(r.left, r.top + halfHeight / 2 + gdValue1, r.left, r.top, r.left + halfWidth / 4 + gdValue1, r.top);
                fillPath.lineTo(r.right - halfWidth / 4 - gdValue2, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight / 4 + gdValue2);
                fillPath.lineTo(r.right, r.bottom);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top + halfHeight / 2 + gdValue1);

                linePath.moveTo(r.left, r.top + halfHeight / 2 + gdValue1);
                linePath.cubicTo(r.left, r.top + halfHeight / 2 + gdValue1, r.left, r.top, r.left + halfWidth / 4 + gdValue1, r.top);
                linePath.lineTo(r.right - halfWidth / 4 - gdValue2, r.top);
                linePath.lineTo(r.right, r.top + halfHeight / 4 + gdValue2);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top + halfHeight / 2 + gdValue1);
                // Retraces the left edge downward after the contour closes at the rounded corner.
                linePath.lineTo(r.left, r.bottom);
                break;
            case 45://round2 same rectangle
                // Top corners are rounded, with gdValue1 as the distance from each corner to where
                // its curve starts; no half sizes are used. Each corner cubic has one control
                // point on its start and one on the corner.
                fillPath.moveTo(r.left, r.top + gdValue1);
                fillPath.cubicTo(r.left, r.top + gdValue1, r.left, r.top, r.left + gdValue1, r.top);
                fillPath.lineTo(r.right - gdValue1, r.top);
                fillPath.cubicTo(r.right - gdValue1, r.top, r.right, r.top, r.right, r.top + gdValue1);
                // Bottom corners are rounded by gdValue2 only when it is non-zero; otherwise the
                // contour goes straight to the square bottom corners. For zero, the rounded branch
                // would give the same outline with zero-length curves.
                if (gdValue2 != 0) {
                    fillPath.lineTo(r.right, r.bottom - gdValue2);
                    fillPath.cubicTo(r.right, r.bottom - gdValue2, r.right, r.bottom, r.right - gdValue2, r.bottom);
                    fillPath.lineTo(r.left + gdValue2, r.bottom);
                    fillPath.cubicTo(r.left + gdValue2, r.bottom, r.left, r.bottom, r.left, r.bottom - gdValue2);
                    fillPath.lineTo(r.left, r.top + gdValue1);
                } else {
                    fillPath.lineTo(r.right, r.bottom);
                    fillPath.lineTo(r.left, r.bottom);
                    fillPath.lineTo(r.left, r.top + gdValue1);
                }

                // The stroke contour ends on its start point and has no extra overlap segment.
                linePath.moveTo(r.left, r.top + gdValue1);
                linePath.cubicTo(r.left, r.top + gdValue1, r.left, r.top, r.left + gdValue1, r.top);
                linePath.lineTo(r.right - gdValue1, r.top);
                linePath.cubicTo(r.right - gdValue1, r.top, r.right, r.top, r.right, r.top + gdValue1);
                if (gdValue2 != 0) {
                    linePath.lineTo(r.right, r.bottom - gdValue2);
                    linePath.cubicTo(r.right, r.bottom - gdValue2, r.right, r.bottom, r.right - gdValue2, r.bottom);
                    linePath.lineTo(r.left + gdValue2, r.bottom);
                    linePath.cubicTo(r.left + gdValue2, r.bottom, r.left, r.bottom, r.left, r.bottom - gdValue2);
                    linePath.lineTo(r.left, r.top + gdValue1);
                } else {
                    linePath.lineTo(r.right, r.bottom);
                    linePath.lineTo(r.left, r.bottom);
                    linePath.lineTo(r.left, r.top + gdValue1);
                }
                break;
            case 46://round 2 diagonal
                // Top-left and bottom-right corners use gdValue2, and top-right and bottom-left
                // use gdValue1, each rounded the same way as in code 45.
                fillPath.moveTo(r.left, r.top + gdValue2);
                fillPath.cubicTo(r.left, r.top + gdValue2, r.left, r.top, r.left + gdValue2, r.top);
                fillPath.lineTo(r.right - gdValue1, r.top);
                fillPath.cubicTo(r.right - gdValue1, r.top, r.right, r.top, r.right, r.top + gdValue1);
                fillPath.lineTo(r.right, r.bottom - gdValue2);
                fillPath.cubicTo(r.right, r.bottom - gdValue2, r.right, r.bottom, r.right - gdValue2, r.bottom);
                fillPath.lineTo(r.left + gdValue1, r.bottom);
                fillPath.cubicTo(r.left + gdValue1, r.bottom, r.left, r.bottom, r.left, r.bottom - gdValue1);
                fillPath.lineTo(r.left, r.top + gdValue2);

                linePath.moveTo(r.left, r.top + gdValue2);
                linePath.cubicTo(r.left, r.top + gdValue2, r.left, r.top, r.left + gdValue2, r.top);
                linePath.lineTo(r.right - gdValue1, r.top);
                linePath.cubicTo(r.right - gdValue1, r.top, r.right, r.top, r.right, r.top + gdValue1);
                linePath.lineTo(r.right, r.bottom - gdValue2);
                linePath.cubicTo(r.right, r.bottom - gdValue2, r.right, r.bottom, r.right - gdValue2, r.bottom);
                linePath.lineTo(r.left + gdValue1, r.bottom);
                linePath.cubicTo(r.left + gdValue1, r.bottom, r.left, r.bottom, r.left, r.bottom - gdValue1);
                linePath.lineTo(r.left, r.top + gdValue2);
                // The overlap goes lineWidth down the left edge from the top-left curve's start.
                linePath.lineTo(r.left, r.top + gdValue2 + lineWidth);
                break;

            case 47://parallelogram
                // The top edge starts gdValue1 in from the left, and the bottom edge stops
                // gdValue1 short of the right. For r = (0, 0, 200, 100) and gdValue1 = 50, the
                // corners are (50, 0), (200, 0), (150, 100) and (0, 100).
                fillPath.moveTo(r.left + gdValue1, r.top);
                fillPath.lineTo(r.right, r.top);
                fillPath.lineTo(r.right - gdValue1, r.bottom);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left + gdValue1, r.top);

                linePath.moveTo(r.left + gdValue1, r.top);
                linePath.lineTo(r.right, r.top);
                linePath.lineTo(r.right - gdValue1, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left + gdValue1, r.top);
                // The overlap runs lineWidth along the top edge from its left end.
                linePath.lineTo(r.left + gdValue1 + lineWidth, r.top);
                break;

            case 48://trapezoid
                // The narrow side is on top: both top corners move in by gdValue1. With gdValue1 =
                // 50 in a 200-wide box, the top edge runs from 50 to 150 over a full-width bottom.
                fillPath.moveTo(r.left + gdValue1, r.top);
                fillPath.lineTo(r.right - gdValue1, r.top);
                fillPath.lineTo(r.right, r.bottom);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left + gdValue1, r.top);

                linePath.moveTo(r.left + gdValue1, r.top);
                linePath.lineTo(r.right - gdValue1, r.top);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left + gdValue1, r.top);
                linePath.lineTo(r.left + gdValue1 + lineWidth, r.top);
                break;

            case 49://diamond
                // Diamond through the midpoints of the four edges. right - halfWidth equals left +
                // halfWidth as long as right is not less than left, so the top and bottom vertices
                // line up.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                fillPath.moveTo(r.left + halfWidth, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.lineTo(r.right - halfWidth, r.bottom);
                fillPath.lineTo(r.left, r.bottom - halfHeight);
                fillPath.lineTo(r.left + halfWidth, r.top);

                linePath.moveTo(r.left + halfWidth, r.top);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.right - halfWidth, r.bottom);
                linePath.lineTo(r.left, r.bottom - halfHeight);
                linePath.lineTo(r.left + halfWidth, r.top);
                // Retraces the last edge back to the left vertex.
                linePath.lineTo(r.left, r.bottom - halfHeight);
                break;

            case 50://pentagon
                // Here halfWidth and halfHeight receive the full width and height, not halves, and
                // the fractions below are taken of those. For r = (0, 0, 200, 100), the vertices
                // are (100, 0), (200, 40), (160, 100), (40, 100) and (0, 40).
                halfWidth = Math.abs(r.right - r.left);
                halfHeight = Math.abs(r.bottom - r.top);
                fillPath.moveTo(r.left + halfWidth / 2, r.top);
                fillPath.lineTo(r.right, r.top + 2 * halfHeight / 5);
                fillPath.lineTo(r.right - halfWidth / 5, r.bottom);
                fillPath.lineTo(r.left + halfWidth / 5, r.bottom);
                fillPath.lineTo(r.left, r.top + 2 * halfHeight / 5);
                fillPath.lineTo(r.left + halfWidth / 2, r.top);

                linePath.moveTo(r.left + halfWidth / 2, r.top);
                linePath.lineTo(r.right, r.top + 2 * halfHeight / 5);
                linePath.lineTo(r.right - halfWidth / 5, r.bottom);
                linePath.lineTo(r.left + halfWidth / 5, r.bottom);
                linePath.lineTo(r.left, r.top + 2 * halfHeight / 5);
                linePath.lineTo(r.left + halfWidth / 2, r.top);
                linePath.lineTo(r.left, r.top + 2 * halfHeight / 5);
                break;

            case 51://hexagon
                // Top and bottom edges are inset by gdValue1 from each side, and the side vertices
                // sit at mid height, so only halfHeight is needed. For r = (0, 0, 200, 100) and
                // gdValue1 = 50, the vertices are (50, 0), (150, 0), (200, 50), (150, 100), (50,
                // 100) and (0, 50).
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                fillPath.moveTo(r.left + gdValue1, r.top);
                fillPath.lineTo(r.right - gdValue1, r.top);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.lineTo(r.right - gdValue1, r.bottom);
                fillPath.lineTo(r.left + gdValue1, r.bottom);
                fillPath.lineTo(r.left, r.top + halfHeight);
                fillPath.lineTo(r.left + gdValue1, r.top);

                linePath.moveTo(r.left + gdValue1, r.top);
                linePath.lineTo(r.right - gdValue1, r.top);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.lineTo(r.right - gdValue1, r.bottom);
                linePath.lineTo(r.left + gdValue1, r.bottom);
                linePath.lineTo(r.left, r.top + halfHeight);
                linePath.lineTo(r.left + gdValue1, r.top);
                // Retraces the last edge back to the left vertex.
                linePath.lineTo(r.left, r.top + halfHeight);
                break;

            case 52://heptagon
                // Seven-sided outline built from fixed fractions of the half sizes, with no
                // adjustments. For r = (0, 0, 200, 100), the apex is (100, 0), followed by (180,
                // 25), (200, 66.7), (142.9, 100), (57.1, 100), (0, 66.7) and (20, 25).
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                fillPath.moveTo(r.left + halfWidth, r.top);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + halfHeight / 2);
                fillPath.lineTo(r.right, r.bottom - 2 * halfHeight / 3);
                fillPath.lineTo(r.right - 4 * halfWidth / 7, r.bottom);
                fillPath.lineTo(r.left + 4 * halfWidth / 7, r.bottom);
                fillPath.lineTo(r.left, r.bottom - 2 * halfHeight / 3);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + halfHeight / 2);
                fillPath.lineTo(r.left + halfWidth, r.top);

                linePath.moveTo(r.left + halfWidth, r.top);
                linePath.lineTo(r.right - halfWidth / 5, r.top + halfHeight / 2);
                linePath.lineTo(r.right, r.bottom - 2 * halfHeight / 3);
                linePath.lineTo(r.right - 4 * halfWidth / 7, r.bottom);
                linePath.lineTo(r.left + 4 * halfWidth / 7, r.bottom);
                linePath.lineTo(r.left, r.bottom - 2 * halfHeight / 3);
                linePath.lineTo(r.left + halfWidth / 5, r.top + halfHeight / 2);
                linePath.lineTo(r.left + halfWidth, r.top);
                linePath.lineTo(r.left + halfWidth / 5, r.top + halfHeight / 2);
                break;

            case 53://octagon
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Every corner of r is cut by gdValue1 along both axes. With gdValue1 = 0 the
                // points collapse onto the rectangle's corners.
                fillPath.moveTo(r.left + gdValue1, r.top);
                fillPath.lineTo(r.right - gdValue1, r.top);
                fillPath.lineTo(r.right, r.top + gdValue1);
                fillPath.lineTo(r.right, r.bottom - gdValue1);
                fillPath.lineTo(r.right - gdValue1, r.bottom);
                fillPath.lineTo(r.left + gdValue1, r.bottom);
                fillPath.lineTo(r.left, r.bottom - gdValue1);
                fillPath.lineTo(r.left, r.top + gdValue1);
                fillPath.lineTo(r.left + gdValue1, r.top);

                linePath.moveTo(r.left + gdValue1, r.top);
                linePath.lineTo(r.right - gdValue1, r.top);
                linePath.lineTo(r.right, r.top + gdValue1);
                linePath.lineTo(r.right, r.bottom - gdValue1);
                linePath.lineTo(r.right - gdValue1, r.bottom);
                linePath.lineTo(r.left + gdValue1, r.bottom);
                linePath.lineTo(r.left, r.bottom - gdValue1);
                linePath.lineTo(r.left, r.top + gdValue1);
                linePath.lineTo(r.left + gdValue1, r.top);
                // Retraces the last edge back to the left side.
                linePath.lineTo(r.left, r.top + gdValue1);
                break;

            case 54://decagon
                // Ten-sided outline from fixed fractions, with no adjustments. For r = (0, 0, 200,
                // 100), the top edge covers x 71.4 to 128.6. It is followed by (175, 20), (200,
                // 50), (175, 80), the bottom edge from 128.6 to 71.4, and the mirrored left side.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                fillPath.moveTo(r.left + 5 * halfWidth / 7, r.top);
                fillPath.lineTo(r.right - 5 * halfWidth / 7, r.top);
                fillPath.lineTo(r.right - halfWidth / 4, r.top + 2 * halfHeight / 5);
                fillPath.lineTo(r.right, r.bottom - halfHeight);
                fillPath.lineTo(r.right - halfWidth / 4, r.bottom - 2 * halfHeight / 5);
                fillPath.lineTo(r.right - 5 * halfWidth / 7, r.bottom);
                fillPath.lineTo(r.left + 5 * halfWidth / 7, r.bottom);
                fillPath.lineTo(r.left + halfWidth / 4, r.bottom - 2 * halfHeight / 5);
                fillPath.lineTo(r.left, r.bottom - halfHeight);
                fillPath.lineTo(r.left + halfWidth / 4, r.top + 2 * halfHeight / 5);
                fillPath.lineTo(r.left + 5 * halfWidth / 7, r.top);

                linePath.moveTo(r.left + 5 * halfWidth / 7, r.top);
                linePath.lineTo(r.right - 5 * halfWidth / 7, r.top);
                linePath.lineTo(r.right - halfWidth / 4, r.top + 2 * halfHeight / 5);
                linePath.lineTo(r.right, r.bottom - halfHeight);
                linePath.lineTo(r.right - halfWidth / 4, r.bottom - 2 * halfHeight / 5);
                linePath.lineTo(r.right - 5 * halfWidth / 7, r.bottom);
                linePath.lineTo(r.left + 5 * halfWidth / 7, r.bottom);
                linePath.lineTo(r.left + halfWidth / 4, r.bottom - 2 * halfHeight / 5);
                linePath.lineTo(r.left, r.bottom - halfHeight);
                linePath.lineTo(r.left + halfWidth / 4, r.top + 2 * halfHeight / 5);
                linePath.lineTo(r.left + 5 * halfWidth / 7, r.top);
                linePath.lineTo(r.left + halfWidth / 4, r.top + 2 * halfHeight / 5);
                break;

            case 55://dodecagon
                // Twelve-sided outline from fixed fractions, with no adjustments. For r = (0, 0,
                // 200, 200), the top edge covers x 75 to 125. It is followed by (175, 28.6), the
                // right edge from y 75 to 125, (175, 171.4), the bottom edge from 125 to 75, and
                // the mirrored left side.
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                fillPath.moveTo(r.left + halfWidth - halfWidth / 4, r.top);
                fillPath.lineTo(r.left + halfWidth + halfWidth / 4, r.top);
                fillPath.lineTo(r.right - halfWidth / 4, r.top + 2 * halfHeight / 7);
                fillPath.lineTo(r.right, r.top + halfHeight - halfHeight / 4);
                fillPath.lineTo(r.right, r.top + halfHeight + halfHeight / 4);
                fillPath.lineTo(r.right - halfWidth / 4, r.bottom - 2 * halfHeight / 7);
                fillPath.lineTo(r.right - halfWidth + halfWidth / 4, r.bottom);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 4, r.bottom);
                fillPath.lineTo(r.left + halfWidth / 4, r.bottom - 2 * halfHeight / 7);
                fillPath.lineTo(r.left, r.top + halfHeight + halfHeight / 4);
                fillPath.lineTo(r.left, r.top + halfHeight - halfHeight / 4);
                fillPath.lineTo(r.left + halfWidth / 4, r.top + 2 * halfHeight / 7);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 4, r.top);

                linePath.moveTo(r.left + halfWidth - halfWidth / 4, r.top);
                linePath.lineTo(r.left + halfWidth + halfWidth / 4, r.top);
                linePath.lineTo(r.right - halfWidth / 4, r.top + 2 * halfHeight / 7);
                linePath.lineTo(r.right, r.top + halfHeight - halfHeight / 4);
                linePath.lineTo(r.right, r.top + halfHeight + halfHeight / 4);
                linePath.lineTo(r.right - halfWidth / 4, r.bottom - 2 * halfHeight / 7);
                linePath.lineTo(r.right - halfWidth + halfWidth / 4, r.bottom);
                linePath.lineTo(r.left + halfWidth - halfWidth / 4, r.bottom);
                linePath.lineTo(r.left + halfWidth / 4, r.bottom - 2 * halfHeight / 7);
                linePath.lineTo(r.left, r.top + halfHeight + halfHeight / 4);
                linePath.lineTo(r.left, r.top + halfHeight - halfHeight / 4);
                linePath.lineTo(r.left + halfWidth / 4, r.top + 2 * halfHeight / 7);
                linePath.lineTo(r.left + halfWidth - halfWidth / 4, r.top);
                linePath.lineTo(r.left + halfWidth / 4, r.top + 2 * halfHeight / 7);
                break;

            case 60://chord
                // Chord: the same arc as code 4, added to both paths. The fill path holds the arc
                // as an open contour, which filling treats as closed by the straight chord between
                // its ends. The stroke path draws only the curved part.
                fillPath.addArc(r, gdValue1, gdValue2);
                linePath.addArc(r, gdValue1, gdValue2);
                break;

            case 61://tear drop
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // The outline follows the box like a rounded shape, but the top-right quadrant is
                // replaced by a point at (right - gdValue1, top + gdValue1). For r = (0, 0, 200,
                // 100) and gdValue1 = 20 the point is at (180, 20); with gdValue1 = 0 it reaches
                // the box corner. The other three quadrants are cubics with a box corner as
                // control point.
                fillPath.moveTo(r.left + halfWidth, r.top);
                fillPath.cubicTo(r.left + halfWidth, r.top, r.right - gdValue1, r.top + gdValue1, r.right - gdValue1, r.top + gdValue1);
                fillPath.lineTo(r.right, r.top + halfHeight);
                fillPath.cubicTo(r.right, r.top + halfHeight, r.right, r.bottom, r.right - halfWidth, r.bottom);
                fillPath.cubicTo(r.right - halfWidth, r.bottom, r.left, r.bottom, r.left, r.top + halfHeight);
                fillPath.cubicTo(r.left, r.top + halfHeight, r.left, r.top, r.left + halfWidth, r.top);
                linePath.moveTo(r.left + halfWidth, r.top);
                linePath.cubicTo(r.left + halfWidth, r.top, r.right - gdValue1, r.top + gdValue1, r.right - gdValue1, r.top + gdValue1);
                linePath.lineTo(r.right, r.top + halfHeight);
                linePath.cubicTo(r.right, r.top + halfHeight, r.right, r.bottom, r.right - halfWidth, r.bottom);
                linePath.cubicTo(r.right - halfWidth, r.bottom, r.left, r.bottom, r.left, r.top + halfHeight);
                linePath.cubicTo(r.left, r.top + halfHeight, r.left, r.top, r.left + halfWidth, r.top);
                // The overlap is half of lineWidth, computed as a float, along the top from the
                // top centre.
                linePath.lineTo(r.left + halfWidth + lineWidth / 2.0F, r.top);
                break;

            case 62://frame
                fillPath.moveTo(r.left, r.top);
                // The filled frame is four non-overlapping bands of thickness gdValue1: a
                // full-width top, the right side below it, the bottom short of the right band, and
                // the left side between top and bottom. For r = (0, 0, 200, 100) and gdValue1 =
                // 10, these are (0,0)-(200,10), (190,10)-(200,100), (0,90)-(190,100) and
                // (0,10)-(10,90).
                fillPath.addRect(r.left, r.top, r.right, gdValue1 + r.top, Path.Direction.CW);
                fillPath.addRect(r.right - gdValue1, gdValue1 + r.top, r.right, r.bottom, Path.Direction.CW);
                fillPath.addRect(r.left, r.bottom - gdValue1, r.right - gdValue1, r.bottom, Path.Direction.CW);
                fillPath.addRect(r.left, r.top + gdValue1, r.left + gdValue1, r.bottom - gdValue1, Path.Direction.CW);

                // The stroke path outlines the outer rectangle and, as a second contour, the inner
                // opening. Each contour ends by retracing its left edge.
                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.right, r.top);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top);
                linePath.lineTo(r.left, r.bottom);
                linePath.moveTo(r.left + gdValue1, r.top + gdValue1);
                linePath.lineTo(r.right - gdValue1, r.top + gdValue1);
                linePath.lineTo(r.right - gdValue1, r.bottom - gdValue1);
                linePath.lineTo(r.left + gdValue1, r.bottom - gdValue1);
                linePath.lineTo(r.left + gdValue1, r.top + gdValue1);
                linePath.lineTo(r.left + gdValue1, r.bottom - gdValue1);

                break;
            case 63://Half Frame
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Half frame: an outline along the top and left edges. For r = (0, 0, 200, 100)
                // with gdValue1 = gdValue2 = 20, the corners are (0, 0), (200, 0), (150, 20), (20,
                // 20), (20, 75) and (0, 100). gdValue1 is the left arm's thickness and gdValue2
                // the top arm's.
                fillPath.moveTo(r.left, r.top);
                fillPath.lineTo(r.right, r.top);
                fillPath.lineTo(r.right - halfWidth / 2, r.top + gdValue2);
                fillPath.lineTo(r.left + gdValue1, r.top + gdValue2);
                fillPath.lineTo(r.left + gdValue1, r.bottom - halfHeight / 2);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top);

                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.right, r.top);
                linePath.lineTo(r.right - halfWidth / 2, r.top + gdValue2);
                linePath.lineTo(r.left + gdValue1, r.top + gdValue2);
                linePath.lineTo(r.left + gdValue1, r.bottom - halfHeight / 2);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top);
                // Retraces the left edge downward after closing at the top-left.
                linePath.lineTo(r.left, r.bottom);
                break;

            case 64://corner
                // L-shaped corner: a vertical arm gdValue1 wide on the left and a horizontal arm
                // gdValue2 tall along the bottom. For r = (0, 0, 200, 100), gdValue1 = 30 and
                // gdValue2 = 20, the corners are (0, 0), (30, 0), (30, 80), (200, 80), (200, 100)
                // and (0, 100).
                fillPath.moveTo(r.left, r.top);
                fillPath.lineTo(r.left + gdValue1, r.top);
                fillPath.lineTo(r.left + gdValue1, r.bottom - gdValue2);
                fillPath.lineTo(r.right, r.bottom - gdValue2);
                fillPath.lineTo(r.right, r.bottom);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top);

                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.left + gdValue1, r.top);
                linePath.lineTo(r.left + gdValue1, r.bottom - gdValue2);
                linePath.lineTo(r.right, r.bottom - gdValue2);
                linePath.lineTo(r.right, r.bottom);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top);
                linePath.lineTo(r.left, r.bottom);
                break;

            case 65://diagStripe
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // The stripe's upper-left edge starts halfWidth - gdValue1 along the top and
                // halfHeight - gdValue1 down the left side. Each offset falls back to 0 when
                // gdValue1 is not smaller than that half size. For r = (0, 0, 200, 100) and
                // gdValue1 = 30, the corners are (70, 0), (200, 0), (0, 100) and (0, 20). With
                // gdValue1 = 60, the left-side offset drops to 0 while the top offset is 40.
                fillPath.moveTo(r.left + (halfWidth > gdValue1 ? halfWidth - gdValue1 : 0), r.top);
                fillPath.lineTo(r.right, r.top);
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top + (halfHeight > gdValue1 ? halfHeight - gdValue1 : 0));
                fillPath.lineTo(r.left + (halfWidth > gdValue1 ? halfWidth - gdValue1 : 0), r.top);

                linePath.moveTo(r.left + (halfWidth > gdValue1 ? halfWidth - gdValue1 : 0), r.top);
                linePath.lineTo(r.right, r.top);
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top + (halfHeight > gdValue1 ? halfHeight - gdValue1 : 0));
                linePath.lineTo(r.left + (halfWidth > gdValue1 ? halfWidth - gdValue1 : 0), r.top);
                // Retraces the last edge back to the left side.
                linePath.lineTo(r.left, r.top + (halfHeight > gdValue1 ? halfHeight - gdValue1 : 0));
                break;

            case 66://plus
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Plus sign whose arms reach the box edges. gdValue1 is cut from each corner, so
                // the vertical arm is width - 2 * gdValue1 wide and the horizontal arm height - 2
                // * gdValue1 tall. For r = (0, 0, 200, 100) and gdValue1 = 30, the arms span x 30
                // to 170 and y 30 to 70.
                fillPath.moveTo(r.left + gdValue1, r.top);
                fillPath.lineTo(r.right - gdValue1, r.top);
                fillPath.lineTo(r.right - gdValue1, r.top + gdValue1);
                fillPath.lineTo(r.right, r.top + gdValue1);
                fillPath.lineTo(r.right, r.bottom - gdValue1);
                fillPath.lineTo(r.right - gdValue1, r.bottom - gdValue1);
                fillPath.lineTo(r.right - gdValue1, r.bottom);
                fillPath.lineTo(r.left + gdValue1, r.bottom);
                fillPath.lineTo(r.left + gdValue1, r.bottom - gdValue1);
                fillPath.lineTo(r.left, r.bottom - gdValue1);
                fillPath.lineTo(r.left, r.top + gdValue1);
                fillPath.lineTo(r.left + gdValue1, r.top + gdValue1);
                fillPath.lineTo(r.left + gdValue1, r.top);
                linePath.moveTo(r.left + gdValue1, r.top);
                linePath.lineTo(r.right - gdValue1, r.top);
                linePath.lineTo(r.right - gdValue1, r.top + gdValue1);
                linePath.lineTo(r.right, r.top + gdValue1);
                linePath.lineTo(r.right, r.bottom - gdValue1);
                linePath.lineTo(r.right - gdValue1, r.bottom - gdValue1);
                linePath.lineTo(r.right - gdValue1, r.bottom);
                linePath.lineTo(r.left + gdValue1, r.bottom);
                linePath.lineTo(r.left + gdValue1, r.bottom - gdValue1);
                linePath.lineTo(r.left, r.bottom - gdValue1);
                linePath.lineTo(r.left, r.top + gdValue1);
                linePath.lineTo(r.left + gdValue1, r.top + gdValue1);
                linePath.lineTo(r.left + gdValue1, r.top);
                // Retraces the last edge back down to the inner corner.
                linePath.lineTo(r.left + gdValue1, r.top + gdValue1);
                break;
            case 67://math plus
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Math plus inside a margin of a quarter of each half size. For r = (0, 0, 200,
                // 200) and gdValue1 = 0, the vertical bar covers x 75 to 125 and y 25 to 175, and
                // the horizontal bar y 75 to 125 and x 25 to 175. A positive gdValue1 widens both
                // bars by gdValue1 on each side without moving their ends.
                fillPath.moveTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight / 4);
                fillPath.lineTo(r.left + gdValue1 + halfWidth + halfWidth / 4, r.top + halfHeight / 4);
                fillPath.lineTo(r.left + gdValue1 + halfWidth + halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                fillPath.lineTo(r.right - halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                fillPath.lineTo(r.right - halfWidth / 4, r.top + halfHeight + halfHeight / 4 + gdValue1);
                fillPath.lineTo(r.left + gdValue1 + halfWidth + halfWidth / 4, r.top + halfHeight + halfHeight / 4 + gdValue1);
                fillPath.lineTo(r.left + gdValue1 + halfWidth + halfWidth / 4, r.bottom - halfHeight / 4);
                fillPath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.bottom - halfHeight / 4);
                fillPath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight + halfHeight / 4 + gdValue1);
                fillPath.lineTo(r.left + halfWidth / 4, r.top + halfHeight + halfHeight / 4 + gdValue1);
                fillPath.lineTo(r.left + halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                fillPath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                fillPath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight / 4);

                linePath.moveTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight / 4);
                linePath.lineTo(r.left + gdValue1 + halfWidth + halfWidth / 4, r.top + halfHeight / 4);
                linePath.lineTo(r.left + gdValue1 + halfWidth + halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 4, r.top + halfHeight + halfHeight / 4 + gdValue1);
                linePath.lineTo(r.left + gdValue1 + halfWidth + halfWidth / 4, r.top + halfHeight + halfHeight / 4 + gdValue1);
                linePath.lineTo(r.left + gdValue1 + halfWidth + halfWidth / 4, r.bottom - halfHeight / 4);
                linePath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.bottom - halfHeight / 4);
                linePath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight + halfHeight / 4 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 4, r.top + halfHeight + halfHeight / 4 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                linePath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                linePath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight / 4);
                // Retraces the last edge back down to the inner corner.
                linePath.lineTo(r.left - gdValue1 + halfWidth - halfWidth / 4, r.top + halfHeight - halfHeight / 4 - gdValue1);
                break;
            case 68://math minus
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // The minus bar starts a fifth of halfWidth inside each side and is centred
                // vertically. Its thickness is two thirds of halfHeight plus 2 * gdValue1. For r =
                // (0, 0, 200, 100) and gdValue1 = 0, it covers x 20 to 180 and y 33.3 to 66.7.
                fillPath.moveTo(r.left + halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);

                linePath.moveTo(r.left + halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                // Retraces the left edge downward.
                linePath.lineTo(r.left + halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                break;

            case 69://math multiply
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Multiplication sign drawn as one twelve-point outline from fixed fractions; the
                // adjustment values are not read. For r = (0, 0, 200, 200), arm-end points include
                // (33.3, 66.7) and (80, 50). The inner vertices (100, 80), (114.3, 100), (100,
                // 120) and (85.7, 100) surround the centre.
                fillPath.moveTo(r.left + halfWidth / 3, r.top + 2 * halfHeight / 3);
                fillPath.lineTo(r.left + 4 * halfWidth / 5, r.top + halfHeight / 2);
                fillPath.lineTo(r.left + halfWidth, r.top + 4 * halfHeight / 5);
                fillPath.lineTo(r.right - 4 * halfWidth / 5, r.top + halfHeight / 2);
                fillPath.lineTo(r.right - halfWidth / 3, r.top + 2 * halfHeight / 3);
                fillPath.lineTo(r.right - 6 * halfWidth / 7, r.top + halfHeight);
                fillPath.lineTo(r.right - halfWidth / 3, r.bottom - 2 * halfHeight / 3);
                fillPath.lineTo(r.right - 4 * halfWidth / 5, r.bottom - halfHeight / 2);
                fillPath.lineTo(r.left + halfWidth, r.bottom - 4 * halfHeight / 5);
                fillPath.lineTo(r.left + 4 * halfWidth / 5, r.bottom - halfHeight / 2);
                fillPath.lineTo(r.left + halfWidth / 3, r.bottom - 2 * halfHeight / 3);
                fillPath.lineTo(r.left + 6 * halfWidth / 7, r.bottom - halfHeight);
                fillPath.lineTo(r.left + halfWidth / 3, r.top + 2 * halfHeight / 3);

                linePath.moveTo(r.left + halfWidth / 3, r.top + 2 * halfHeight / 3);
                linePath.lineTo(r.left + 4 * halfWidth / 5, r.top + halfHeight / 2);
                linePath.lineTo(r.left + halfWidth, r.top + 4 * halfHeight / 5);
                linePath.lineTo(r.right - 4 * halfWidth / 5, r.top + halfHeight / 2);
                linePath.lineTo(r.right - halfWidth / 3, r.top + 2 * halfHeight / 3);
                linePath.lineTo(r.right - 6 * halfWidth / 7, r.top + halfHeight);
                linePath.lineTo(r.right - halfWidth / 3, r.bottom - 2 * halfHeight / 3);
                linePath.lineTo(r.right - 4 * halfWidth / 5, r.bottom - halfHeight / 2);
                linePath.lineTo(r.left + halfWidth, r.bottom - 4 * halfHeight / 5);
                linePath.lineTo(r.left + 4 * halfWidth / 5, r.bottom - halfHeight / 2);
                linePath.lineTo(r.left + halfWidth / 3, r.bottom - 2 * halfHeight / 3);
                linePath.lineTo(r.left + 6 * halfWidth / 7, r.bottom - halfHeight);
                linePath.lineTo(r.left + halfWidth / 3, r.top + 2 * halfHeight / 3);
                // Retraces the last edge back to the left inner vertex.
                linePath.lineTo(r.left + 6 * halfWidth / 7, r.bottom - halfHeight);

                break;
            case 70://math divide
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Division sign: two dots of radius gdValue2 on the vertical centre line, at top +
                // halfHeight/5 + gdValue3 and bottom - halfHeight/5 - gdValue3, plus the same bar
                // as the minus sign. For r = (0, 0, 200, 100), gdValue2 = 10 and gdValue3 = 0, the
                // dots are centred at (100, 10) and (100, 90). gdValue3 moves both dots toward the
                // bar.
                fillPath.addCircle(r.left + halfWidth, r.top + halfHeight / 5 + gdValue3, gdValue2, Path.Direction.CW);
                fillPath.moveTo(r.left + halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                fillPath.addCircle(r.left + halfWidth, r.bottom - halfHeight / 5 - gdValue3, gdValue2, Path.Direction.CW);

                // The stroke path repeats the two circles as closed contours, and the bar with its
                // left-edge retrace.
                linePath.addCircle(r.left + halfWidth, r.top + halfHeight / 5 + gdValue3, gdValue2, Path.Direction.CW);
                linePath.moveTo(r.left + halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                linePath.lineTo(r.right - halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                linePath.lineTo(r.left + halfWidth / 5, r.top + halfHeight - halfHeight / 3 - gdValue1);
                linePath.lineTo(r.left + halfWidth / 5, r.top + halfHeight + halfHeight / 3 + gdValue1);
                linePath.addCircle(r.left + halfWidth, r.bottom - halfHeight / 5 - gdValue3, gdValue2, Path.Direction.CW);

                break;

            case 71://math equal
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Equals sign: two bars spanning from a fifth of halfWidth inside each side, each
                // 2 * gdValue1 thick. They are centred at top + 4*halfHeight/5 - gdValue2 and
                // bottom - 4*halfHeight/5 + gdValue2. For r = (0, 0, 200, 100), gdValue1 = 5 and
                // gdValue2 = 0, the bars cover y 35 to 45 and 55 to 65. gdValue2 pushes them
                // apart, and with gdValue1 = 0 both collapse to lines.
                fillPath.moveTo(r.left + halfWidth / 5, r.top + 4 * halfHeight / 5 - gdValue1 - gdValue2);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + 4 * halfHeight / 5 - gdValue1 - gdValue2);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + 4 * halfHeight / 5 + gdValue1 - gdValue2);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + 4 * halfHeight / 5 + gdValue1 - gdValue2);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + 4 * halfHeight / 5 - gdValue1 - gdValue2);

                fillPath.moveTo(r.left + halfWidth / 5, r.bottom - 4 * halfHeight / 5 - gdValue1 + gdValue2);
                fillPath.lineTo(r.right - halfWidth / 5, r.bottom - 4 * halfHeight / 5 - gdValue1 + gdValue2);
                fillPath.lineTo(r.right - halfWidth / 5, r.bottom - 4 * halfHeight / 5 + gdValue1 + gdValue2);
                fillPath.lineTo(r.left + halfWidth / 5, r.bottom - 4 * halfHeight / 5 + gdValue1 + gdValue2);
                fillPath.lineTo(r.left + halfWidth / 5, r.bottom - 4 * halfHeight / 5 - gdValue1 + gdValue2);

                // Each bar in the stroke path is its own contour and ends by retracing its left
                // edge.
                linePath.moveTo(r.left + halfWidth / 5, r.top + 4 * halfHeight / 5 - gdValue1 - gdValue2);
                linePath.lineTo(r.right - halfWidth / 5, r.top + 4 * halfHeight / 5 - gdValue1 - gdValue2);
                linePath.lineTo(r.right - halfWidth / 5, r.top + 4 * halfHeight / 5 + gdValue1 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.top + 4 * halfHeight / 5 + gdValue1 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.top + 4 * halfHeight / 5 - gdValue1 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.top + 4 * halfHeight / 5 + gdValue1 - gdValue2);


                linePath.moveTo(r.left + halfWidth / 5, r.bottom - 4 * halfHeight / 5 - gdValue1 + gdValue2);
                linePath.lineTo(r.right - halfWidth / 5, r.bottom - 4 * halfHeight / 5 - gdValue1 + gdValue2);
                linePath.lineTo(r.right - halfWidth / 5, r.bottom - 4 * halfHeight / 5 + gdValue1 + gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.bottom - 4 * halfHeight / 5 + gdValue1 + gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.bottom - 4 * halfHeight / 5 - gdValue1 + gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.bottom - 4 * halfHeight / 5 + gdValue1 + gdValue2);

                break;

            case 72://math not equal
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Not-equal sign: bars as for the equals sign, but centred two thirds of
                // halfHeight from the top and from the bottom, at 33.3 and 66.7 for r = (0, 0,
                // 200, 100).
                fillPath.moveTo(r.left + halfWidth / 5, r.top + 2 * halfHeight / 3 - gdValue1 - gdValue2);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + 2 * halfHeight / 3 - gdValue1 - gdValue2);
                fillPath.lineTo(r.right - halfWidth / 5, r.top + 2 * halfHeight / 3 + gdValue1 - gdValue2);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + 2 * halfHeight / 3 + gdValue1 - gdValue2);
                fillPath.lineTo(r.left + halfWidth / 5, r.top + 2 * halfHeight / 3 - gdValue1 - gdValue2);

                fillPath.moveTo(r.left + halfWidth / 5, r.bottom - 2 * halfHeight / 3 - gdValue1 + gdValue2);
                fillPath.lineTo(r.right - halfWidth / 5, r.bottom - 2 * halfHeight / 3 - gdValue1 + gdValue2);
                fillPath.lineTo(r.right - halfWidth / 5, r.bottom - 2 * halfHeight / 3 + gdValue1 + gdValue2);
                fillPath.lineTo(r.left + halfWidth / 5, r.bottom - 2 * halfHeight / 3 + gdValue1 + gdValue2);
                fillPath.lineTo(r.left + halfWidth / 5, r.bottom - 2 * halfHeight / 3 - gdValue1 + gdValue2);

                //slant line draw
                fillPath.moveTo(r.left + halfWidth + halfWidth / 8, r.top);
                // The slash is a quadrilateral with corners (112.5, 0), (125, 12.5), (87.5, 100)
                // and (75, 87.5) for r = (0, 0, 200, 100). It reads no adjustment, so moving the
                // bars does not move it.
                fillPath.lineTo(r.left + halfWidth + halfWidth / 4, r.top + halfHeight / 4);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 8, r.bottom);
                fillPath.lineTo(r.left + halfWidth - halfWidth / 4, r.bottom - halfHeight / 4);
                fillPath.lineTo(r.left + halfWidth + halfWidth / 8, r.top);


                linePath.moveTo(r.left + halfWidth / 5, r.top + 2 * halfHeight / 3 - gdValue1 - gdValue2);
                linePath.lineTo(r.right - halfWidth / 5, r.top + 2 * halfHeight / 3 - gdValue1 - gdValue2);
                linePath.lineTo(r.right - halfWidth / 5, r.top + 2 * halfHeight / 3 + gdValue1 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.top + 2 * halfHeight / 3 + gdValue1 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.top + 2 * halfHeight / 3 - gdValue1 - gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.top + 2 * halfHeight / 3 + gdValue1 - gdValue2);


                linePath.moveTo(r.left + halfWidth / 5, r.bottom - 2 * halfHeight / 3 - gdValue1 + gdValue2);
                linePath.lineTo(r.right - halfWidth / 5, r.bottom - 2 * halfHeight / 3 - gdValue1 + gdValue2);
                linePath.lineTo(r.right - halfWidth / 5, r.bottom - 2 * halfHeight / 3 + gdValue1 + gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.bottom - 2 * halfHeight / 3 + gdValue1 + gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.bottom - 2 * halfHeight / 3 - gdValue1 + gdValue2);
                linePath.lineTo(r.left + halfWidth / 5, r.bottom - 2 * halfHeight / 3 + gdValue1 + gdValue2);

                //slant line draw
                linePath.moveTo(r.left + halfWidth + halfWidth / 8, r.top);
                linePath.lineTo(r.left + halfWidth + halfWidth / 4, r.top + halfHeight / 4);
                linePath.lineTo(r.left + halfWidth - halfWidth / 8, r.bottom);
                linePath.lineTo(r.left + halfWidth - halfWidth / 4, r.bottom - halfHeight / 4);
                linePath.lineTo(r.left + halfWidth + halfWidth / 8, r.top);
                // Retraces the slash's last edge back to its lower-left corner.
                linePath.lineTo(r.left + halfWidth - halfWidth / 4, r.bottom - halfHeight / 4);
                break;

            case 73://right arrow call out
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Rectangle filling r, with a triangular pointer on its bottom edge whose tip lies
                // gdValue2 below r.bottom, outside r when gdValue2 is positive.
                fillPath.moveTo(r.left, r.top);
                fillPath.lineTo(r.right, r.top);
                fillPath.lineTo(r.right, r.bottom);
                // The pointer's placement depends on whether gdValue1 is below halfWidth. For r =
                // (0, 0, 200, 100), gdValue1 = 20 and gdValue2 = 30, the bottom edge runs right to
                // left through (66.7, 100), the tip (86.7, 130) and (40, 100). With gdValue1 =
                // 150, the else branch uses (160, 100), the tip (110, 130) and (133.3, 100).
                if (gdValue1 < halfWidth) {
                    fillPath.lineTo(r.left + 2 * halfWidth / 3, r.bottom);
                    fillPath.lineTo(r.left + 2 * halfWidth / 3 + gdValue1, r.bottom + gdValue2);
                    fillPath.lineTo(r.left + 2 * halfWidth / 5, r.bottom);
                } else {
                    fillPath.lineTo(r.right - 2 * halfWidth / 5, r.bottom);
                    fillPath.lineTo(r.right - 2 * halfWidth / 5 - gdValue1 + halfWidth, r.bottom + gdValue2);
                    fillPath.lineTo(r.right - 2 * halfWidth / 3, r.bottom);
                }
                fillPath.lineTo(r.left, r.bottom);
                fillPath.lineTo(r.left, r.top);

                linePath.moveTo(r.left, r.top);
                linePath.lineTo(r.right, r.top);
                linePath.lineTo(r.right, r.bottom);
                if (gdValue1 < halfWidth) {
                    linePath.lineTo(r.left + 2 * halfWidth / 3, r.bottom);
                    linePath.lineTo(r.left + 2 * halfWidth / 3 + gdValue1, r.bottom + gdValue2);
                    linePath.lineTo(r.left + 2 * halfWidth / 5, r.bottom);
                } else {
                    linePath.lineTo(r.right - 2 * halfWidth / 5, r.bottom);
                    linePath.lineTo(r.right - 2 * halfWidth / 5 - gdValue1 + halfWidth, r.bottom + gdValue2);
                    linePath.lineTo(r.right - 2 * halfWidth / 3, r.bottom);
                }
                linePath.lineTo(r.left, r.bottom);
                linePath.lineTo(r.left, r.top);
                // Retraces the left edge downward after closing at the top-left.
                linePath.lineTo(r.left, r.bottom);

                break;

            case 74://Donut
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // Two concentric circles centred in r. The outer radius is the mean of halfWidth
                // and halfHeight, so for r = (0, 0, 200, 100) it is 75 and the circle extends past
                // the top and bottom of r. The inner radius is 75 - gdValue1. Both circles go
                // clockwise into each path.
                fillPath.addCircle(r.left + halfWidth, r.top + halfHeight, (halfWidth + halfHeight) / 2, Path.Direction.CW);
                fillPath.addCircle(r.left + halfWidth, r.top + halfHeight, (halfWidth + halfHeight) / 2 - gdValue1, Path.Direction.CW);

                linePath.addCircle(r.left + halfWidth, r.top + halfHeight, (halfWidth + halfHeight) / 2, Path.Direction.CW);
                linePath.addCircle(r.left + halfWidth, r.top + halfHeight, (halfWidth + halfHeight) / 2 - gdValue1, Path.Direction.CW);
                break;

            case 75://NoSmoking
                halfWidth = Math.abs(r.right - r.left) / 2;
                halfHeight = Math.abs(r.bottom - r.top) / 2;
                // The same two circles as code 74, plus a slanted bar. With q = (halfWidth +
                // halfHeight) / 4, the bar runs from centre - q to centre + q on both axes, offset
                // by gdValue1/2 on either side; the 2.0F divisor keeps the halving in floating
                // point.
                fillPath.addCircle(r.left + halfWidth, r.top + halfHeight, (halfWidth + halfHeight) / 2, Path.Direction.CW);
                fillPath.addCircle(r.left + halfWidth, r.top + halfHeight, (halfWidth + halfHeight) / 2 - gdValue1, Path.Direction.CW);
                // For r = (0, 0, 200, 200) and gdValue1 = 20, the radii are 100 and 80, and the
                // bar corners are (60, 40), (160, 140), (140, 160) and (40, 60).
                fillPath.moveTo(r.left + halfWidth - (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F, r.top + halfHeight - (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F);
                fillPath.lineTo(r.right - halfWidth + (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F, r.bottom - halfHeight + (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F);
                fillPath.lineTo(r.right - halfWidth + (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F, r.bottom - halfHeight + (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F);
                fillPath.lineTo(r.left + halfWidth - (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F, r.top + halfHeight - (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F);
                fillPath.lineTo(r.left + halfWidth - (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F, r.top + halfHeight - (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F);

                linePath.addCircle(r.left + halfWidth, r.top + halfHeight, (halfWidth + halfHeight) / 2, Path.Direction.CW);
                linePath.addCircle(r.left + halfWidth, r.top + halfHeight, (halfWidth + halfHeight) / 2 - gdValue1, Path.Direction.CW);
                linePath.moveTo(r.left + halfWidth - (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F, r.top + halfHeight - (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F);
                linePath.lineTo(r.right - halfWidth + (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F, r.bottom - halfHeight + (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F);
                linePath.lineTo(r.right - halfWidth + (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F, r.bottom - halfHeight + (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F);
                linePath.lineTo(r.left + halfWidth - (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F, r.top + halfHeight - (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F);
                linePath.lineTo(r.left + halfWidth - (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F, r.top + halfHeight - (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F);
                // Retraces the bar's last edge back to its lower-left corner.
                linePath.lineTo(r.left + halfWidth - (halfWidth + halfHeight) / 4 - gdValue1 / 2.0F, r.top + halfHeight - (halfWidth + halfHeight) / 4 + gdValue1 / 2.0F);
                break;

            // Any other code, including 0, 27 to 29, 56 to 59 and 76 to 87, leaves both paths
            // unchanged.
            default:
                break;
        }
    }

}
