/*
 * Marks commented document text with a green underline and holds the comment's author, date, byte
 * id and a white-text DynamicLayout of its body. A comment is built either from ready rich text or
 * from a w:comment XML element. For XML, collectParagraphs turns each w:p into a list of TextStyle
 * runs, resolving named styles, numbering formats and hyperlink targets. buildSpans then joins
 * those runs into one SpannableStringBuilder with spans. buildSpans keeps its current spans and
 * ranges on DocumentView.instance.pageView, so consecutive runs with equal formatting widen one
 * span. toXmlParagraphs reverses the process, cutting the layout's text at newlines and span edges
 * into w:p/w:r markup.
 */
package sibling.Office.pro;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TabStopSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import doc.export.DocxExtractor;
import doc.export.DocxReader;
import doc.export.TextStyle;
import app.docx.Document2;
import xml.XmlElement;

import java.util.ArrayList;

public class comment extends UnderlineSpan{
	
	/**
	 * Read from the w:author attribute with XML entities decoded; cleared by reset.
	 */
	public String author;
	public String date;
	/**
	 * Set by showCommentDialog and editComment before they open a window; while it is true both
	 * return at once, so a second popup is not opened for the same comment.
	 */
	boolean showing = false;
	/**
	 * Taken from w:id through a narrowing cast, so ids wrap past 127; for example 200 becomes -56.
	 */
	public byte commentId;
	/**
	 * White, anti-aliased, at PageView.defaultFontSize; both constructors create it before
	 * building the layout that measures with it.
	 */
	TextPaint paint;
	/**
	 * Its getText() is the builder that editComment hands to the dialog and that toXmlParagraphs
	 * serializes.
	 */
	DynamicLayout layout;	

