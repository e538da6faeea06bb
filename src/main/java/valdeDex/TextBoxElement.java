package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.typeFaceSpan;
import valdeDex.openxml.TextStyle;

/**
 * A shape that holds text: one DynamicLayout per paragraph in text (a LayoutState whose starts
 * are the heights, ends the tops and flags the spacings). The slide's RichTextEditor
 * (SlideView.current.keyDispatcher) edits it in place: a tap on the selected box hands text to
 * the editor, and while editing every touch inside the box goes to the editor in box coordinates.
 * A plain text box may have a rectangular fill and border.
 */
public class TextBoxElement extends SelectableShape
{
	/**
	 * Set while a text box takes key input; the cursor blink thread runs while it is set.
	 */
	static volatile boolean editing = false;

	public boolean hasText;

	/**
	 * Paragraph layouts of the box; the editor works on these lists directly.
	 */
	LayoutState text;

	/**
	 * Vertical anchor of the text: 0 top, 1 middle, 2 bottom.
	 */
	byte anchor;

	boolean movable = true;
	boolean changed;
	boolean needsUpdate;
	boolean visible = true;

	private Paint boxFill;
	private Paint boxStroke;

	public TextBoxElement(Context context, int l, int t, int r, int b)
	{
		super(context, l, t, r, b);
		// A new box starts with one empty paragraph so the editor has a layout to work on.
		ArrayList layouts = new ArrayList();
		ArrayList heights = new ArrayList();
		ArrayList tops = new ArrayList();
		ArrayList spacings = new ArrayList();
		DynamicLayout layout = new DynamicLayout(new SpannableStringBuilder(), SlideView.current.textPaint,
				Math.max(1, r - l), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		layouts.add(layout);
		heights.add(layout.getHeight());
		tops.add(0);
		spacings.add(0);
		text = new LayoutState(layouts, heights, tops, spacings);
	}

	/**
	 * Frees the state shared by all text boxes: editing stops.
	 */
	public static void releaseStatics()
	{
		editing = false;
	}

	@Override
	public void onBind(LayoutState slide)
	{
		text = slide;
		hasText = true;
		changed = true;
	}

	@Override
	public void setHandle(byte n)
	{
		anchor = n;
		changed = true;
		PptView.instance.postInvalidate();
	}

	/**
	 * Fill colour of the box.
	 */
	@Override
	public void setFlag(int color)
	{
		if (boxFill == null)
		{
			boxFill = new Paint();
			boxFill.setAntiAlias(true);
			boxFill.setStyle(Paint.Style.FILL);
		}
		boxFill.setColor(color);
		changed = true;
		PptView.instance.postInvalidate();
	}

	/**
	 * Border colour of the box.
	 */
	@Override
	public void setStyle(int color)
	{
		if (boxStroke == null)
		{
			boxStroke = new Paint();
			boxStroke.setAntiAlias(true);
			boxStroke.setStyle(Paint.Style.STROKE);
			boxStroke.setStrokeWidth(1);
		}
		boxStroke.setColor(color);
		changed = true;
		PptView.instance.postInvalidate();
	}

	/**
	 * Border width of the box.
	 */
	@Override
	public void setLayer(int width)
	{
		if (boxStroke == null)
			setStyle(0xff000000);
		boxStroke.setStrokeWidth(width);
		changed = true;
		PptView.instance.postInvalidate();
	}

	/**
	 * Border width, as the toolbar's width slider reads it.
	 */
	@Override
	public int getType()
	{
		return boxStroke == null ? 0 : (int) boxStroke.getStrokeWidth();
	}

	private boolean isEdited()
	{
		return editing && SlideView.current != null && SlideView.current.keyDispatcher != null
				&& SlideView.current.keyDispatcher.pageBounds == this;
	}

	/**
	 * Height of all paragraphs: the last top plus the last height.
	 */
	private int textHeight()
	{
		try
		{
			int last = text.layouts.size() - 1;
			return ((Integer) text.ends.get(last)).intValue() + ((Integer) text.starts.get(last)).intValue();
		}
		catch (Throwable t)
		{
			return 0;
		}
	}

	/**
	 * Top of the text inside the slide, after the vertical anchor.
	 */
	private float textTop()
	{
		float free = bounds.bottom - bounds.top - textHeight();
		if (anchor == 1)
			return bounds.top + free / 2f;
		if (anchor == 2)
			return bounds.top + free;
		return bounds.top;
	}

	@Override
	public void drawContent(Canvas c)
	{
		if (boxFill != null)
		{
			boxFill.setAlpha(alpha);
			c.drawRect(bounds, boxFill);
		}
		if (boxStroke != null)
			c.drawRect(bounds, boxStroke);
		if (text == null || text.layouts == null || text.layouts.size() == 0)
			return;
		c.save();
		c.translate(bounds.left, textTop());
		if (isEdited())
		{
			SlideView.current.keyDispatcher.draw(c);
		}
		else
		{
			for (int i = 0; i < text.layouts.size(); i++)
			{
				c.save();
				c.translate(0, ((Integer) text.ends.get(i)).intValue());
				((DynamicLayout) text.layouts.get(i)).draw(c);
				c.restore();
			}
		}
		c.restore();
	}

	/**
	 * While the box is edited, touches inside it go to the editor and a press outside ends the
	 * editing. A press inside the box when it is already selected, away from the handles, starts
	 * editing.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent ev)
	{
		if (isEdited())
		{
			if (ev.getAction() == MotionEvent.ACTION_DOWN
					&& (ev.getX() < bounds.left || ev.getX() > bounds.right || ev.getY() < bounds.top || ev.getY() > bounds.bottom))
			{
				deselect();
				PptView.instance.invalidate();
				return false;
			}
			forwardToEditor(ev);
			return true;
		}
		boolean wasSelected = selected;
		boolean result = super.onTouchEvent(ev);
		if (result)
		{
			// The event may have moved or resized the box or changed its adjust values: what is
			// drawn from them is rebuilt (AutoShapeElement's paths), and the text is laid out for
			// the new width once the finger is up.
			needsUpdate = true;
			if (ev.getAction() == MotionEvent.ACTION_UP && widthChanged())
				relayout();
			if (ev.getAction() == MotionEvent.ACTION_DOWN && wasSelected && selected && !dragging && !rotating
					&& !editingMode && bounds.contains(ev.getX(), ev.getY()))
			{
				SlideView.current.keyDispatcher.setLayouts(text, this);
				hasText = true;
				changed = true;
				forwardToEditor(ev);
			}
		}
		return result;
	}

	private void forwardToEditor(MotionEvent ev)
	{
		float x = ev.getX();
		float y = ev.getY();
		ev.setLocation(x - bounds.left, y - textTop());
		SlideView.current.keyDispatcher.onTouchEvent(ev);
		ev.setLocation(x, y);
		changed = true;
		PptView.instance.invalidate();
	}

	private boolean widthChanged()
	{
		try
		{
			return ((DynamicLayout) text.layouts.get(0)).getWidth() != Math.max(1, (int) Math.abs(bounds.right - bounds.left));
		}
		catch (Throwable t)
		{
			return false;
		}
	}

	/**
	 * Lays the paragraphs out again for the box's current width and recomputes heights and tops.
	 */
	private void relayout()
	{
		if (text == null || text.layouts == null)
			return;
		int width = Math.max(1, (int) Math.abs(bounds.right - bounds.left));
		for (int i = 0; i < text.layouts.size(); i++)
		{
			DynamicLayout old = (DynamicLayout) text.layouts.get(i);
			DynamicLayout layout = new DynamicLayout(old.getText(), old.getPaint(), width, old.getAlignment(),
					old.getSpacingMultiplier(), old.getSpacingAdd(), false);
			text.layouts.set(i, layout);
			text.starts.set(i, layout.getHeight());
			if (i > 0)
				text.ends.set(i, ((Integer) text.ends.get(i - 1)).intValue() + ((Integer) text.starts.get(i - 1)).intValue()
						+ ((Integer) text.flags.get(i - 1)).intValue());
		}
	}

	@Override
	public void deselect()
	{
		if (isEdited())
			editing = false;
		super.deselect();
	}

	/**
	 * A text box holds nothing that has to be dropped while it is off screen.
	 */
	@Override
	public void refresh()
	{
	}

	@Override
	public void prepare()
	{
		if (widthChanged())
			relayout();
	}

	@Override
	public void release()
	{
		if (isEdited())
			editing = false;
		try
		{
			text.clear();
		}
		catch (Throwable t)
		{
		}
		text = null;
	}

	@Override
	protected TextBoxElement copyShape()
	{
		TextBoxElement copy = new TextBoxElement(MainOffice.instance, (int) bounds.left, (int) bounds.top, (int) bounds.right,
				(int) bounds.bottom);
		if (boxFill != null)
			copy.setFlag(boxFill.getColor());
		if (boxStroke != null)
		{
			copy.setStyle(boxStroke.getColor());
			copy.setLayer((int) boxStroke.getStrokeWidth());
		}
		copy.anchor = anchor;
		copy.setAlpha(alpha);
		if (rotated)
		{
			copy.angle = angle;
			copy.rotated = true;
		}
		copyPropertiesTo(copy);
		return copy;
	}

	/**
	 * Copies the text (a deep copy), its anchor and the flags into another box.
	 */
	protected void copyPropertiesTo(TextBoxElement dest)
	{
		if (text != null)
			dest.text = text.copy();
		dest.hasText = hasText;
		dest.anchor = anchor;
		dest.movable = movable;
		dest.visible = visible;
	}

	/**
	 * Writes one text box p:sp: no preset geometry (the loader reads a shape without one as a text
	 * box), the box's fill and border, and the paragraphs.
	 */
	@Override
	public byte writeXmlParts(ByteArrayOutputStream slidexml, ByteArrayOutputStream relsXml, int z) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<p:sp><p:nvSpPr><p:cNvPr id=\"").append(z).append("\" name=\"TextBox ").append(z)
				.append("\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr><p:spPr>");
		sb.append("<a:xfrm").append(rotated ? (" rot=\"" + (int) (Math.toRadians(angle) * 3437746.75D) + "\"") : "").append(">");
		sb.append("<a:off x=\"").append((int) (bounds.left * 12700.0F)).append("\" y=\"").append((int) (bounds.top * 12700.0F)).append("\"/>");
		sb.append("<a:ext cx=\"").append((int) (Math.abs(bounds.right - bounds.left) * 12700.0F)).append("\" cy=\"")
				.append((int) (Math.abs(bounds.bottom - bounds.top) * 12700.0F)).append("\"/>");
		sb.append("</a:xfrm>");
		if (boxFill != null)
			sb.append("<a:solidFill><a:srgbClr val=\"").append(TextStyle.toHexString(boxFill.getColor())).append("\">")
					.append(translucent ? ("<a:alpha val=\"" + (int) (alpha * 100000.0F / 255.0F) + "\"/>") : "")
					.append("</a:srgbClr></a:solidFill>");
		else
			sb.append("<a:noFill/>");
		if (boxStroke != null)
			sb.append("<a:ln w=\"").append((int) (boxStroke.getStrokeWidth() * 12700.0F)).append("\"><a:solidFill><a:srgbClr val=\"")
					.append(TextStyle.toHexString(boxStroke.getColor())).append("\"/></a:solidFill></a:ln>");
		sb.append("</p:spPr><p:txBody>");
		sb.append("<a:bodyPr wrap=\"square\"").append(anchor != 0 ? (anchor == 1 ? " anchor=\"ctr\"" : " anchor=\"b\"") : "").append("/>");
		sb.append("<a:lstStyle/>");
		slidexml.write(sb.toString().getBytes());
		if (text != null && text.layouts != null)
		{
			for (int i = 0; i < text.layouts.size(); i++)
				writeLayout((DynamicLayout) text.layouts.get(i), ((Integer) text.ends.get(i)).intValue(), slidexml);
		}
		else
			slidexml.write("<a:p/>".getBytes());
		slidexml.write("</p:txBody></p:sp>".getBytes());
		return 0;
	}

	/**
	 * Writes one paragraph as an a:p: its alignment, margin and bullet, then one a:r for each stretch of text whose
	 * spans are the same. top is the paragraph's top inside the box.
	 */
	protected void writeLayout(DynamicLayout layout, int top, ByteArrayOutputStream out) throws IOException
	{
		CharSequence cs = layout.getText();
		StringBuilder sb = new StringBuilder("<a:p>");
		Spanned sp = (cs instanceof Spanned) ? (Spanned) cs : null;
		String algn = null;
		if (sp != null)
		{
			AlignmentSpan[] al = sp.getSpans(0, cs.length(), AlignmentSpan.class);
			if (al.length > 0)
			{
				Layout.Alignment a = al[al.length - 1].getAlignment();
				if (a == Layout.Alignment.ALIGN_CENTER)
					algn = "ctr";
				else if (a == Layout.Alignment.ALIGN_OPPOSITE)
					algn = "r";
				else
					algn = "l";
			}
		}
		int margin = 0;
		pptListSpan list = null;
		if (sp != null)
		{
			LeadingMarginSpan[] lm = sp.getSpans(0, cs.length(), LeadingMarginSpan.Standard.class);
			if (lm.length > 0)
				margin = lm[lm.length - 1].getLeadingMargin(true);
			pptListSpan[] ls = sp.getSpans(0, cs.length(), pptListSpan.class);
			if (ls.length > 0)
				list = ls[ls.length - 1];
		}
		if (algn != null || margin > 0 || list != null)
		{
			// marL is in EMU; the margin is whole steps of 25 points.
			sb.append("<a:pPr").append(algn != null ? " algn=\"" + algn + "\"" : "").append(margin > 0 ? " marL=\"" + margin * 12700 + "\"" : "");
			if (list == null)
				sb.append("/>");
			else
			{
				sb.append("><a:buFont typeface=\"").append(escape(list.label != null ? list.label : "Arial")).append("\"/>");
				if (list.listType == 101)
					sb.append("<a:buChar char=\"").append(escape(String.valueOf(list.symbol > ' ' ? list.symbol : '\u2022'))).append("\"/>");
				else
					sb.append("<a:buAutoNum type=\"").append(TextStyle.bulletTypeName(list.listType)).append("\"/>");
				sb.append("</a:pPr>");
			}
		}
		int start = 0;
		while (start < cs.length())
		{
			int end = sp == null ? cs.length() : sp.nextSpanTransition(start, cs.length(), Object.class);
			if (end <= start)
				end = cs.length();
			sb.append("<a:r><a:rPr lang=\"en-US\"");
			int color = 0;
			boolean hasColor = false;
			String face = null;
			if (sp != null)
			{
				boolean b = false, it = false, u = false, s = false;
				int size = 0;
				for (Object o : sp.getSpans(start, end, Object.class))
				{
					if (sp.getSpanStart(o) > start || sp.getSpanEnd(o) < end)
						continue;
					if (o instanceof StyleSpan)
					{
						int st = ((StyleSpan) o).getStyle();
						if ((st & android.graphics.Typeface.BOLD) != 0)
							b = true;
						if ((st & android.graphics.Typeface.ITALIC) != 0)
							it = true;
					}
					else if (o instanceof sibling.Office.pro.spchSpan)
					{
					}
					else if (o instanceof UnderlineSpan)
						u = true;
					else if (o instanceof StrikethroughSpan)
						s = true;
					else if (o instanceof AbsoluteSizeSpan)
						size = ((AbsoluteSizeSpan) o).getSize();
					else if (o instanceof ForegroundColorSpan)
					{
						color = ((ForegroundColorSpan) o).getForegroundColor();
						hasColor = true;
					}
					else if (o instanceof typeFaceSpan)
						face = ((typeFaceSpan) o).fontName;
				}
				if (size > 0)
					sb.append(" sz=\"").append(size * 100).append("\"");
				if (b)
					sb.append(" b=\"1\"");
				if (it)
					sb.append(" i=\"1\"");
				if (u)
					sb.append(" u=\"sng\"");
				if (s)
					sb.append(" strike=\"sngStrike\"");
			}
			sb.append(">");
			if (hasColor)
				sb.append("<a:solidFill><a:srgbClr val=\"").append(TextStyle.toHexString(color)).append("\"/></a:solidFill>");
			if (face != null)
				sb.append("<a:latin typeface=\"").append(escape(face)).append("\"/>");
			sb.append("</a:rPr><a:t>").append(escapeText(cs.subSequence(start, end).toString())).append("</a:t></a:r>");
			start = end;
		}
		sb.append("</a:p>");
		out.write(sb.toString().getBytes("UTF-8"));
	}

	private static String escapeText(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
