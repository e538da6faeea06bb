/*
 * Draws a preset shape as a separate fill path and stroke path, with optional shadow, emboss
 * outline and blur, and saves and restores it as a length-prefixed block. The shape type selects
 * both the geometry builder in updatePath and, through createHandler, a NudgeHandler from this
 * package. That handler edits the package-visible shiftX, shiftY and shiftZ and records its clamp
 * limit in dragDx or dragDy. handleTouch then rebuilds the paths from those shifts while editing.
 * After release() the paints and paths are gone, so setters that touch them must not run.
 */
package jalraBex;

import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import valdeDex.NudgeHandler;
import valdeDex.PresetShapeGeometry;
import valdeDex.PresetShapeGeometry2;
import sibling.Office.pro.MainOffice;

/**
 * 効果入り図形
 */
public class PaintedPath extends PaintShape {

	/**
	 * Geometry built by updatePath; fillPath is also the outline that the shadow pass paints.
	 */
	private Path fillPath;
	private Path strokePath;

	private Paint shadowPaint;
	private Paint fillPaint;
	private Paint strokePaint;

	/**
	 * Cleared when a color equal to the background is chosen or, for the stroke, when the width is
	 * 0; drawContent skips the matching pass.
	 */
	private boolean fillEnabled;
	private boolean strokeEnabled;

	private short strokeWidth;

	/**
	 * Geometry adjustments passed to the path builders; package-visible so the nudge handlers can
	 * step and clamp them directly.
	 */
	int shiftX;
	int shiftY;
	int shiftZ;
	// half extents the nudge handlers clamp the shifts to
	float limitX;
	float limitY;

	private byte shapeType;

	/**
	 * Leaves shapeType 0 and sets no color, width, geometry or handler, so readContent must supply
	 * those before the shape is usable.
	 */
	public PaintedPath() {
		// 描画用
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeJoin(Join.ROUND);
		fillPath = new Path();
		strokePath = new Path();
	}

	/**
	 * Fill and stroke both start enabled; width0 becomes the stroke width, and the paths and
	 * handler are built at once from the given bounds with all shifts 0.
	 */
	public PaintedPath(int x, int y, int width, int height, byte _shapeType,
			short width0) {
		super(x, y, width, height);
		shapeType = _shapeType;
		strokeWidth = width0;
		fillEnabled = true;
		strokeEnabled = true;
		initResources();
	}

	private void initResources() {

		// 描画用
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		// Default ARGB colors: opaque blue fill and opaque yellow stroke.
		fillPaint.setColor(0xFF0000FF);
		fillPaint.setStyle(Style.FILL);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(0xFFFFFF00);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStrokeJoin(Join.ROUND);
		fillPath = new Path();
		// Types 74 and 75 fill with the even-odd rule, so a contour lying inside the outer one is
		// left unfilled as a hole.
		switch (shapeType) {
		case 74:
		case 75:
			fillPath.setFillType(Path.FillType.EVEN_ODD);
			break;
		}
		strokePath = new Path();

		// path
		updatePath();
		// The handler is chosen after the first path build; a type with no handler gets null.
		setCallback(createHandler());

		highlighted = false;
	}

	private void updatePath() {
		// rewind empties both paths, so the builders always append onto empty paths.
		fillPath.rewind();
		strokePath.rewind();
		// Types 1 to 79 use PresetShapeGeometry. Any other non-zero type (80 and up, or negative
		// since the byte is signed) uses PresetShapeGeometry2. Type 0 leaves both paths empty.
		if (shapeType < 80 && shapeType > 0)
			PresetShapeGeometry.addShapePath(bounds, fillPath, strokePath,
					strokeWidth, shiftX, shiftY, shiftZ, shapeType);
		else if (shapeType != 0)
			PresetShapeGeometry2.buildPresetPath(bounds, fillPath, strokePath,
					strokeWidth, shiftX, shiftY, shiftZ, shapeType);
	}

