/*
 * Draws and exports a preset geometric shape that also holds a text body. The shapeType byte picks
 * the geometry builder (PresetShapeGeometry for 1 to 79, PresetShapeGeometry2 otherwise). It also
 * picks the nudge handler that edits adjust1 to adjust3 and the handle icons shown when a drag
 * starts. Fill and outline are kept as two Paint/Path pairs, which updatePaths rebuilds from
 * bounds and the adjust values; touch handling calls it when the base class sets needsUpdate.
 * writeXmlParts writes the shape as a PresentationML p:sp element, and hasFill and hasStroke
 * decide whether each part is both drawn and exported.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.DynamicLayout;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import sibling.Office.pro.MainOffice;

public class AutoShapeElement extends TextBoxElement
{
	/**
	 * Adjust values passed to the geometry builders and written as adj1 to adj3; the handler from
	 * createAdjustHandler changes them.
	 */
	int adjust1;
	int adjust2;
	int adjust3;

	/**
	 * Limits the nudge handlers compute from the bounds before clamping the adjust values.
	 */
	float maxX;
	float maxY;

	/**
	 * fillPaint and fillPath draw the interior, strokePaint and strokePath the outline; release
	 * sets all four to null.
	 */
	private Paint fillPaint;
	private Paint strokePaint;
	private Path fillPath;
	private Path strokePath;

	/**
	 * Selects geometry, nudge handler, handle icons and preset name; 0 builds no path.
	 */
	private byte shapeType;
	/**
	 * Width handed to the geometry builder; setLayer can later give the outline paint a different
	 * width.
	 */
	private short strokeWidth;
	/**
	 * When false, that part is neither drawn nor exported; setFlag and setStyle clear them when
	 * given the background colour.
	 */
	private boolean hasFill;
	private boolean hasStroke;

	/**
	 * New shape with a blue fill and yellow outline; the adjust values start at 0.
	 */
	public AutoShapeElement(Context paramContext, int left, int top, int right, int bottom, byte paramByte, short paramShort)
	{
		super(paramContext, left, top, right, bottom);

		shapeType = paramByte;
		strokeWidth = paramShort;

		hasFill = true;
		hasStroke = true;

		initPaints();
	}

	/**
	 * Rebuilds a shape with given adjust values (paramShort2, paramInt5 and paramInt6 become
	 * adjust1, adjust2 and adjust3) and no fill or outline until setFlag and setStyle are called,
	 * as copy does.
	 */
	public AutoShapeElement(Context paramContext, int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte paramByte, short paramShort1, int paramShort2, int paramInt5, int paramInt6)
	{
		super(paramContext, paramInt1, paramInt2, paramInt3, paramInt4);

		shapeType = paramByte;
		adjust3 = paramInt6;
		adjust1 = paramShort2;
		adjust2 = paramInt5;

		hasFill = false;
		hasStroke = false;

		strokeWidth = paramShort1;

		initPaintsNoColor();
	}

	/**
	 * Same setup as initPaints, but both colours stay at the Paint default and the outline paint
	 * keeps its default width until setLayer is called.
	 */
	private void initPaintsNoColor()
	{
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);

		fillPath = new Path();

		// Types 74 and 75 fill with the even-odd rule, so an inner subpath cuts a hole instead of
		// being filled over.
		switch (shapeType)
		{
			case 74:
			case 75:
				fillPath.setFillType(Path.FillType.EVEN_ODD);

				break;
		}

		movable = false;

		strokePath = new Path();

		// Paths are built before the handler is attached, from the adjust values the constructor
		// already set.
		updatePaths();

		setListener(createAdjustHandler());

		// Cleared as the last step, so any value the setup calls left in changed is discarded.
		changed = false;
	}

	private void initPaints()
	{
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.BLUE);
		fillPaint.setStyle(Paint.Style.FILL);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.YELLOW);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);

		fillPath = new Path();

		switch (shapeType)
		{
			case 74:
			case 75:
				fillPath.setFillType(Path.FillType.EVEN_ODD);

				break;
		}

		movable = false;

		strokePath = new Path();
		updatePaths();

		setListener(createAdjustHandler());

		changed = false;
	}

	/**
	 * Both paths are rewound, then one builder refills them from bounds, strokeWidth and the
	 * adjust values. Types 1 to 79 go to PresetShapeGeometry and any other non-zero type (80 and
	 * up, or negative since byte is signed) to PresetShapeGeometry2; type 0 leaves both paths
	 * empty.
	 */
	private void updatePaths()
	{
		fillPath.rewind();
		strokePath.rewind();

		if ((shapeType < 80) && (shapeType > 0))
			PresetShapeGeometry.addShapePath(bounds, fillPath, strokePath, strokeWidth, adjust1, adjust2, adjust3, shapeType);

		else if (shapeType != 0)
			PresetShapeGeometry2.buildPresetPath(bounds, fillPath, strokePath, strokeWidth, adjust1, adjust2, adjust3, shapeType);
	}

	/**
	 * Several types share a handler class; a type with no case, such as 1, 3 or 5, gets null.
	 */
	private NudgeHandler createAdjustHandler()
	{
		NudgeHandler nudgeHandler = null;

		switch (shapeType)
		{
			case 2:

				nudgeHandler = new AdjustValueHandler(this);

				break;

			case 4:

				nudgeHandler = new AngleWrapHandlerY(this);

				break;

			case 6:
			case 25:
			case 26:

				nudgeHandler = new ClampXSymmetricHandler(this);

				break;

			case 7:
			case 23:
			case 24:

				nudgeHandler = new ClampXYHalfHandler(this);

				break;

			case 8:

				nudgeHandler = new OffsetNudgeB(this);

				break;

			case 9:

				nudgeHandler = new OffsetNudgeC(this);

				break;

			case 10:

				nudgeHandler = new OffsetNudgeD(this);

				break;

			case 11:

				nudgeHandler = new OffsetNudgeE(this);

				break;

			case 12:

				nudgeHandler = new OffsetNudgeF(this);

				break;

			case 13:

				nudgeHandler = new ClampMultiEighthHandler(this);

				break;

			case 14:

				nudgeHandler = new ClampXHalfHandler(this);

				break;

			case 15:

				nudgeHandler = new ClampXThirdHandler(this);

				break;

			case 17:

				nudgeHandler = new RotateAngleHandler(this);

				break;

			case 18:

				nudgeHandler = new AxisClampHandlerQ(this);

				break;

			case 19:

				nudgeHandler = new HorizontalPanHandlerS(this);

				break;

			case 20:

				nudgeHandler = new HorizontalPanHandlerT(this);

				break;

			case 21:
			case 22:

				nudgeHandler = new VerticalPanHandlerU(this);

				break;

			case 33:
			case 34:
			case 35:

				nudgeHandler = new LeftLimitHandlerV(this);

				break;

			case 40:

				nudgeHandler = new RangeLimitHandlerW(this);

				break;

			case 41:

				nudgeHandler = new RangeLimitHandlerX(this);

				break;

			case 42:

				nudgeHandler = new RangeLimitHandlerZ(this);

				break;

			case 43:

				nudgeHandler = new ClampSymmetricXHandler(this);

				break;

			case 44:

				nudgeHandler = new ClampXHalfTrueHandler(this);

				break;

			case 45:
			case 46:

				nudgeHandler = new ClampXThirdFalseHandler(this);

				break;

			case 47:

				nudgeHandler = new ClampXThirdTrueHandler(this);

				break;

			case 48:
			case 51:

				nudgeHandler = new ClampSymmetricXYHandler(this);

				break;

			case 53:

				nudgeHandler = new ClampXYPositiveHandler(this);

				break;

			case 60:

				nudgeHandler = new ClampXYThreeQuarterHandler(this);

				break;

			case 61:

				nudgeHandler = new ClampXHalfFalseHandler(this);

				break;

			case 62:

				nudgeHandler = new ClampXHalfNegativeHandler(this);

				break;

			case 63:

				nudgeHandler = new ClampXPositiveFullHandler(this);

				break;

			case 64:

				nudgeHandler = new ClampXEighthEventSevenHandler(this);

				break;

			case 65:

				nudgeHandler = new ClampXEighthHandler(this);

				break;

			case 66:

				nudgeHandler = new ClampDiagonalHandler(this);

				break;

			case 67:

				nudgeHandler = new ClampMultiAxisHandler(this);

				break;

			case 68:

				nudgeHandler = new ClampYSixthHandler(this);

				break;

			case 70:

				nudgeHandler = new ClampYHalfHandler(this);

				break;

			case 71:
			case 72:

				nudgeHandler = new VerticalPanHandlerR(this);

				break;

			case 73:

				nudgeHandler = new TiltClampHandlerP(this);

				break;

			case 74:
			case 75:

				nudgeHandler = new TiltClampHandlerO(this);

				break;

			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:

				nudgeHandler = new OffsetNudgeA(this);

				break;

			case 109:
			case 110:

				nudgeHandler = new ClampXYThreeQuarterTrueHandler(this);

				break;
		}

		return nudgeHandler;
	}

	/**
	 * For each listed type, points one to three of handleIcon4 to handleIcon7 at actIcon; types
	 * with no case leave them unchanged.
	 */
	private void assignAdjustHandles()
	{
		switch (shapeType)
		{
			case 2:
			case 5:

				handleIcon5 = actIcon;

				break;

			case 4:
			case 44:

				handleIcon5 = actIcon;
				handleIcon4 = actIcon;

				break;

			case 6:
			case 25:
			case 26:

				handleIcon4 = actIcon;

				break;

			case 7:
			case 23:
			case 24:
			case 60:

				handleIcon5 = actIcon;
				handleIcon4 = actIcon;

				break;

			case 8:

				handleIcon7 = actIcon;
				handleIcon6 = actIcon;

				break;

			case 9:
			case 45:
			case 46:

				handleIcon7 = actIcon;
				handleIcon4 = actIcon;

				break;

			case 10:
			case 11:
			case 15:

				handleIcon5 = actIcon;
				handleIcon4 = actIcon;

				break;

			case 12:
			case 63:
			case 64:

				handleIcon4 = actIcon;
				handleIcon6 = actIcon;

				break;

			case 13:
			case 14:
			case 18:

				handleIcon4 = actIcon;
				handleIcon6 = actIcon;
				handleIcon7 = actIcon;

				break;

			case 17:
			case 70:

				handleIcon6 = actIcon;
				handleIcon4 = actIcon;
				handleIcon5 = actIcon;

				break;

			case 19:
			case 20:
			case 21:
			case 22:

				handleIcon5 = actIcon;
				handleIcon7 = actIcon;

				break;

			case 33:
			case 34:
			case 35:
			case 40:
			case 41:
			case 43:
			case 47:
			case 48:
			case 51:
			case 53:
			case 61:
			case 62:
			case 65:
			case 66:
			case 67:

				handleIcon4 = actIcon;

				break;

			case 68:
			case 74:
			case 75:

				handleIcon6 = actIcon;

				break;

			case 71:
			case 72:

				handleIcon6 = actIcon;
				handleIcon5 = actIcon;

				break;

			case 73:

				handleIcon6 = actIcon;
				handleIcon7 = actIcon;

				break;

			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 110:

				handleIcon4 = actIcon;

				break;
		}
	}

	/**
	 * Writes one p:sp element to the first stream in this order: non-visual properties, transform,
	 * preset geometry with its adjust list, fill, line, body properties and the text layouts.
	 * paramInt serves as both the id and the name suffix, so id 4 gives the name "<preset> 4".
	 */
	@Override
	public byte writeXmlParts(ByteArrayOutputStream paramByteArrayOutputStream0, ByteArrayOutputStream paramByteArrayOutputStream1, int paramInt) throws IOException
	{
		String str;

		// Type 0 takes its preset name from PresetShapeGeometry2, although updatePaths builds no
		// path for it.
		if ((shapeType < 80) && (shapeType > 0))
			str = PresetShapeGeometry.getPresetName(shapeType);

		else
			str = PresetShapeGeometry2.getPresetName(shapeType);

		StringBuilder localStringBuilder = new StringBuilder();

		localStringBuilder.append("<p:sp>");

		localStringBuilder.append("<p:nvSpPr>");

		localStringBuilder.append("<p:cNvPr id=\"").append(paramInt).append("\" name=\"").append(str).append(" ").append(paramInt).append("\"/>");

		localStringBuilder.append("<p:cNvSpPr/>");

		localStringBuilder.append("<p:nvPr/>");

		localStringBuilder.append("</p:nvSpPr>");

		localStringBuilder.append("<p:spPr>");

		// rot is written only when rotated; radians times 3437746.75 comes to about angle × 60000,
		// so 90 degrees writes 5399999 after truncation.
		localStringBuilder.append("<a:xfrm").append(rotated ? (" rot=\"" + (int) (Math.toRadians(angle) * 3437746.75D) + "\"") : "").append(">");

		// Bounds are multiplied by 12700 and truncated, so left 10.5 writes x="133350".
		localStringBuilder.append("<a:off x=\"").append((int) (bounds.left * 12700.0F)).append("\" y=\"").append((int) (bounds.top * 12700.0F)).append("\"/>");

		// Absolute differences keep the extents positive even when the bounds are inverted.
		localStringBuilder.append("<a:ext cx=\"").append((int) (Math.abs(bounds.right - bounds.left) * 12700.0F)).append("\" cy=\"").append((int) (Math.abs(bounds.bottom - bounds.top) * 12700.0F)).append("\"/>");

		localStringBuilder.append("</a:xfrm>");

		// The header is written before the geometry, and the builder is emptied before each reuse.
		paramByteArrayOutputStream0.write(localStringBuilder.toString().getBytes());

		paramByteArrayOutputStream0.write(("<a:prstGeom prst=\"" + str + "\">").getBytes());

		// The reader takes the gds by position, so every value up to the last non-zero one is
		// written; when all are zero the list is empty. Each value is toRadians(v) × 12700, so
		// adjust1 90 gives 19949.
		if (adjust1 != 0 || adjust2 != 0 || adjust3 != 0)
		{
			localStringBuilder.setLength(0);

			localStringBuilder.append("<a:avLst>").append("<a:gd name=\"adj1\" fmla=\"val " + (int) (Math.toRadians(adjust1) * 12700.0D) + "\"/>");

			paramByteArrayOutputStream0.write(localStringBuilder.toString().getBytes());

			if (adjust2 != 0 || adjust3 != 0)
			{
				localStringBuilder.setLength(0);

				localStringBuilder.append("<a:gd name=\"adj2\" fmla=\"val " + (int) (Math.toRadians(adjust2) * 12700.0D) + "\"/>");

				paramByteArrayOutputStream0.write(localStringBuilder.toString().getBytes());
			}

			if (adjust3 != 0)
			{
				localStringBuilder.setLength(0);

				localStringBuilder.append("<a:gd name=\"adj3\" fmla=\"val " + (int) (Math.toRadians(adjust3) * 12700.0D) + "\"/>");

				paramByteArrayOutputStream0.write(localStringBuilder.toString().getBytes());
			}

			paramByteArrayOutputStream0.write("</a:avLst></a:prstGeom>".getBytes());
		}

		else
		{
			paramByteArrayOutputStream0.write("<a:avLst/></a:prstGeom>".getBytes());
		}

		localStringBuilder.setLength(0);

		if (hasFill)
		{
			// Alpha is scaled from 0–255 to 0–100000, so 128 writes 50196; it is added only when
			// translucent.
			localStringBuilder.append("<a:solidFill>").append("<a:srgbClr val=\"").append(valdeDex.openxml.TextStyle.toHexString(fillPaint.getColor())).append("\">").append(translucent ? ("<a:alpha val=\"" + (int) (alpha * 100000.0F / 255.0F) + "\"/>") : "").append("</a:srgbClr>").append("</a:solidFill>");

			paramByteArrayOutputStream0.write(localStringBuilder.toString().getBytes());
		}

		else
		{
			paramByteArrayOutputStream0.write("<a:noFill/>".getBytes());
		}

		if (hasStroke)
		{
			localStringBuilder.setLength(0);

			// w is written only for a positive outline width, as width × 12700, so width 2 gives
			// w="25400".
			localStringBuilder.append("<a:ln").append(strokePaint.getStrokeWidth() > 0.0F ? (" w=\"" + (int) (strokePaint.getStrokeWidth() * 12700.0F) + "\"") : "").append(">").append("<a:solidFill>").append("<a:srgbClr val=\"").append(valdeDex.openxml.TextStyle.toHexString(strokePaint.getColor())).append("\">").append(translucent ? ("<a:alpha val=\"" + (int) (alpha * 100000.0F / 255.0F) + "\"/>") : "").append("</a:srgbClr>").append("</a:solidFill>").append("</a:ln>");

			paramByteArrayOutputStream0.write(localStringBuilder.toString().getBytes());
		}

		else
		{
			paramByteArrayOutputStream0.write("<a:ln><a:noFill/></a:ln>".getBytes());
		}

		localStringBuilder.setLength(0);
		localStringBuilder.append("</p:spPr>");

		localStringBuilder.append("<p:txBody>");

		// An anchor of 0 writes no attribute, 1 writes ctr and any other value writes b.
		localStringBuilder.append("<a:bodyPr").append(anchor != 0 ? (anchor == 1 ? " anchor=\"ctr\"" : " anchor=\"b\"") : "").append("/>");

		localStringBuilder.append("<a:lstStyle/>");

		paramByteArrayOutputStream0.write(localStringBuilder.toString().getBytes());

		// Layouts and text.ends are paired by index, so ends needs an entry for every layout.
		int i = 0;

		for (DynamicLayout layout : (ArrayList<DynamicLayout>) text.layouts)
		{
			writeLayout(layout, ((Integer) text.ends.get(i)).intValue(), paramByteArrayOutputStream0);

			i++;
		}

		paramByteArrayOutputStream0.write("</p:txBody></p:sp>".getBytes());

		return 0;
	}

	@Override
	public void updateTransform()
	{
		super.updateTransform();
	}

	@Override
	public void beginDrag(float paramFloat1, float paramFloat2)
	{
		super.beginDrag(paramFloat1, paramFloat2);

		// Icons are assigned after the base class has begun the drag, on every drag start.
		assignAdjustHandles();
	}

	@Override
	public void setAlpha(int paramInt)
	{
		// Both paints take the alpha before the base class stores it; getAlpha reads it back from
		// fillPaint.
		strokePaint.setAlpha(paramInt);
		fillPaint.setAlpha(paramInt);

		super.setAlpha(paramInt);

		PptView.instance.postInvalidate();
	}

	@Override
	public void drawContent(Canvas paramCanvas)
	{
		// Fill is drawn before the outline, so the outline sits on top, and the base content is
		// drawn last; each draw has its own try, so a failure in one does not stop the rest.
		try
		{
			if (hasFill)
				paramCanvas.drawPath(fillPath, fillPaint);
		}

		catch (Throwable th)
		{
			th.printStackTrace();
		}

		try
		{
			if (hasStroke)
				paramCanvas.drawPath(strokePath, strokePaint);
		}

		catch (Throwable th)
		{
			th.printStackTrace();
		}

		super.drawContent(paramCanvas);
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		// Paths are rebuilt only when the base class handled the event and set needsUpdate.
		if (!super.onTouchEvent(paramMotionEvent))
			return false;

		else
		{
			if (needsUpdate)
				updatePaths();

			return true;
		}
	}

	@Override
	public void setStyle(int paramInt)
	{
		// Passing the background colour hides the outline instead of painting it, and the old
		// outline colour is kept.
		if (paramInt == MainOffice.instance.backColor)
		{
			hasStroke = false;

			PptView.instance.postInvalidate();
		}

		else
		{
			strokePaint.setColor(paramInt);
			hasStroke = true;

			PptView.instance.postInvalidate();
		}
	}

	@Override
	public void setFlag(int paramInt)
	{
		// As in setStyle, the background colour turns the fill off and keeps the old fill colour.
		if (paramInt == MainOffice.instance.backColor)
		{
			hasFill = false;

			PptView.instance.postInvalidate();
		}

		else
		{
			hasFill = true;
			fillPaint.setColor(paramInt);

			PptView.instance.postInvalidate();
		}
	}

	@Override
	public void prepare()
	{
		if (!visible)
			return;

		else
			super.prepare();
	}

	@Override
	public void setLayer(int paramInt)
	{
		// Only the paint's width changes; paths already built with strokeWidth are not rebuilt
		// here.
		strokePaint.setStrokeWidth(paramInt);

		PptView.instance.postInvalidate();
	}

	@Override
	public void release()
	{
		// After this call, getAlpha, getType and setAlpha throw NullPointerException, so release
		// must be the last call.
		fillPaint = null;
		strokePaint = null;

		fillPath = null;
		strokePath = null;
	}

	@Override
	public int getAlpha()
	{
		return fillPaint.getAlpha();
	}

	@Override
	public int getType()
	{
		// Reports the outline paint's width truncated to int, so 2.5 gives 2.
		return (int) strokePaint.getStrokeWidth();
	}

	/**
	 * Builds a new shape through the no-colour constructor with the same truncated bounds, type
	 * and adjust values, then replays fill, outline colour and width, anchor, alpha and rotation
	 * through the normal setters. A fill colour equal to the background colour leaves the copy
	 * unfilled, because setFlag treats it as none.
	 */
	protected AutoShapeElement copy()
	{
		AutoShapeElement autoShapeElement = new AutoShapeElement(MainOffice.instance, (int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom, shapeType, strokeWidth, adjust1, adjust2, adjust3);

		if (hasFill)
			autoShapeElement.setFlag(fillPaint.getColor());

		else
			autoShapeElement.hasFill = false;

		if (hasStroke)
		{
			autoShapeElement.setStyle(strokePaint.getColor());
			autoShapeElement.setLayer((int) strokePaint.getStrokeWidth());
		}

		else
		{
			hasStroke = false;
		}

		autoShapeElement.setHandle(anchor);

		autoShapeElement.setAlpha(fillPaint.getAlpha());

		if (rotated)
		{
			autoShapeElement.angle = angle;
			autoShapeElement.rotated = true;
		}

		super.copyPropertiesTo(autoShapeElement);

		// Set after copyPropertiesTo so the copy is unmovable whatever that call copies.
		autoShapeElement.movable = false;

		return autoShapeElement;
	}

	@Override
	protected TextBoxElement copyShape()
	{
		return copy();
	}
}