	/**
	 * Wraps the given text as is, with no span building; used when the comment body already exists
	 * as rich text.
	 */
	public comment (String author, String date, byte commentId, SpannableStringBuilder data)
	{
		this.author = author;
		this.date = date;
		this.commentId = commentId;
		paint = new TextPaint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextSize(PageView.defaultFontSize);
		// The wrap width is the measured width of a fixed sample string at the default size, minus
		// 20 pixels, so every comment wraps at the same width.
		layout = new DynamicLayout(data, paint, (int)paint.measureText("12345678900000000000ASDFZXC")-20, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
	}
	/**
	 * The order matters: author, date and id come from attributes, then the body is gathered into
	 * run lists before buildSpans creates paint and layout from them.
	 */
	public comment (XmlElement comment, DocxReader reader, XmlElement relations)
	{
		// May be null when the attribute is absent; the entity decoding below is then skipped.
		author = comment.getOwnAttribute("w:author");
		// The attribute is XML, so its entities are read back as the characters they stand for.
		if (author != null)
			author = author.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
		date = comment.getOwnAttribute("w:date");
		// The id is parsed as an int and narrowed to the byte field.
		commentId = (byte)Integer.parseInt(comment.getOwnAttribute("w:id"));
		// One entry per w:p, each an ArrayList of TextStyle runs in document order.
		ArrayList paragraphs = new ArrayList();
		collectParagraphs(paragraphs, reader, comment, relations);
		buildSpans(paragraphs);
	}
	/**
	 * Overrides the plain underline so commented ranges stand out in green; the comment body's own
	 * styling lives in layout, not here.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(true);
		ds.setColor(Color.GREEN);
	}
	// Builds the styled comment text from the parsed paragraph runs.
	private void buildSpans(ArrayList data)
	{
		// start and index bound the current run's text in combinedString and become the ends of
		// every span set for it.
		int index = 0;
		paint = new TextPaint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextSize(PageView.defaultFontSize);
		SpannableStringBuilder combinedString = new SpannableStringBuilder();
		// The layout is attached to the still-empty builder, and DynamicLayout reflows as later
		// appends and spans change it.
		layout = new DynamicLayout(combinedString, paint, (int)paint.measureText("12345678900000000000ASDFZXC")-20, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		for (int i = 0;i < data.size();i++)
		{
			ArrayList paragraph = (ArrayList)data.get(i);
			// OwnerList entries add neither text nor a newline.
			if (paragraph instanceof OwnerList) continue;	
			// Each paragraph after the first is preceded by a newline, even when it has no runs,
			// so empty paragraphs become blank lines.
			if (i != 0)
			{
				combinedString.append("\n");
				index++;
			}
			if (paragraph.size() == 0) continue;
			for (int j = 0; j < paragraph.size();j++)
			{
				TextStyle span = (TextStyle)paragraph.get(j);
				int start = index;
				// A tab position with no list style puts a tab character before the run's text.
				if (span.level != 0 && span.emphasis == 0)
				{
					combinedString.append('\t');
					try {
						// Only the first tab stop is set; SPAN_MARK_POINT lets it grow over text
						// appended at its end.
						if (combinedString.getSpans(0, combinedString.length(), TabStopSpan.Standard.class).length == 0)
							combinedString.setSpan(new TabStopSpan.Standard(span.level), 0, combinedString.length(), Spanned.SPAN_MARK_POINT);
					}
					catch (Throwable msg)
					{
						// Fallback stop: the tab position less the left indent converted to pixels
						// with xdpi.
						combinedString.setSpan(new TabStopSpan.Standard((int)(span.level-span.leftWidth*DocumentView.instance.pageView.xdpi)), 0, combinedString.length(), Spanned.SPAN_MARK_MARK);
					}
				}
				// A run whose text cannot be appended is dropped, and none of its formatting is
				// applied.
				try {
					combinedString.append(span.text);
				}
				catch (Throwable msg) {continue;}
				index+=span.text.length();
				// For hyperlink runs this field holds the relationship target that
				// collectParagraphs stored.
				if (span.borderColor != null)
				{
					if (span.borderColor.indexOf("@") > 0)
					{
						if (span.borderColor.indexOf("mailto:") == -1)
							span.borderColor = "mailto:"+span.borderColor;
					}
					else if ((span.borderColor.length() <= 7 || !span.borderColor.substring(0, 7).equalsIgnoreCase("http://")) && (span.borderColor.length() <= 8 || !span.borderColor.substring(0, 8).equalsIgnoreCase("https://")))
						span.borderColor = "http://"+span.borderColor;
					try {
						combinedString.setSpan(new URLSpan(span.borderColor), start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Link runs are coloured blue, and the foreground-colour step below then
						// applies that colour.
						span.foregroundColor = Color.BLUE;
					}
					catch (Throwable msg) {}
					if (span.text.trim().length() == 0)
					{
						index -= span.text.length();
						span.text = (span.borderColor.indexOf(":") > 0 && span.borderColor.indexOf(":") < span.borderColor.length()-6) ? span.borderColor.substring(span.borderColor.indexOf(":")) : span.borderColor; 
					}
				}
				// Bold merging: with no live bold span, a new range starts at this run, using the
				// shared defaultBold unless it is already attached here, otherwise a fresh
				// BoldSpan. A live span has its end moved to index and is re-set over the wider
				// range. For two bold runs "ab" then "cd", one span covers 0..2 and then 0..4. A
				// non-bold run clears boldSpan, so the next bold run starts a new span.
				try {
					if (span.bold)
					{
						if (DocumentView.instance.pageView.boldSpan == null || combinedString.getSpanStart(DocumentView.instance.pageView.boldSpan) == -1)
						{
							if (combinedString.getSpanStart(DocumentView.instance.pageView.defaultBold) != -1)
								DocumentView.instance.pageView.boldSpan = new BoldSpan(Typeface.BOLD);
							else
								DocumentView.instance.pageView.boldSpan = DocumentView.instance.pageView.defaultBold;
							DocumentView.instance.pageView.boldRange.x = start;
							DocumentView.instance.pageView.boldRange.y = index;
						}
						else
						{
							DocumentView.instance.pageView.boldRange.y = index;
							combinedString.removeSpan(DocumentView.instance.pageView.boldSpan);
						}
						combinedString.setSpan(DocumentView.instance.pageView.boldSpan, DocumentView.instance.pageView.boldRange.x, DocumentView.instance.pageView.boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else DocumentView.instance.pageView.boldSpan = null;
				}
				catch (Throwable msg) {}
				// Same merging scheme as bold, using the italic template, span and range.
				try {
					if (span.italic)
					{
						if (DocumentView.instance.pageView.italicSpan == null || combinedString.getSpanStart(DocumentView.instance.pageView.italicSpan) == -1)
						{
							if (combinedString.getSpanStart(DocumentView.instance.pageView.defaultItalic) != -1)
								DocumentView.instance.pageView.italicSpan = new StyleSpan(Typeface.ITALIC);
							else
								DocumentView.instance.pageView.italicSpan = DocumentView.instance.pageView.defaultItalic;
							DocumentView.instance.pageView.italicRange.x = start;
							DocumentView.instance.pageView.italicRange.y = index;
						}
						else
						{
							DocumentView.instance.pageView.italicRange.y = index;
							combinedString.removeSpan(DocumentView.instance.pageView.italicSpan);
						}
						combinedString.setSpan(DocumentView.instance.pageView.italicSpan, DocumentView.instance.pageView.italicRange.x, DocumentView.instance.pageView.italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else DocumentView.instance.pageView.italicSpan = null;
				}
				catch (Throwable msg) {}
				// Same merging scheme as bold for strikethrough.
				try {
					if (span.strike)
					{
						if (DocumentView.instance.pageView.strikeSpan == null || combinedString.getSpanStart(DocumentView.instance.pageView.strikeSpan) == -1)
						{
							if (combinedString.getSpanStart(DocumentView.instance.pageView.defaultStrike)!= -1)
								DocumentView.instance.pageView.strikeSpan = new StrikethroughSpan();
							else DocumentView.instance.pageView.strikeSpan = DocumentView.instance.pageView.defaultStrike;
							DocumentView.instance.pageView.strikeRange.x = start;
							DocumentView.instance.pageView.strikeRange.y = index;
						}
						else
						{
							DocumentView.instance.pageView.strikeRange.y = index;
							combinedString.removeSpan(DocumentView.instance.pageView.strikeSpan);
						}
						combinedString.setSpan(DocumentView.instance.pageView.strikeSpan, DocumentView.instance.pageView.strikeRange.x, DocumentView.instance.pageView.strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else DocumentView.instance.pageView.strikeSpan = null;
				}
				catch (Throwable msg) {}
				// Same merging scheme as bold for underline.
				try {
					if (span.underlined)
					{
						if (DocumentView.instance.pageView.underlineSpan == null || combinedString.getSpanStart(DocumentView.instance.pageView.underlineSpan) == -1)
						{
							if (combinedString.getSpanStart(DocumentView.instance.pageView.defaultUnderline)!= -1)
								DocumentView.instance.pageView.underlineSpan = new UnderlineSpan();
							else DocumentView.instance.pageView.underlineSpan = DocumentView.instance.pageView.defaultUnderline;
							DocumentView.instance.pageView.underlineRange.x = start;
							DocumentView.instance.pageView.underlineRange.y = index;
						}
						else
						{
							DocumentView.instance.pageView.underlineRange.y = index;
							combinedString.removeSpan(DocumentView.instance.pageView.underlineSpan);
						}
						combinedString.setSpan(DocumentView.instance.pageView.underlineSpan, DocumentView.instance.pageView.underlineRange.x, DocumentView.instance.pageView.underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else DocumentView.instance.pageView.underlineSpan = null;
				}
				catch (Throwable msg) {}
				// Black counts as no colour. A run with the live span's colour widens that span;
				// any other colour starts a new range from this run.
				try {
					if (span.foregroundColor != Color.BLACK)
					{
						if (DocumentView.instance.pageView.foregroundSpan != null && DocumentView.instance.pageView.foregroundSpan.getForegroundColor() == span.foregroundColor)
						{
							DocumentView.instance.pageView.colorRange.y = index;
							combinedString.removeSpan(DocumentView.instance.pageView.foregroundSpan);
						}
						else
						{
							DocumentView.instance.pageView.textColor = span.foregroundColor;
							// Spans are cached per colour in colorSpans, but a cached span already
							// attached to this builder is replaced with a new one, because
							// re-setting it would move it instead of adding a second range.
							if (DocumentView.instance.pageView.colorSpans.contains(DocumentView.instance.pageView.textColor))
							{
								DocumentView.instance.pageView.foregroundSpan = (ForegroundColorSpan)DocumentView.instance.pageView.colorSpans.get(DocumentView.instance.pageView.textColor);
								if (combinedString.getSpanStart(DocumentView.instance.pageView.foregroundSpan) != -1)
									DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(DocumentView.instance.pageView.textColor);
							}
							else
							{
								DocumentView.instance.pageView.foregroundSpan = new ForegroundColorSpan(DocumentView.instance.pageView.textColor);
								DocumentView.instance.pageView.colorSpans.put(DocumentView.instance.pageView.textColor, DocumentView.instance.pageView.foregroundSpan);
							}
							DocumentView.instance.pageView.colorRange.x = start;
							DocumentView.instance.pageView.colorRange.y = index;
						}
						combinedString.setSpan(DocumentView.instance.pageView.foregroundSpan, DocumentView.instance.pageView.colorRange.x, DocumentView.instance.pageView.colorRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else DocumentView.instance.pageView.foregroundSpan = null;
				}
				catch (Throwable msg) {}
				// Same scheme as foreground colour, with white as the default, bgColor as the key
				// and the attributes cache.
				try {
					if (span.backgroundColor != Color.WHITE)
					{
						if (DocumentView.instance.pageView.backgroundSpan != null && DocumentView.instance.pageView.backgroundSpan.getBackgroundColor() == span.backgroundColor)
						{
							DocumentView.instance.pageView.backgroundRange.y = index;
							combinedString.removeSpan(DocumentView.instance.pageView.backgroundSpan);
						}
						else
						{
							DocumentView.instance.pageView.bgColor = span.backgroundColor;
							if (DocumentView.instance.pageView.attributes.contains(DocumentView.instance.pageView.bgColor))
							{
								DocumentView.instance.pageView.backgroundSpan = (BackgroundColorSpan)DocumentView.instance.pageView.attributes.get(DocumentView.instance.pageView.bgColor);
								if (combinedString.getSpanStart(DocumentView.instance.pageView.backgroundSpan) != -1)
									DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(DocumentView.instance.pageView.bgColor);
							}
							else
							{
								DocumentView.instance.pageView.backgroundSpan = new BackgroundColorSpan(DocumentView.instance.pageView.bgColor);
								DocumentView.instance.pageView.attributes.put(DocumentView.instance.pageView.bgColor, DocumentView.instance.pageView.backgroundSpan);
							}
							DocumentView.instance.pageView.backgroundRange.x = start;
							DocumentView.instance.pageView.backgroundRange.y = index;
						}
						combinedString.setSpan(DocumentView.instance.pageView.backgroundSpan, DocumentView.instance.pageView.backgroundRange.x, DocumentView.instance.pageView.backgroundRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else DocumentView.instance.pageView.backgroundSpan = null;
				}
				catch (Throwable msg) {}
				// Same scheme for size, in pixels, against the default font size, with caretAnchor
				// holding the range and fontCache keyed by size; any failure clears sizeSpan so
				// the next run starts fresh.
				try {
					if (span.format != PageView.defaultFontSize)
					{
						if (DocumentView.instance.pageView.sizeSpan != null && DocumentView.instance.pageView.sizeSpan.getSize() == span.format)
						{
							DocumentView.instance.pageView.caretAnchor.y = index;
							combinedString.removeSpan(DocumentView.instance.pageView.sizeSpan);
						}
						else
						{
							DocumentView.instance.pageView.fontSize = span.format;
							if (DocumentView.instance.pageView.fontCache.contains(DocumentView.instance.pageView.fontSize))
							{
								DocumentView.instance.pageView.sizeSpan = (AbsoluteSizeSpan)DocumentView.instance.pageView.fontCache.get(DocumentView.instance.pageView.fontSize);
								if (combinedString.getSpanStart(DocumentView.instance.pageView.sizeSpan) != -1)
									DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(DocumentView.instance.pageView.fontSize);
							}
							else
							{
								DocumentView.instance.pageView.sizeSpan = new AbsoluteSizeSpan(DocumentView.instance.pageView.fontSize);
								DocumentView.instance.pageView.fontCache.put(DocumentView.instance.pageView.fontSize, DocumentView.instance.pageView.sizeSpan);
							}
							DocumentView.instance.pageView.caretAnchor.x = start;
							DocumentView.instance.pageView.caretAnchor.y = index;
						}
						combinedString.setSpan(DocumentView.instance.pageView.sizeSpan, DocumentView.instance.pageView.caretAnchor.x, DocumentView.instance.pageView.caretAnchor.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else DocumentView.instance.pageView.sizeSpan = null;
				}
				catch (Throwable msg) {DocumentView.instance.pageView.sizeSpan = null;}
				// Codes: 60 centre, 62 end, 61 normal. Only the first run that asks for alignment
				// sets it, over all text so far, and SPAN_MARK_POINT extends it over later text.
				try {
					if (span.alignment != 61 &&  combinedString.getSpans(0, combinedString.length(),  android.text.style.AlignmentSpan.Standard.class).length == 0)
					{
						if (span.alignment == 60)
							combinedString.setSpan(DocumentView.instance.pageView.alignCenter2, 0, combinedString.length(), Spanned.SPAN_MARK_POINT);
						else if (span.alignment == 62)
							combinedString.setSpan(DocumentView.instance.pageView.alignEndSpan, 0, combinedString.length(), Spanned.SPAN_MARK_POINT);
					}
				}
				catch (Throwable msg) {}
				// The name "default" clears the font span. A run naming the live span's font,
				// without ".ttf", widens it over dragPoint. Otherwise a typeFaceSpan for name plus
				// ".ttf" is taken from colorCache or created, with the same rule about spans
				// already attached.
				try {
					if (span.fontName.equalsIgnoreCase("default"))
					{
						DocumentView.instance.pageView.fontSpan = null;
					}
					else if (DocumentView.instance.pageView.fontSpan != null && span.fontName.equals(DocumentView.instance.pageView.fontSpan.fontName.replace(".ttf", "")))
					{
						DocumentView.instance.pageView.dragPoint.y = index;
						combinedString.removeSpan(DocumentView.instance.pageView.fontSpan);
						combinedString.setSpan(DocumentView.instance.pageView.fontSpan, DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						try {
							DocumentView.instance.pageView.fontName = span.fontName;
							if (DocumentView.instance.pageView.colorCache.contains(DocumentView.instance.pageView.fontName))
							{
								DocumentView.instance.pageView.fontSpan = (typeFaceSpan)DocumentView.instance.pageView.colorCache.get(DocumentView.instance.pageView.fontName);
								if (combinedString.getSpanStart(DocumentView.instance.pageView.fontSpan) != -1)
									DocumentView.instance.pageView.fontSpan = new typeFaceSpan(DocumentView.instance.pageView.fontName+".ttf");
							}
							else
							{
								DocumentView.instance.pageView.fontSpan = new typeFaceSpan(DocumentView.instance.pageView.fontName+".ttf");
								DocumentView.instance.pageView.colorCache.put(DocumentView.instance.pageView.fontName, DocumentView.instance.pageView.fontSpan);
							}
							DocumentView.instance.pageView.dragPoint.x = start;
							DocumentView.instance.pageView.dragPoint.y = index;
							combinedString.setSpan(DocumentView.instance.pageView.fontSpan, DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						catch (Throwable msg) {
							DocumentView.instance.pageView.fontSpan = null;
						}
					}
				}
				catch (Throwable msg) {}
				// A list style shared with the live list span widens it; a different one makes a
				// new listSpan. Either way the span is set from offset 0 to this run's end.
				try {
					if (span.emphasis != 0)
					{
						if (DocumentView.instance.pageView.currentList != null && (span.emphasis == DocumentView.instance.pageView.currentList.style))
						{
							DocumentView.instance.pageView.backgroundCaret.y = index;
							combinedString.removeSpan(DocumentView.instance.pageView.currentList);
						}
						else
						{
							DocumentView.instance.pageView.currentList = new listSpan(span.level, Color.BLACK, span.emphasis, 0, false);
							DocumentView.instance.pageView.backgroundCaret.y = index;
						}
						combinedString.setSpan(DocumentView.instance.pageView.currentList, 0, DocumentView.instance.pageView.backgroundCaret.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else DocumentView.instance.pageView.currentList = null;
				}
				catch (Throwable msg) {}
				// Left indent in inches converted to pixels with xdpi. A
				// LeadingMarginSpan.Standard is cached per width in indentSpans, and only the
				// first indent found is applied, over the whole text.
				if (span.leftWidth != 0 && combinedString.getSpans(0, combinedString.length(),  android.text.style.LeadingMarginSpan.Standard.class).length == 0  )
				{
					if (!DocumentView.instance.pageView.indentSpans.containsKey(span.leftWidth))
						DocumentView.instance.pageView.indentSpans.put(span.leftWidth, new LeadingMarginSpan.Standard((int)(span.leftWidth*DocumentView.instance.pageView.xdpi)));
					combinedString.setSpan(DocumentView.instance.pageView.indentSpans.get(span.leftWidth), 0, combinedString.length(),  Spanned.SPAN_MARK_POINT);
				}
				// This flag carries the subscript setting from vertAlign. The shared
				// subscriptTemplate is used unless it is already attached, in which case a new
				// SubscriptSpan is made.
				if (span.doubleUnderline)
				{
					if (DocumentView.instance.pageView.subscriptSpan == null || combinedString.getSpanStart(DocumentView.instance.pageView.subscriptSpan) != -1)
					{
						if (combinedString.getSpanStart(DocumentView.instance.pageView.subscriptTemplate) == -1)
							DocumentView.instance.pageView.subscriptSpan = DocumentView.instance.pageView.subscriptTemplate;
						else DocumentView.instance.pageView.subscriptSpan = new SubscriptSpan();
					}
					combinedString.setSpan(DocumentView.instance.pageView.subscriptSpan, start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else if (span.superscript)
				{
					// Superscript gets a span per run, the template first and then fresh spans
					// once it is attached.
					if (combinedString.getSpanStart(DocumentView.instance.pageView.superscriptTemplate) == -1)
						DocumentView.instance.pageView.superscriptSpan = DocumentView.instance.pageView.superscriptTemplate;
					else DocumentView.instance.pageView.superscriptSpan = new SuperscriptSpan();
					combinedString.setSpan(DocumentView.instance.pageView.superscriptSpan, start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}
    /**
     * Fills style.text from one w:r. An untyped w:br starts the text with "\n"; a typed break
     * leaves it empty, and a page break also sets smallCaps. The run properties are applied next,
     * then the w:t text is appended unless the run holds a drawing.
     */
    private void applyRunProperties(TextStyle style, XmlElement run, DocxReader reader)
	{
		if (run.getChildByName("w:br") != null)
		{
			String pageBreak = run.getChildByName("w:br").getOwnAttribute("w:type");
			if (pageBreak != null)
			{
				if (pageBreak.equals("page"))
				{
					style.smallCaps = true;
				}
				style.text = "";
			}
			else style.text = "\n";
		}
		else style.text = "";
		applyRunStyle(run.getChildByName("w:rPr"), style, reader);
		if (run.getChildByName("w:drawing") == null)
			try {
				// Decodes the XML entities in the text; a run with no w:t throws here, and the
				// catch keeps the break text only.
				style.text += run.getChildByName("w:t").value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
			}
			catch (Throwable msg) {}
	}
	/**
	 * Run properties are layered: a referenced character style is applied first, its pPr then its
	 * rPr recursively, and the direct properties that follow override it. A null element leaves
	 * the style unchanged.
	 */
	private void applyRunStyle(XmlElement drawingProperties, TextStyle style, DocxReader reader)
	{
		if (drawingProperties != null)
		{
			XmlElement runStyle = drawingProperties.getChildByName("w:rStyle");
			if (runStyle != null)
			{
				XmlElement rStyle = reader.docxPackage.styles.getChildByAttribute("w:style", runStyle.getOwnAttribute("w:val"));
				applyParagraphProperties(rStyle.getChildByName("w:pPr"), style, reader);
				applyRunStyle(rStyle.getChildByName("w:rPr"), style, reader);
			}
			if (drawingProperties.getChildByName("w:u") != null)
				style.underlined = true;
			if (drawingProperties.getChildByName("w:i") != null)
				style.italic = true;
			if (drawingProperties.getChildByName("w:strike") != null)
				style.strike = true;
			if (drawingProperties.getChildByName("w:b") != null)
				style.bold = true;
			// w:rtl swaps the alignment code through flipAlignment.
			if (drawingProperties.getChildByName("w:rtl") != null)
				style.alignment = flipAlignment(style.alignment);
			XmlElement rFonts = drawingProperties.getChildByName("w:rFonts");
			if (rFonts != null)
			{
				try {
					// The complex-script font name is preferred, and w:ascii is read only if that
					// attribute lookup throws.
					style.fontName = rFonts.getOwnAttribute("w:cs");
				}
				catch (Throwable msg) {
					try {
						style.fontName = rFonts.getOwnAttribute("w:ascii");
					}
					catch (Throwable msg2) {
						style.fontName = "defualt";
					}
				}
			}
			// Sizes are in half-points, and 144 half-points make an inch, so w:sz 24 (12 pt) at
			// xdpi 240 gives 24/144*240 = 40 pixels; w:szCs wins over w:sz when both exist.
			XmlElement szCs = drawingProperties.getChildByName("w:szCs");
			if (szCs != null)
				style.format = (short)(Short.parseShort(szCs.getOwnAttribute("w:val"))/144f*DocumentView.instance.pageView.xdpi);
			else
			{
				XmlElement sz = drawingProperties.getChildByName("w:sz");
				if (sz != null)
					style.format = (short)(Short.parseShort(sz.getOwnAttribute("w:val"))/144f*DocumentView.instance.pageView.xdpi);
			}
			XmlElement highlight = drawingProperties.getChildByName("w:highlight");
			if (highlight != null)
				style.backgroundColor = TextStyle.colorFromCssName(highlight.getOwnAttribute("w:val"));
			XmlElement fillColor = drawingProperties.getChildByName("w:color");
			if (fillColor != null)
			{
				style.foregroundColor = TextStyle.colorFromName(fillColor.getOwnAttribute("w:val"));
			}
			// Subscript is stored in the doubleUnderline flag, which buildSpans and
			// toXmlParagraphs both read as subscript.
			XmlElement vertAlign = drawingProperties.getChildByName("w:vertAlign");
			if (vertAlign != null)
			{
				if (vertAlign.getOwnAttribute("w:val").equals("superscript"))
					style.superscript = true;
				else if (vertAlign.getOwnAttribute("w:val").equals("subscript"))
					style.doubleUnderline = true;
			}
		}
	}
	// Alignment applied for right-to-left runs: 62 or unset becomes 61, 61 becomes 62.
	private short flipAlignment(short alignment) {
		// Any other code, such as centre's 60, maps to 0, and buildSpans then sets no alignment
		// span.
		if (alignment == 62 || alignment == 0)
			return 61;
		else if (alignment == 61)
			return 62;
		else return 0;
	}
	/**
	 * y and x place the popup; the comment's showing flag is set before it opens.
	 */
	public static void showCommentDialog(final comment commentSpan, int y, int x)
	{
		if (commentSpan.showing) return;
		commentSpan.showing = true;
		new CommentPopup(MainOffice.instance, android.R.style.Theme_Panel, commentSpan, y, x).show();
	}
	/**
	 * A null comment means a new one, edited from an empty builder; otherwise the dialog edits the
	 * layout's own builder in place. The dialog is sized with the app's height and width scale,
	 * and CommentCallback receives the same reference, null included.
	 */
	public static void editComment(final comment commentSpan, int y, int x)
	{
		if (commentSpan != null)
		{
			if (commentSpan.showing) return;
			commentSpan.showing = true;
		}
		SpannableStringBuilder data = commentSpan == null ? new SpannableStringBuilder() : (SpannableStringBuilder)commentSpan.layout.getText();
		RichTextDialog dialog = new RichTextDialog(MainOffice.instance, data, "Comment", DocumentView.instance, (int)(500*MainOffice.instance.heightScale), new CommentCallback(commentSpan));
		dialog.showAt(y, x, (int)(500*MainOffice.instance.heightScale), (int)(400*MainOffice.instance.widthScale), 0);
	}
	/**
	 * The return value is the index of the first child that collectParagraphs treats as content: 0
	 * with no w:pPr, 1 otherwise, skipping the w:pPr child. A named paragraph style is applied
	 * first, and a missing w:pStyle just throws into the catch. The direct pPr is applied last so
	 * it overrides the style.
	 */
	private int applyParagraphStyle(TextStyle style, XmlElement pPr, DocxReader reader) {
		if (pPr == null) return 0;
		try {
			XmlElement pStyle = reader.docxPackage.styles.getChildByAttribute("w:style", pPr.getChildByName("w:pStyle").getOwnAttribute("w:val"));
			applyParagraphProperties(pStyle.getChildByName("w:pPr"), style, reader);
			applyRunStyle(pStyle.getChildByName("w:rPr"), style, reader);
		}
		catch (Throwable msg) {}
		applyParagraphProperties(pPr, style, reader);
		return 1;
	}
	/**
	 * Reads numbering, justification, indent, spacing, the first tab and paragraph-level run
	 * properties into style; a null pPr leaves it unchanged.
	 */
	private void applyParagraphProperties(XmlElement pPr, TextStyle style, DocxReader reader)
	{
		if (pPr != null)
		{
			XmlElement numPr = pPr.getChildByName("w:numPr");
			if (numPr != null)
			{
				// emphasis is set to 101 first so that it survives as the list format if any later
				// lookup fails.
				try {
					style.shadow = true;
					style.emphasis = 101;
					// Chain: numId selects a w:num, its abstractNumId selects a w:abstractNum, the
					// ilvl level (0 if missing) gives that level's w:lvl, and its numFmt becomes
					// the list-style code.
					int reference = Integer.parseInt(numPr.getChildByName("w:numId").getOwnAttribute("w:val"));
					int listId = 0;
					try {
						listId = Integer.parseInt(numPr.getChildByName("w:ilvl").getOwnAttribute("w:val"));
					}
					catch (Throwable msg) {}
					int abstractNumberId = Integer.parseInt(reader.docxPackage.numbering.root.getChildByAttribute("w:num", ""+reference).getChildByName("w:abstractNumId").getOwnAttribute("w:val"));
					String ilScrubbedToTheCellar = reader.docxPackage.numbering.root.getChildByAttribute("w:abstractNum", abstractNumberId+"").getChild("w:lvl", listId).getChildByName("w:numFmt").getOwnAttribute("w:val");
					style.emphasis = DocxExtractor.numberFormatCode(ilScrubbedToTheCellar);
				}
				catch (Throwable msg) {}
			}
			XmlElement align = pPr.getChildByName("w:jc");
			if (align != null)
			{
				style.alignment = TextStyle.alignFromName(align.getOwnAttribute("w:val"));
			}
			XmlElement ind = pPr.getChildByName("w:ind");
			if (ind != null)
			{
				try {
					// Converts twips to inches, keeping fractions, so 2880 gives 2 and 720 gives
					// 0.5.
					style.leftWidth = Integer.parseInt(ind.getOwnAttribute("w:left"))/1440f;
				}
				catch (Throwable msg) {}
			}
			// Space after, in twips, becomes pixels; 240 twips at xdpi 160 gives 240/1440*160 ≈
			// 26.7.
			XmlElement spacing = pPr.getChildByName("w:spacing");
			if (spacing != null)
			{
				try {
					style.spacing = Integer.parseInt(spacing.getOwnAttribute("w:after"))/1440f*DocumentView.instance.pageView.xdpi;
				}
				catch (Throwable msg) {}
			}
			// The first w:tab position becomes pixels in level, so 720 twips at xdpi 320 gives
			// 160; buildSpans uses it as the tab stop.
			XmlElement tabs = pPr.getChildByName("w:tabs");
			if (tabs != null)
			{
				try {
					style.level = (short)(Integer.parseInt(tabs.getChildByName("w:tab").getOwnAttribute("w:pos"))/1440f*DocumentView.instance.pageView.xdpi);
				}
				catch (Throwable msg) {}
			}
			// Paragraph-level run properties are applied last and override what the style set.
			XmlElement rPr = pPr.getChildByName("w:rPr");
			if (rPr != null)
				applyRunStyle(rPr, style, reader);
		}
	}
	// Serializes the comment text into WordprocessingML paragraphs.
	public String toXmlParagraphs(String uid, Document2 rDoc)
	{
		// Collects one run list per line of text, rendered to XML once the last line is done.
		ArrayList paragraphs = new ArrayList();
		SpannableStringBuilder text = (SpannableStringBuilder)layout.getText();
		String cleanText = text.toString();
		int start = 0;
		// end marks the end of the current line, or the text's length when there is no newline.
		int end = cleanText.indexOf("\n");
		int breaks = 0;
		if(end == -1)
			end = cleanText.length();
		do
		{
			ArrayList paragraph = new ArrayList();
			paragraphs.add(paragraph);
			do
			{
				// The segment ends at the nearest span start or end after start, within the line.
				int nextBreak = end;
				// breaks moves the query start past points where a segment came out empty, so the
				// next pass does not find the same boundary again.
				Object spans[] = text.getSpans(start + breaks, end, Object.class);
				for(int j = 0; j < spans.length; j++)
				{
					Object span = spans[j];
					// Zero-length spans and spans that end exactly at start do not affect this
					// segment.
					if(text.getSpanStart(span) == text.getSpanEnd(span) || text.getSpanEnd(span) == start)
						continue;
					if(text.getSpanStart(span) > start && text.getSpanStart(span) < nextBreak)
						nextBreak = text.getSpanStart(span);
					else
					if(text.getSpanEnd(span) < nextBreak)
						nextBreak = text.getSpanEnd(span);
				}

				// Each segment starts from a cleared style, and every span overlapping it sets the
				// matching field.
				TextStyle st = new TextStyle();
				st.clearFontAndSpacing();
				for(Object span : text.getSpans(start, nextBreak, Object.class))
				{
					if(text.getSpanStart(span) == text.getSpanEnd(span) || text.getSpanEnd(span) == start)
						continue;
					// Pixels back to half-points, the reverse of applyRunStyle: 40 px at xdpi 240
					// gives 24.
					if(span instanceof AbsoluteSizeSpan)
						st.format = (short)((float)((AbsoluteSizeSpan)span).getSize() * 144F / DocumentView.instance.pageView.xdpi);
					else
					if(span instanceof ForegroundColorSpan)
						st.foregroundColor = ((ForegroundColorSpan)span).getForegroundColor();
					else
					if(span instanceof StyleSpan)
					{
						// Values 1 and 2 are Typeface.BOLD and Typeface.ITALIC.
						if(((StyleSpan)span).getStyle() == 1)
							st.bold = true;
						else
						if(((StyleSpan)span).getStyle() == 2)
							st.italic = true;
					}
					else
					if(span instanceof comment)
						;
					else
					if(span instanceof UnderlineSpan)
						st.underlined = true;
					else
					if(span instanceof StrikethroughSpan)
						st.strike = true;
					else
					if(span instanceof BackgroundColorSpan)
						st.backgroundColor = ((BackgroundColorSpan)span).getBackgroundColor();
					else
					if(span instanceof listSpan)
					{
						st.shadow = true;
						st.emphasis = (short)((listSpan)span).style;
					}
					else
					if(span instanceof AlignmentSpan.Standard)
						st.alignment = TextStyle.alignmentToCode(((AlignmentSpan.Standard)span).getAlignment());
					else
					if(span instanceof typeFaceSpan)
					{
						if(!((typeFaceSpan)span).fontName.equalsIgnoreCase("Default"))
						{
							st.fontName = ((typeFaceSpan)span).fontName;
							// Drops the four-character ".ttf" added when the span was built.
							st.fontName = st.fontName.substring(0, st.fontName.length() - 4);
						}
					}
					else
					if(span instanceof URLSpan)
						st.borderColor = ((URLSpan)span).getURL();
					else
					if(span instanceof SubscriptSpan)
						st.doubleUnderline = true;
					else
					if(span instanceof SuperscriptSpan)
						st.superscript = true;
					else
					if(span instanceof android.text.style.LeadingMarginSpan.Standard)
						st.leftWidth = (float)((android.text.style.LeadingMarginSpan.Standard)span).getLeadingMargin(false) / DocumentView.instance.pageView.xdpi;
				}

				// Newlines are stripped from the segment text, since paragraph breaks become w:p
				// elements.
				st.text = cleanText.substring(start, nextBreak).replace("\n", "");
				paragraph.add(st);
				if(start == nextBreak)
					breaks++;
				else
					breaks = 0;
				start = nextBreak;
				// At the line's end, the last line triggers the XML build; otherwise end advances
				// to the next newline and the break leaves for the outer loop, which opens a new
				// paragraph.
				if(nextBreak >= end)
					if(end == cleanText.length())
					{
						System.gc();
						String xmlPrepend = "";
						short alignment = 0;
						float indent = 0.0F;
						for(int j = 0; j < paragraphs.size(); j++)
						{
							// Every paragraph is a w:p with uid as both rsid attributes.
							StringBuilder srcTextBuilder = new StringBuilder(xmlPrepend).append("<w:p w:rsidRDefault=\"").append(uid).append("\" w:rsidR=\"").append(uid).append("\">");
							xmlPrepend= srcTextBuilder.toString();
							String bodyText = "";
							for(int u = 0; u < ((ArrayList)paragraphs.get(j)).size(); u++)
							{
								TextStyle stl = (TextStyle)((ArrayList)paragraphs.get(j)).get(u);
								bodyText += "<w:r><w:rPr>";
								if(stl.bold)
									bodyText+="<w:b/><w:bCs/>";
								if(stl.italic)
									bodyText+="<w:i/><w:iCs/>";
								if(stl.underlined)
									bodyText+="<w:u w:val=\"single\"/>";
								if(stl.strike)
									bodyText+="<w:strike/>";
								if(stl.doubleUnderline)
									bodyText+="<w:vertAlign w:val=\"subscript\"/>";
								else
								if(stl.superscript)
									bodyText+="<w:vertAlign w:val=\"superscript\"/>";
								if(stl.backgroundColor != Color.WHITE)
									bodyText+="<w:highlight w:val=\""+valdeDex.openxml.TextStyle.toHexString(stl.backgroundColor)+"\"/>";
								if(stl.foregroundColor != Color.BLACK)
									bodyText+="<w:color w:val=\""+valdeDex.openxml.TextStyle.toHexString(stl.foregroundColor)+"\"/>";
								if(stl.format != PageView.defaultFontSize)
									bodyText+="<w:sz w:val=\""+stl.format+"\"/><w:szCs w:val=\""+stl.format +"\"/>";
								if(stl.fontName != null && !stl.fontName.equals("default"))
								{
									rDoc.addFont(stl.fontName);
									bodyText+="<w:rFonts w:h-ansi=\""+stl.fontName+"\" w:ascii=\""+stl.fontName+"\"/><wx:font wx:val=\""+stl.fontName+"\"/>";
								}
								// A paragraph's alignment comes from its last run. indent keeps
								// the last non-zero value and is declared outside the loop, so it
								// also carries into later paragraphs.
								alignment = stl.alignment;
								if(stl.leftWidth != 0.0F)
									indent = stl.leftWidth;
								// The text is made XML-safe, replacing "&" before "<", ">" and "'"
								// so the new entities are not escaped again.
								bodyText += "</w:rPr><w:t xml:space=\"preserve\">"+(stl.text.replace('\u00A0', ' ').replace('\u00C2', ' ').replace("\u2013", " ").replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;"))+"</w:t></w:r>";
							}

							String srcXmlNext = "";
							// 1 and 60 give centre, 2 and 62 give right, and any other code writes
							// no w:jc.
							switch(alignment)
							{
							case 1:
							case 60:
								srcXmlNext = "center";
								break;

							case 2:
							case 62:
								srcXmlNext = "right";
								break;

							default:
								srcXmlNext = null;
								break;
							}
							String pPrXml = "";
							if(srcXmlNext != null)
								pPrXml += (new StringBuilder()).append("<w:jc w:val=\"").append(srcXmlNext).append("\"/>").toString();
							if(indent != 0.0F && pPrXml.indexOf("<w:ind w:left=") == -1)
								pPrXml += (new StringBuilder()).append("<w:ind w:left=\"").append((int)(1440F * indent)).append("\"/>").toString();
							xmlPrepend += (new StringBuilder()).append("<w:pPr>").append(pPrXml).append("</w:pPr>").append(bodyText).append("</w:p>").toString();
						}

						return xmlPrepend;
					} else
					{
						end = cleanText.indexOf("\n", end + 1);
						if(end == -1)
							end = cleanText.length();
						break;
					}
			} while(true);
		} while(true);
	}
	/**
	 * Clears layout and paint, so methods that read layout, editComment and toXmlParagraphs,
	 * cannot be used afterwards.
	 */
	public void reset () {
		author=null;
		date =null;
		layout=null;
		paint=null;
	}
	/**
	 * Appends one run list per w:p child of the given element; tables are passed over, and a null
	 * or childless element adds nothing.
	 */
	public void collectParagraphs(ArrayList scrubberList, DocxReader reader, XmlElement paragraph, XmlElement relations)
	{
		if(paragraph == null || paragraph.children == null || paragraph.children.size() == 0)
			return;
			TextStyle style = new TextStyle();
			for(int i = 0; i < paragraph.children.size(); i++)
			{
			XmlElement pElement = (XmlElement)paragraph.children.get(i);
			if(pElement.tagName.equals("w:tbl"))
				;
			else
				if(pElement.tagName.equals("w:p"))
				{
				// Each paragraph starts a fresh style holding only its paragraph-level properties,
				// which each run then copies.
				style = new TextStyle();
				int stdIndex = applyParagraphStyle(style, pElement.getChildByName("w:pPr"), reader);
				ArrayList<TextStyle> runList = new ArrayList<TextStyle>();
				scrubberList.add(runList);
				// A paragraph with nothing after its w:pPr still gets one run with the paragraph
				// style, so buildSpans keeps it as a line.
				if(pElement.children == null || pElement.children.size() <= stdIndex)
				{
					runList.add(new TextStyle(style));
					continue;
				}
				for(; stdIndex < pElement.children.size(); stdIndex++)
				{
					XmlElement rElement = (XmlElement)pElement.children.get(stdIndex);
					String tagName = rElement.tagName;
					if(tagName.equals("w:r"))
					{
					TextStyle execStyle = new TextStyle(style);
					runList.add(execStyle);
					applyRunProperties(execStyle, rElement, reader);
					} else
					 if(tagName.equals("w:hyperlink"))
					 {
					  // Only the hyperlink's first w:r is read. Its target comes from the
					  // relationship with the same r:id and is stored in borderColor for
					  // buildSpans; if the target lookup fails, the run stays as plain text.
					  TextStyle hyperStyle = new TextStyle(style);
					  runList.add(hyperStyle);
					  hyperStyle.fillType = 0;
					  applyRunProperties(hyperStyle, rElement.getChildByName("w:r"), reader);
					 try
					  {
					  hyperStyle.borderColor = relations.getChildByAttribute("Relationship", rElement.getOwnAttribute("r:id")).getOwnAttribute("Target");
					  }
					  catch(Throwable e) { }
					 }
				}

				}
			} 

	}
}