	/**
	 * Maps the shape type to the handler that edits its shifts; several types share one handler
	 * class, and any type not listed, for example 1, 3, 5 or 16, gets null.
	 */
	private NudgeHandler createHandler() {
		NudgeHandler h = null;
		switch (shapeType) {
		case 2:
			h = new PosClampHandler(this);
			break;
		case 4:
			h = new RotateWrap(this);
			break;
		case 6:
		case 25:
		case 26:
			h = new ScrollXSymmetricReversed(this);
			break;
		case 7:
		case 23:
		case 24:
			h = new OffsetSliderHandler(this);
			break;
		case 8:
			h = new DualAxisWheelHandler(this);
			break;
		case 9:
			h = new DualAxisInvertedHandler(this);
			break;
		case 10:
			h = new DualAxisHandler(this);
			break;
		case 11:
			h = new WideHorizontalHandler(this);
			break;
		case 12:
			h = new WideDualAxisHandler(this);
			break;
		case 13:
			h = new AxisHandlerA(this);
			break;
		case 14:
			h = new AxisHandlerB(this);
			break;
		case 15:
			h = new TwoAxisHandlerD(this);
			break;
		case 17:
			h = new ThreeAxisSliderHandler(this);
			break;
		case 18:
			h = new AxisHandlerC(this);
			break;
		case 19:
			h = new AxisHandlerE(this);
			break;
		case 20:
			h = new AxisHandlerF(this);
			break;
		case 21:
		case 22:
			h = new TwoAxisHandlerG(this);
			break;
		case 33:
		case 34:
		case 35:
			h = new ScrollXSymmetric(this);
			break;
		case 40:
			h = new ScrollXAsymmetric(this);
			break;
		case 41:
			h = new ScrollXThenY(this);
			break;
		case 42:
			h = new ScrollXAsymThenY(this);
			break;
		case 43:
			h = new ScrollXAsymOnly(this);
			break;
		case 44:
			h = new ScrollXYAsym(this);
			break;
		case 45:
		case 46:
			h = new ScrollXYClamp(this);
			break;
		case 47:
			h = new ScrollXClampFull(this);
			break;
		case 48:
		case 51:
			h = new ScrollXClampHalf(this);
			break;
		case 53:
			h = new ScrollXClampThird(this);
			break;
		case 60:
			h = new RotateWrapY(this);
			break;
		case 61:
			h = new ScrollXClampThirdOnly(this);
			break;
		case 62:
			h = new ScrollXClampThirdAlt(this);
			break;
		case 63:
			h = new ScrollXYThreeQuarter(this);
			break;
		case 64:
			h = new ScrollXYThreeQuarterReversed(this);
			break;
		case 65:
			h = new ScrollXClampHalfOnly(this);
			break;
		case 66:
			h = new ScrollXClampHalfAlt(this);
			break;
		case 67:
			h = new ScrollXSymmetricEighth(this);
			break;
		case 68:
			h = new ScrollYSymmetricEighth(this);
			break;
		case 70:
			h = new ScrollMultiAxis(this);
			break;
		case 71:
		case 72:
			h = new ScrollYSixthXQuarter(this);
			break;
		case 73:
			h = new SizeSliderHandler(this);
			break;
		case 74:
		case 75:
			h = new RatioSliderHandler(this);
			break;
		case 103:
		case 104:
		case 105:
		case 106:
		case 107:
		case 108:
			h = new WidthSliderHandler(this);
			break;
		case 109:
		case 110:
			h = new HorizontalWheelHandler(this);
			break;
		}
		return h;
	}

	/** 図形の種類ごとに使うハンドルのアイコンを設定 */
	private void updateHandleFlags() {
		// Only assigns icons; handles not named for a type keep whatever icon they had. For the
		// handlers in this package, handle code n pairs with the icon numbered one lower: type 13
		// reacts to codes 5, 7 and 8 and turns on icons 4, 6 and 7.
		switch (shapeType) {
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

	@Override
	public void refresh() {
	}

	@Override
	public void selectAt(float xTouch, float yTouch) {
		super.selectAt(xTouch, yTouch);
		// Icons are set after super has processed the selection.
		updateHandleFlags();
	};

	@Override
	public void setAlpha(int alpha) {
		// Alpha goes to fill and stroke only; shadowPaint keeps its own.
		strokePaint.setAlpha(alpha);
		fillPaint.setAlpha(alpha);
		super.setAlpha(alpha);
	}

	@Override
	public void drawContent(Canvas canvas) {
		// The shadow goes first so fill and stroke paint over it, using fillPath in the background
		// color with the shadow layer. Each pass has its own try block, so an exception in one
		// pass is printed and the later passes still draw.
		try {
			if (hasShadow)
				canvas.drawPath(fillPath, shadowPaint);
		} catch (Throwable thr) {
			thr.printStackTrace();
		}
		try {
			if (fillEnabled)
				canvas.drawPath(fillPath, fillPaint);
		} catch (Throwable thr) {
			thr.printStackTrace();
		}
		try {
			if (strokeEnabled)
				canvas.drawPath(strokePath, strokePaint);
		} catch (Throwable thr) {
			thr.printStackTrace();
		}
	}

	@Override
	public void writeContent(ByteArrayOutputStream writer) throws IOException {

		// Two leading bytes come before the superclass data; readContent does not read them and
		// begins at the length prefix.
		writer.write(1);
		writer.write(1);

		super.writeTo(writer);

		// The content is built in a separate stream so its byte count can be written first as a
		// length prefix.
		ByteArrayOutputStream w2 = new ByteArrayOutputStream();
		w2.write(intToBytes(shiftX));
		w2.write(intToBytes(shiftY));
		w2.write(intToBytes(shiftZ));
		w2.write(intToBytes(fillPaint.getColor()));
		w2.write(intToBytes(strokePaint.getColor()));
		// write(int) emits only the low byte, so shapeType takes one byte. readContent expects the
		// shifts at 0, 4 and 8, the colors at 12 and 16, the type at 20 and the width at 21. The
		// stroke and fill flags follow at 25 and 26.
		w2.write(shapeType);
		w2.write(intToBytes(strokeWidth));
		w2.write(strokeEnabled ? 1 : 0);
		w2.write(fillEnabled ? 1 : 0);
		writer.write(intToBytes(w2.size()));
		writer.write(w2.toByteArray());
	}

	@Override
	protected void readContent(InputStream input) throws IOException {
		byte[] b4 = new byte[4];
		readFully(input, b4);
		// The 4-byte prefix is read big-endian, ByteBuffer's default order.
		int size = ByteBuffer.wrap(b4).getInt();
		// A block shorter than the 27 fixed bytes is rejected before any field is changed.
		if (size < CONTENT_SIZE)
			throw new IOException("invalid content size: " + size);
		byte[] bs = new byte[CONTENT_SIZE];
		readFully(input, bs);
		// Bytes beyond the known 27 are skipped so the stream ends up after the whole block; size
		// 31 leaves 4 to skip. If skip makes no progress the loop stops rather than spinning.
		long remaining = (long) size - CONTENT_SIZE;
		while (remaining > 0) {
			long skipped = input.skip(remaining);
			if (skipped <= 0)
				break;
			remaining -= skipped;
		}

		shiftX = ByteBuffer.wrap(bs, 0, 4).getInt();
		shiftY = ByteBuffer.wrap(bs, 4, 4).getInt();
		shiftZ = ByteBuffer.wrap(bs, 8, 4).getInt();

		fillPaint.setColor(ByteBuffer.wrap(bs, 12, 4).getInt());
		strokePaint.setColor(ByteBuffer.wrap(bs, 16, 4).getInt());

		// The fill rule is set both ways here because the type read may differ from the one the
		// paths were made with.
		shapeType = bs[20];
		fillPath.setFillType(shapeType == 74 || shapeType == 75
				? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
		// onIndex sets the width and enables the stroke for a non-zero width; the saved flag read
		// next overrides that, so this order must be kept.
		onIndex(ByteBuffer.wrap(bs, 21, 4).getInt());

		strokeEnabled = bs[25] == 1;
		fillEnabled = bs[26] == 1;

		// These flags and values are inherited fields, not read in this method; the calls rebuild
		// the paint effects from them. Blur is applied after the outline, and a paint holds one
		// mask filter, so blur replaces the emboss when both are on.
		if (hasShadow)
			setShadow(shadowOffsetX, shadowOffsetY, shadowRadius, shadowColor);
		if (hasOutline)
			setOutline(outlineType, outlineRadius, outlineDx, outlineDy,
					outlineAlpha, outlineScale);
		if (hasBlurMask)
			setBlur(blurRadius, blurStyle);
		// Paths and handler are rebuilt last, once the shifts, type and width are all restored.
		updatePath();
		setCallback(createHandler());
	}

	/**
	 * Three shifts, two colors and the width at 4 bytes each, plus the type and two flag bytes: 24
	 * + 3 = 27.
	 */
	private static final int CONTENT_SIZE = 27;

	/**
	 * Loops because InputStream.read may return fewer bytes than asked; reaching the end of the
	 * stream before buf is full throws.
	 */
	private static void readFully(InputStream input, byte[] buf)
			throws IOException {
		int off = 0;
		while (off < buf.length) {
			int n = input.read(buf, off, buf.length - off);
			if (n < 0)
				throw new IOException("unexpected end of stream");
			off += n;
		}
	}

	@Override
	public void setBlur(short radius, Blur style) {
		BlurMaskFilter filter = null;
		// 32767 switches blur off: the filter stays null and is cleared from both paints, and the
		// superclass is not called.
		if (radius == 32767) {
			hasBlurMask = false;
		} else {
			filter = new BlurMaskFilter(radius, style);
			super.setBlur(radius, style);
		}

		// The null checks let this run after release().
		if (fillPaint != null)
			fillPaint.setMaskFilter(filter);
		if (strokePaint != null)
			strokePaint.setMaskFilter(filter);
	}

	@Override
	public void setShadow(short dx, short dy, short radius, int color) {
		super.setShadow(dx, dy, radius, color);
		// A zero offset in both directions turns the shadow off and drops its paint; the
		// superclass has already received the values.
		if (dx == 0 && dy == 0) {
			shadowPaint = null;
			hasShadow = false;
			return;
		}
		hasShadow = true;
		// The shadow paint is created once, so the background color at that moment is kept on
		// later calls.
		if (shadowPaint == null) {
			shadowPaint = new Paint();
			shadowPaint.setColor(MainOffice.instance.backColor);
		}
		shadowOffsetX = dx;
		shadowOffsetY = dy;
		shadowRadius = radius;
		shadowColor = color;
		shadowPaint.setShadowLayer(radius, dx, dy, color);
	}

	@Override
	public void setOutline(short type, short dx, short dy, short radius,
			short alpha, float scale) {
		EmbossMaskFilter filter = null;
		// 32767 in dx switches the outline off and clears the mask filter from both paints.
		if (dx == 32767) {
			hasOutline = false;
		} else {
			// EmbossMaskFilter takes direction, ambient, specular and blur radius in that order,
			// so {dx, dy, radius} is the direction, scale the ambient, alpha the specular and type
			// the blur radius. Setting it replaces any blur filter on the paints.
			filter = new EmbossMaskFilter(
					new float[] { dx, dy, radius }, scale, alpha, type);
			super.setOutline(type, dx, dy, radius, alpha, scale);
		}
		if (fillPaint != null)
			fillPaint.setMaskFilter(filter);
		if (strokePaint != null)
			strokePaint.setMaskFilter(filter);
	}

	@Override
	public synchronized boolean handleTouch(MotionEvent event) {
		// Paths are rebuilt only when super accepted the event and the shape is being edited, so
		// the next draw reflects the current bounds and shifts.
		if (!super.handleTouch(event))
			return false;
		if (editing) {
			updatePath();
		}
		return true;
	}

	@Override
	public void resetState() {
		// Reset is skipped for an unselected shape.
		if (!selected)
			return;
		super.resetState();
	}

	/** 描画用のリソースを解放 */
	@Override
	public void release() {
		// After this, methods that use the paints, such as setAlpha, getAlpha, onFlip, onCrop and
		// getType, would dereference null; drawContent only prints such exceptions.
		fillPaint = null;
		strokePaint = null;
		fillPath = null;
		strokePath = null;
	}

	/** 線幅を設定（0 なら線なし） */
	@Override
	public void onIndex(int index) {
		strokeWidth = (short) index;
		// A width of 0 only disables the stroke; the paint keeps its previous width, so getType
		// still reports it. The int is cast to short, so values outside that range wrap.
		if (strokeWidth == 0)
			strokeEnabled = false;
		else {
			strokePaint.setStrokeWidth(index);
			strokeEnabled = true;
		}
	}

	/** 透明度を取得 */
	@Override
	public int getAlpha() {
		// setAlpha keeps fill and stroke alpha equal, but setting a color through onCrop or
		// readContent also replaces the fill alpha with the color's own.
		return fillPaint.getAlpha();
	}

	@Override
	public void updateHandles() {
		super.updateHandles();
	};

	/** 線の色を設定（背景色なら線なし） */
	@Override
	public void onFlip(int color) {
		// The background color is not stored; the paint keeps its previous color and only the
		// stroke pass is switched off.
		if (color == MainOffice.instance.backColor)
			strokeEnabled = false;
		else {
			strokePaint.setColor(color);
			strokeEnabled = true;
		}
	}

	/** 塗りつぶしの色を設定（背景色なら塗りなし） */
	@Override
	public void onCrop(int color) {
		// As with the stroke, the fill paint keeps its old color when the background color is
		// given.
		if (color == MainOffice.instance.backColor)
			fillEnabled = false;
		else {
			fillEnabled = true;
			fillPaint.setColor(color);
		}
	}

	/** 線幅を取得 */
	@Override
	public int getType() {
		// The width comes from the paint, truncated to int, not from strokeWidth; after onIndex(0)
		// the two can differ.
		return (int) strokePaint.getStrokeWidth();
	}

}
