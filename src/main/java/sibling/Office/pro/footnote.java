/*
 * Defines a footnote marker span whose note text lives in its own DynamicLayout `m`. The XML
 * constructor parses a footnote element into paragraphs of TextStyle runs through parseParagraphs,
 * applyParagraphStyle, applyParagraphProperties, readRun and applyRunProperties. It then turns
 * them into styled text with buildSpannable, which keeps its "current span" and range bookkeeping
 * on the shared DocumentView.instance.pageView. toXml reverses this: it splits the note text at
 * newlines and span boundaries and writes WordprocessingML paragraphs. remove, replaceMarker and
 * hasMarkerAfter use DocxContent.fontCache, keyed by note number, and walk the pages in pageMap to
 * find and renumber marker text.
 */
package sibling.Office.pro;

import android.graphics.Point;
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

import doc.export.DocxContent;
import doc.export.DocxExtractor;
import doc.export.DocxReader;
import doc.export.TextStyle;
import app.docx.Document2;
import java.util.ArrayList;
import xml.XmlElement;

/*
 *Footnote marker span. The text of the footnote is kept in its own layout.
 */
public class footnote extends SuperscriptSpan {
	/**
	 * Note number: the key under which replaceMarker files this span in DocxContent.fontCache, and
	 * the text it writes into the marker. It is -1 for a note built by the no-argument
	 * constructor.
	 */
	public byte number;
	/**
	 * Guard for showDialog and showEditor: once it is set, a further call on the same span opens
	 * nothing.
	 */
	boolean shown =false;
	TextPaint tt;
	DynamicLayout m;
	/**
	 * Builds an empty note whose layout wraps an empty builder, using the same white antialiased
	 * paint and width as buildSpannable.
	 */
	public footnote(){
		number=-1;	
		tt=new TextPaint();
		tt.setColor(0xFFFFFFFF);
		tt.setAntiAlias(true);
		tt.setTextSize(PageView.defaultFontSize);
		// The wrap width is the measured width of a fixed sample string in the default font size,
		// less 20 pixels, so it follows the current default font size.
		int mm=(int)tt.measureText("12345678900000000000ASDFZXC")-20;
		m=new DynamicLayout(new SpannableStringBuilder(),tt, mm,Layout.Alignment.ALIGN_NORMAL,1f, 0, false);
	}
	/**
	 * The runs are parsed first and the spannable text is built from them afterwards, so `tt` and
	 * `m` are set only by buildSpannable.
	 */
	public footnote(XmlElement note, DocxReader ext, XmlElement r) {
		// Byte.parseByte throws NumberFormatException for an id outside -128..127 or for one that
		// is not numeric, and the constructor fails with it.
		this.number=Byte.parseByte(note.getOwnAttribute("w:id"));
		ArrayList<ArrayList<TextStyle>> paragraphs=new ArrayList<ArrayList<TextStyle>>();
		this.parseParagraphs(paragraphs,ext,note,r);
		buildSpannable(paragraphs);
	}

	/**
	 * Maps alignment codes for right-to-left runs: 62 and 0 become 61, 61 becomes 62, and every
	 * other code becomes 0. For example, a run at 61 marked w:rtl becomes 62, and buildSpannable
	 * then gives it the end-alignment span.
	 */
	private short flipAlignment(short code){
		if (code==62||code==0){
			return 61;
		}else{
			if (code==61){
				return 62;
			}else{
				return 0;
			}
		}		
	}
	
	/**
	 * Fills one run's style: a line break becomes the leading text, the run properties are
	 * applied, and then the w:t text is appended unless the run holds a drawing.
	 */
	private void readRun(TextStyle style, XmlElement run,DocxReader book){
		// A w:br with a w:type adds no text. A plain w:br starts the run with "\n", which
		// buildSpannable appends and which splits paragraphs again in toXml.
		if (run.getChildByName("w:br")!=null){
			String attr=run.getChildByName("w:br").getOwnAttribute("w:type");
			if (attr!=null){
			if (attr.equals("page")){
				// A typed page break sets only the smallCaps flag on the style.
				style.smallCaps=true;
			}
			style.text="";
			}else{
				style.text="\n";
			}
		}else{
			style.text="";
		}
		// Properties are applied before the text is read, so a referenced character style can
		// change the fields of the run's copy before its text is set.
		applyRunProperties(run.getChildByName("w:rPr"), style,book);	
		if (run.getChildByName("w:drawing")==null){
			try{
			// The entities are replaced one at a time in this order. A missing w:t makes the chain
			// throw, and the run keeps only its break text.
			style.text+=run.getChildByName("w:t").value.replaceAll("&amp;", "&")
			 .replaceAll("&lt;", "<")
			.replaceAll("&gt;", ">")
			.replaceAll("&apos;", "'");
			}catch(Throwable t){
				//Occurs if there is no text element
			}
			}
	}

	/**
	 * Copies run formatting into `style`. A referenced w:rStyle is applied first, and the run's
	 * own elements are applied after it so that they take precedence. A null element leaves the
	 * style unchanged.
	 */
	private void applyRunProperties(XmlElement properties, TextStyle style, DocxReader book){
		if (properties!=null){
			XmlElement reference=null;
			// The style id is looked up in the package's styles part, and both its paragraph and
			// run properties are applied, so one named style can set alignment and indent as well
			// as character formatting.
			if ((reference=properties.getChildByName("w:rStyle"))!=null){
				XmlElement s=book.docxPackage.styles.getChildByAttribute("w:style", reference.getOwnAttribute("w:val"));
				applyParagraphProperties(s.getChildByName("w:pPr"),style,book);
				applyRunProperties(s.getChildByName("w:rPr"),style,book);
			}
			if (properties.getChildByName("w:u")!=null){
				style.underlined=true;
			}
			if (properties.getChildByName("w:i")!=null){
				style.italic=true;
			}
			if (properties.getChildByName("w:strike")!=null){
				style.strike=true;
			}
			if (properties.getChildByName("w:b")!=null){
				style.bold=true;
			}
			// Right-to-left runs swap their alignment through flipAlignment. Applying it twice
			// does not always give back the input, because 0 maps to 61.
			if (properties.getChildByName("w:rtl")!=null){
				style.alignment=flipAlignment(style.alignment);
			}
			if ((reference=properties.getChildByName("w:rFonts")) !=null){
				try{
					style.fontName =reference.getOwnAttribute("w:cs");
				}catch(Throwable t){
					try{
						style.fontName =reference.getOwnAttribute("w:ascii");
					}catch(Throwable t1){
						style.fontName ="defualt";
					}
				}
			}
		
			// Both attributes are half-points, so dividing by 144 gives inches and multiplying by
			// xdpi gives pixels. For example, w:val 24 (12 pt) at xdpi 160 gives 24/144*160 =
			// 26.67, which the cast truncates to 26. w:szCs takes precedence over w:sz.
			if ((reference=properties.getChildByName("w:szCs")) !=null){
				style.format=(short)(Short.parseShort(reference.getOwnAttribute("w:val"))/144f*DocumentView.instance.pageView.xdpi);
			}else if ((reference=properties.getChildByName("w:sz")) !=null){
				style.format=(short)(Short.parseShort(reference.getOwnAttribute("w:val"))/144f*DocumentView.instance.pageView.xdpi);
			}
			if ((reference=properties.getChildByName("w:highlight")) !=null){
				style.backgroundColor=TextStyle.colorFromCssName(reference.getOwnAttribute("w:val"));
			}
			if ((reference=properties.getChildByName("w:color")) !=null){
				style.foregroundColor=TextStyle.colorFromName(reference.getOwnAttribute("w:val"));
			}
			// Only "superscript" and "subscript" are recognised. Any other value, such as
			// "baseline", leaves both flags as they were.
			if ((reference=properties.getChildByName("w:vertAlign")) !=null){
				if (reference.getOwnAttribute("w:val").equals("superscript")){
					style.superscript=true;
				}else if (reference.getOwnAttribute("w:val").equals("subscript")){
					// Throughout this class the doubleUnderline field carries the subscript flag.
					// buildSpannable turns it into a SubscriptSpan, and toXml writes it back as
					// vertAlign subscript.
					style.doubleUnderline=true;
				}
			}
		}
	}
	/**
	 * Rebuilds `tt` and `m` from parsed runs. The text is appended run by run, and `cursor` is
	 * kept equal to the builder's length, so [start, cursor) is always the range of the run just
	 * added. Each formatting kind then either starts a new span at the run or stretches the span
	 * it started for the previous run.
	 */
	private void buildSpannable(ArrayList<ArrayList<TextStyle>> paragraphs) {
		//Builds a spannable string using TextStyle objects.
		//Endpoints are kept track of with instance variables
		int cursor=0;
		// The layout is created around the empty builder before anything is appended. Every later
		// append and setSpan therefore goes into text that `m` already displays.
		tt=new TextPaint();
		tt.setColor(0xFFFFFFFF);
		tt.setAntiAlias(true);
		tt.setTextSize(PageView.defaultFontSize);
		int mm=(int)tt.measureText("12345678900000000000ASDFZXC")-20;
		SpannableStringBuilder sp=new SpannableStringBuilder();
		m=new DynamicLayout(sp,tt, mm,Layout.Alignment.ALIGN_NORMAL,1f, 0, false);
		for (int i=0;i<paragraphs.size();i++){
			// Entries that are OwnerList instances are passed over whole; they add no newline and
			// no text.
			if (paragraphs.get(i) instanceof OwnerList==false){
			// A newline comes before each paragraph after the first, even an empty one, so an
			// empty paragraph still gives a blank line that toXml can read back as its own
			// paragraph.
			if (i!=0){
				sp.append("\n");
				cursor++;
			}
			ArrayList<TextStyle> arr=paragraphs.get(i);
			if (arr.size()==0){
				continue;
			}
			for (int ii=0;ii<arr.size();ii++){
				TextStyle span=arr.get(ii);
			
		// A run with a tab position (level) and no list style starts with a tab. Only the first
		// such run sets a TabStopSpan, which covers all text so far and grows with later appends
		// because it is inclusive at both ends.
		if (span.level!=0){
			if (span.emphasis==0){
			sp.append('\t');
			
			try{
			if (sp.getSpans(0,sp.length(),TabStopSpan.Standard.class).length==0){
			sp.setSpan(new TabStopSpan.Standard(span.level),0,sp.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			}catch(Throwable t){
				// If the first attempt throws, a tab stop is set at the tab position minus the
				// indent converted to pixels, and the span covers the whole text.
				sp.setSpan(new TabStopSpan.Standard((int)(span.level-span.leftWidth*DocumentView.instance.pageView.xdpi)),0,sp.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			}
		}
			try{
			sp.append(span.text);
			}catch(Throwable t){
			//Runs without text are skipped
			continue;	
			}
			// With runs "ab" then "cd", the first run gives start 0 and cursor 2, and the second
			// gives start 2 and cursor 4.
			int start=cursor;
			cursor+=span.text.length();
			if (span.borderColor!=null){
				if (span.borderColor.indexOf("@")>0 ){
					if (span.borderColor.indexOf("mailto:")==-1){
						span.borderColor="mailto:"+span.borderColor;
					}
				}else{
				if (!((span.borderColor.length()>7&&span.borderColor.substring(0, 7).equalsIgnoreCase("http://"))||
						(span.borderColor.length()>8&&span.borderColor.substring(0, 8).equalsIgnoreCase("https://")))){
					span.borderColor="http://"+span.borderColor;	
				}
				}
				try{
					sp.setSpan(new URLSpan(span.borderColor), start, cursor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Link runs are set to blue here, before the foreground colour step below
					// runs, so the colour span picks up the blue.
					span.foregroundColor=0xFF0000FF;
				}catch(Throwable t){
					
				}
				// For a link with blank text, `cursor` is moved back by the text's length and the
				// run's text is replaced by the target. If the first ':' lies before the last six
				// characters, only the part from that colon on is used.
				if (span.text.trim().length()==0){
					 cursor-=span.text.length();
					 if (span.borderColor.indexOf(":")>0&&span.borderColor.indexOf(":")<span.borderColor.length()-6){
							span.text=span.borderColor.substring(span.borderColor.indexOf(":"));
						}else{
							span.text=span.borderColor;
						}
					
				}
			}
			// Bold, italic, strike and underline all follow the same scheme. If the shared span is
			// null, or is not attached to this builder (for example it was left over from another
			// text), a span is chosen and its range is set to this run. Otherwise the range end
			// moves to `cursor`, and the span is removed and set again over the longer range.
			try{
				if (span.bold==true){
					if (DocumentView.instance.pageView.boldSpan==null||sp.getSpanStart(DocumentView.instance.pageView.boldSpan)==-1){
						// The shared default bold span is used unless it is already attached here.
						// In that case a new span is made, because setting the same object again
						// would only move it.
						if (sp.getSpanStart(DocumentView.instance.pageView.defaultBold)!=-1){
							DocumentView.instance.pageView.boldSpan=new BoldSpan(Typeface.BOLD);
						}else{
							DocumentView.instance.pageView.boldSpan=DocumentView.instance.pageView.defaultBold;
						}
						DocumentView.instance.pageView.boldRange.x=start;
						DocumentView.instance.pageView.boldRange.y=cursor;
					}else{
						DocumentView.instance.pageView.boldRange.y=cursor;
						sp.removeSpan(DocumentView.instance.pageView.boldSpan);
					}
					sp.setSpan(DocumentView.instance.pageView.boldSpan, DocumentView.instance.pageView.boldRange.x, DocumentView.instance.pageView.boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					// A run without bold clears the current span, so the next bold run starts a
					// new span rather than bridging the gap.
					DocumentView.instance.pageView.boldSpan=null;
				}	
			}catch(Throwable t){
			}
			try{
				if (span.italic==true){
					if (DocumentView.instance.pageView.italicSpan==null||sp.getSpanStart(DocumentView.instance.pageView.italicSpan)==-1){
						if (sp.getSpanStart(DocumentView.instance.pageView.defaultItalic)!=-1){
							DocumentView.instance.pageView.italicSpan=new StyleSpan(Typeface.ITALIC);
						}else{
							DocumentView.instance.pageView.italicSpan=DocumentView.instance.pageView.defaultItalic;
						}
						DocumentView.instance.pageView.italicRange.x=start;
						DocumentView.instance.pageView.italicRange.y=cursor;
					}else{
						DocumentView.instance.pageView.italicRange.y=cursor;
						sp.removeSpan(DocumentView.instance.pageView.italicSpan);
					}
					sp.setSpan(DocumentView.instance.pageView.italicSpan, DocumentView.instance.pageView.italicRange.x, DocumentView.instance.pageView.italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					DocumentView.instance.pageView.italicSpan=null;
				}
			}catch(Throwable t){
			}
			try{
				if (span.strike==true){
					if (DocumentView.instance.pageView.strikeSpan==null||sp.getSpanStart(DocumentView.instance.pageView.strikeSpan)==-1){
						if (sp.getSpanStart(DocumentView.instance.pageView.defaultStrike)!=-1){
							DocumentView.instance.pageView.strikeSpan=new StrikethroughSpan();
						}else{
							DocumentView.instance.pageView.strikeSpan=DocumentView.instance.pageView.defaultStrike;
						}
						DocumentView.instance.pageView.strikeRange.x=start;
						DocumentView.instance.pageView.strikeRange.y=cursor;
					}else{
						DocumentView.instance.pageView.strikeRange.y=cursor;
						sp.removeSpan(DocumentView.instance.pageView.strikeSpan);
					}
					
					sp.setSpan(DocumentView.instance.pageView.strikeSpan, DocumentView.instance.pageView.strikeRange.x, DocumentView.instance.pageView.strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					DocumentView.instance.pageView.strikeSpan=null;
				}
			}catch(Throwable t){
				
			}
			try{
				if (span.underlined==true){
					if (DocumentView.instance.pageView.underlineSpan==null||sp.getSpanStart(DocumentView.instance.pageView.underlineSpan)==-1){
						if (sp.getSpanStart(DocumentView.instance.pageView.defaultUnderline)!=-1){
							DocumentView.instance.pageView.underlineSpan=new UnderlineSpan();
						}else{
							DocumentView.instance.pageView.underlineSpan=DocumentView.instance.pageView.defaultUnderline;
						}
						DocumentView.instance.pageView.underlineRange.x=start;
						DocumentView.instance.pageView.underlineRange.y=cursor;
					}else{
						DocumentView.instance.pageView.underlineRange.y=cursor;
						sp.removeSpan(DocumentView.instance.pageView.underlineSpan);
					}
					
					sp.setSpan(DocumentView.instance.pageView.underlineSpan, DocumentView.instance.pageView.underlineRange.x, DocumentView.instance.pageView.underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					DocumentView.instance.pageView.underlineSpan=null;
				}
			}catch(Throwable t){
				
			}
			// Black (0xFF000000) means no colour span. A colour that matches the current span
			// extends it. Any other colour takes a span cached in colorSpans for that colour,
			// unless that cached span is already in use in this text, in which case a new one is
			// made.
			try{
			if (span.foregroundColor!=0xFF000000){
				if (DocumentView.instance.pageView.foregroundSpan==null||DocumentView.instance.pageView.foregroundSpan.getForegroundColor()!=span.foregroundColor){
			// The assignment inside the condition stores the run's colour in textColor. The
			// lookup, the new span and the cache entry all use it.
			if (DocumentView.instance.pageView.colorSpans.contains(DocumentView.instance.pageView.textColor=span.foregroundColor)){
				DocumentView.instance.pageView.foregroundSpan=(ForegroundColorSpan) DocumentView.instance.pageView.colorSpans.get(DocumentView.instance.pageView.textColor);
				if (sp.getSpanStart(DocumentView.instance.pageView.foregroundSpan)!=-1){
					DocumentView.instance.pageView.foregroundSpan=new ForegroundColorSpan(DocumentView.instance.pageView.textColor);
				}
			}else{
				DocumentView.instance.pageView.foregroundSpan=new ForegroundColorSpan(DocumentView.instance.pageView.textColor);
				DocumentView.instance.pageView.colorSpans.put(DocumentView.instance.pageView.textColor,DocumentView.instance.pageView.foregroundSpan);
			}	
			DocumentView.instance.pageView.colorRange.x=start;
			DocumentView.instance.pageView.colorRange.y=cursor;
				}else{
					//Extend the current span
					DocumentView.instance.pageView.colorRange.y=cursor;
					sp.removeSpan(DocumentView.instance.pageView.foregroundSpan);
				}
				sp.setSpan(DocumentView.instance.pageView.foregroundSpan, DocumentView.instance.pageView.colorRange.x, DocumentView.instance.pageView.colorRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				DocumentView.instance.pageView.foregroundSpan=null;
			}
			}catch(Throwable t){
			}
			try{
			// Same scheme as the foreground colour. White (0xFFFFFFFF) means no highlight, spans
			// are cached in `attributes`, and the range is kept in backgroundRange.
			if (span.backgroundColor!=0xFFFFFFFF){
				if (DocumentView.instance.pageView.backgroundSpan==null||DocumentView.instance.pageView.backgroundSpan.getBackgroundColor()!=span.backgroundColor){
			if (DocumentView.instance.pageView.attributes.contains(DocumentView.instance.pageView.bgColor=span.backgroundColor)){
				DocumentView.instance.pageView.backgroundSpan=(BackgroundColorSpan) DocumentView.instance.pageView.attributes.get(DocumentView.instance.pageView.bgColor);
				if (sp.getSpanStart(DocumentView.instance.pageView.backgroundSpan)!=-1){
					DocumentView.instance.pageView.backgroundSpan=new BackgroundColorSpan(DocumentView.instance.pageView.bgColor);
				}
			}else{
				DocumentView.instance.pageView.backgroundSpan=new BackgroundColorSpan(DocumentView.instance.pageView.bgColor);
				DocumentView.instance.pageView.attributes.put(DocumentView.instance.pageView.bgColor,DocumentView.instance.pageView.backgroundSpan);
			}	
			DocumentView.instance.pageView.backgroundRange.x=start;
			DocumentView.instance.pageView.backgroundRange.y=cursor;
				}else{
					//Extend the current span
					DocumentView.instance.pageView.backgroundRange.y=cursor;
					sp.removeSpan(DocumentView.instance.pageView.backgroundSpan);
				}
				sp.setSpan(DocumentView.instance.pageView.backgroundSpan, DocumentView.instance.pageView.backgroundRange.x,DocumentView.instance.pageView.backgroundRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				DocumentView.instance.pageView.backgroundSpan=null;
			}
			}catch(Throwable t){
			}
			try{
				// Sizes equal to PageView.defaultFontSize get no span. Other sizes reuse a cached
				// AbsoluteSizeSpan from fontCache, with the range kept in caretAnchor. Any
				// exception here clears sizeSpan, so the next sized run starts a new span.
				if (span.format!=PageView.defaultFontSize){
					if (DocumentView.instance.pageView.sizeSpan==null||DocumentView.instance.pageView.sizeSpan.getSize()!=span.format){
				if (DocumentView.instance.pageView.fontCache.contains(DocumentView.instance.pageView.fontSize=span.format)){
					DocumentView.instance.pageView.sizeSpan=(AbsoluteSizeSpan) DocumentView.instance.pageView.fontCache.get(DocumentView.instance.pageView.fontSize);
					if (sp.getSpanStart(DocumentView.instance.pageView.sizeSpan)!=-1){
						DocumentView.instance.pageView.sizeSpan=new AbsoluteSizeSpan(DocumentView.instance.pageView.fontSize);
					}	
				}else{
					DocumentView.instance.pageView.sizeSpan=new AbsoluteSizeSpan(DocumentView.instance.pageView.fontSize);
					DocumentView.instance.pageView.fontCache.put(DocumentView.instance.pageView.fontSize,DocumentView.instance.pageView.sizeSpan);
				}
				DocumentView.instance.pageView.caretAnchor.x=start;
				DocumentView.instance.pageView.caretAnchor.y=cursor;
					}else{
						DocumentView.instance.pageView.caretAnchor.y=cursor;
						sp.removeSpan(DocumentView.instance.pageView.sizeSpan);
					}
					sp.setSpan(DocumentView.instance.pageView.sizeSpan, DocumentView.instance.pageView.caretAnchor.x, DocumentView.instance.pageView.caretAnchor.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					DocumentView.instance.pageView.sizeSpan=null;
				}
			}catch(Throwable t){
				DocumentView.instance.pageView.sizeSpan=null;				

			}
			try{
				// Code 61 adds no alignment. The first run with 60 (centre) or 62 (end) sets a
				// shared alignment span over all text so far. Because the span is inclusive at
				// both ends it keeps growing, and later runs are skipped once an
				// AlignmentSpan.Standard exists.
				if (span.alignment!=61){
					if (sp.getSpans(0,sp.length(),AlignmentSpan.Standard.class).length==0){
				if (span.alignment==60){
					sp.setSpan(DocumentView.instance.pageView.alignCenter2, 0,sp.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
				}else if (span.alignment==62){
					sp.setSpan(DocumentView.instance.pageView.alignEndSpan, 0,sp.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
					}
				}
			}catch(Throwable t){
				
			}
			 
			// A font named "default" (any case) clears the current font span. A null fontName
			// throws, and the exception is swallowed by the outer catch.
			try{
				if (span.fontName.equalsIgnoreCase("default")){
					DocumentView.instance.pageView.fontSpan=null;
				}else{
					// The span stores the file name with ".ttf", so it is stripped before
					// comparing with the run's font name. A match extends the range kept in
					// dragPoint.
					if (DocumentView.instance.pageView.fontSpan!=null&&span.fontName.equals(DocumentView.instance.pageView.fontSpan.fontName.replace(".ttf", ""))){
						DocumentView.instance.pageView.dragPoint.y=cursor;
						sp.removeSpan(DocumentView.instance.pageView.fontSpan);
						sp.setSpan(DocumentView.instance.pageView.fontSpan, DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else{
					try{
						// Font spans are cached in colorCache under the bare font name. A new
						// typeFaceSpan is given the name plus ".ttf".
						if (DocumentView.instance.pageView.colorCache.contains(DocumentView.instance.pageView.fontName=span.fontName)){
							DocumentView.instance.pageView.fontSpan=(typeFaceSpan) DocumentView.instance.pageView.colorCache.get(DocumentView.instance.pageView.fontName);
							if (sp.getSpanStart(DocumentView.instance.pageView.fontSpan)!=-1){
								DocumentView.instance.pageView.fontSpan=new typeFaceSpan(DocumentView.instance.pageView.fontName+".ttf");
							}	
						}else{
							DocumentView.instance.pageView.fontSpan=new typeFaceSpan(DocumentView.instance.pageView.fontName+".ttf");
							DocumentView.instance.pageView.colorCache.put(DocumentView.instance.pageView.fontName,DocumentView.instance.pageView.fontSpan);
						}
						DocumentView.instance.pageView.dragPoint.x=start;
						DocumentView.instance.pageView.dragPoint.y=cursor;
						sp.setSpan(DocumentView.instance.pageView.fontSpan, DocumentView.instance.pageView.dragPoint.x, DocumentView.instance.pageView.dragPoint.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}catch(Throwable t){
						DocumentView.instance.pageView.fontSpan=null;	
					}
				}
				}
				
			}catch(Throwable t){
				

				}
			
			// List runs (emphasis not 0) share one listSpan while the list style stays the same. A
			// change of style creates a new span with the run's level and black colour. A run
			// outside a list clears it.
			try{
				if (span.emphasis!=0){
					if (DocumentView.instance.pageView.currentList!=null&&span.emphasis==DocumentView.instance.pageView.currentList.style){
						DocumentView.instance.pageView.backgroundCaret.y=cursor;
						sp.removeSpan(DocumentView.instance.pageView.currentList);
					}else{
						DocumentView.instance.pageView.currentList=new listSpan(span.level,0xFF000000,span.emphasis,0,false);
						DocumentView.instance.pageView.backgroundCaret.y=cursor;
					}
					// The list span always starts at offset 0 and ends at the current run's end.
					sp.setSpan(DocumentView.instance.pageView.currentList, 0, DocumentView.instance.pageView.backgroundCaret.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					
				}else{
					DocumentView.instance.pageView.currentList=null;
				}
			 }catch(Throwable t){
				
			}
			
			// Only the first indented run adds an indent. Its leftWidth in inches is turned into a
			// pixel margin, cached per width in indentSpans, and set over all text so far. For
			// example, 0.5 at xdpi 160 gives an 80 px margin.
			if (span.leftWidth!=0){
				if (sp.getSpans(0,sp.length(),LeadingMarginSpan.Standard.class).length==0){
				if (!DocumentView.instance.pageView.indentSpans.containsKey(span.leftWidth)){
					DocumentView.instance.pageView.indentSpans.put(span.leftWidth,new LeadingMarginSpan.Standard((int)((float)span.leftWidth*DocumentView.instance.pageView.xdpi)));
				}
				sp.setSpan(DocumentView.instance.pageView.indentSpans.get(span.leftWidth), 0,sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
			// If the current subscript span is null or already attached, the template is used
			// unless it is also attached, in which case a new SubscriptSpan is made. Otherwise the
			// unattached current span is reused. Subscript takes precedence over superscript when
			// both flags are set.
			if (span.doubleUnderline){
				if (DocumentView.instance.pageView.subscriptSpan==null||sp.getSpanStart(DocumentView.instance.pageView.subscriptSpan)!=-1){
					if (sp.getSpanStart(DocumentView.instance.pageView.subscriptTemplate)==-1){
						DocumentView.instance.pageView.subscriptSpan=DocumentView.instance.pageView.subscriptTemplate;
					}else{
						DocumentView.instance.pageView.subscriptSpan=new SubscriptSpan();
					}
				}
				sp.setSpan(DocumentView.instance.pageView.subscriptSpan,start,cursor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else if (span.superscript){
				// Every superscript run gets a span of its own: the template if it is free in this
				// text, otherwise a new SuperscriptSpan.
				if (sp.getSpanStart(DocumentView.instance.pageView.superscriptTemplate)==-1){
					DocumentView.instance.pageView.superscriptSpan=DocumentView.instance.pageView.superscriptTemplate;
				}else{
					DocumentView.instance.pageView.superscriptSpan=new SuperscriptSpan();
				}
				sp.setSpan(DocumentView.instance.pageView.superscriptSpan,start, cursor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			}
			}
		}
		
	}
	
	/**
	 * Moves note `id` down one number and rewrites its marker. The number is decremented and the
	 * note is filed in fontCache under the new key, overwriting the entry there. The search then
	 * runs from layout pp.x on page pp.y, through table cells and text layouts, and then through
	 * later pages. The first layout holding the span has the span's text replaced with the new
	 * number.
	 */
	private void replaceMarker(footnote id,Point pp){
		//Finds the footnote marker corresponding to the current note and changes its value.
		//pp is moved to the position where the marker was found.
		DocxContent.fontCache.put((byte)(--id.number), id);
		// The search resumes at pp.x rather than 0, so successive calls can continue from where
		// the previous marker was found. Markers are expected in note order.
		for (int kk=pp.x;kk<DocumentView.instance.pageMap.get((short)pp.y).layouts.size();kk++){
			if (DocumentView.instance.pageMap.get((short)pp.y).layouts.get(kk) instanceof Grid){
			for (int k=0;k<((Grid)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(kk))).rowCount;k++){
				for (int j=0;j<((Grid)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(kk))).colCount;j++){
					if (((SpannableStringBuilder)(((Grid)(DocumentView.instance.pageMap.get((short) pp.y).layouts.get(kk))).getCellText(k, j))).getSpanStart(id)!=-1){
						pp.x=kk;
						((SpannableStringBuilder)(((Grid)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(kk))).getCellText(k, j))).replace(((SpannableStringBuilder)(((Grid)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(kk))).getCellText(k, j))).getSpanStart(id),((SpannableStringBuilder)(((Grid)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(kk))).getCellText(k, j))).getSpanEnd(id),""+id.number);
						return;
					}
				}
				
			}
			}else if (((SpannableStringBuilder)(((DynamicLayout)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(kk))).getText()))
				.getSpanStart(id)!=-1){
					pp.x=kk;
					((SpannableStringBuilder)(((DynamicLayout)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(pp.x))).getText())).replace(((SpannableStringBuilder)(((DynamicLayout)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(pp.x))).getText())).getSpanStart(id),((SpannableStringBuilder)(((DynamicLayout)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(pp.x))).getText())).getSpanEnd(id),""+id.number);
					return;
				}
			
		}
		// Later pages are fetched by short keys from pp.y+1 up to and including pageMap.size(). On
		// a hit, pp moves to that page and layout.
		for (short i=(short) (pp.y+1);i<DocumentView.instance.pageMap.size()+1;i++){
			PageBlock section=DocumentView.instance.pageMap.get(i);
			for (int kk=0;kk<section.layouts.size();kk++){
				if (section.layouts.get(kk) instanceof Grid){
				for (int k=0;k<((Grid)(section.layouts.get(kk))).rowCount;k++){
					for (int j=0;j<((Grid)(section.layouts.get(kk))).colCount;j++){
						if (((SpannableStringBuilder)(((Grid)(section.layouts.get(kk))).getCellText(k, j))).getSpanStart(id)!=-1){
							pp.x=kk;
							pp.y=i;
							((SpannableStringBuilder)(((Grid)(section.layouts.get(kk))).getCellText(k, j))).replace(((SpannableStringBuilder)(((Grid)(section.layouts.get(kk))).getCellText(k, j))).getSpanStart(id),((SpannableStringBuilder)(((Grid)(section.layouts.get(kk))).getCellText(k, j))).getSpanEnd(id),""+id.number);
							return;
						}
					}
					
				}
				}else if (((SpannableStringBuilder)(((DynamicLayout)(section.layouts.get(kk))).getText()))
					.getSpanStart(id)!=-1){
						pp.x=kk;
						pp.y=i;
						((SpannableStringBuilder)(((DynamicLayout)(section.layouts.get(pp.x))).getText())).replace(((SpannableStringBuilder)(((DynamicLayout)(section.layouts.get(pp.x))).getText())).getSpanStart(id),((SpannableStringBuilder)(((DynamicLayout)(section.layouts.get(pp.x))).getText())).getSpanEnd(id),""+id.number);
						return;
					}
			}
			
		}
	}
	/**
	 * Reports whether the marker of `id` appears after offset `cursor` in the current layout (page
	 * pp.y, layout pp.x), or anywhere in a later layout or page. A later hit moves pp to where it
	 * was found.
	 */
	boolean hasMarkerAfter(footnote id,Point pp,int cursor){
		PageBlock section=DocumentView.instance.pageMap.get((short)pp.y);
		//Search current table
		if (section.layouts.get(pp.x) instanceof Grid){
			// In a table, the current row is scanned from the current column. Only a marker
			// starting after `cursor` counts. The labelled block ends the check for a cell whose
			// text does not contain the marker.
			for (int j=((Grid)(section.layouts.get(pp.x))).curCol;j<((Grid)(section.layouts.get(pp.x))).colCount;j++){
				onetext: {
				if (((SpannableStringBuilder)(((Grid)(section.layouts.get(pp.x))).getCellText(((Grid)(section.layouts.get(pp.x))).curRow, j))).getSpanStart(id)==-1){
					break onetext;
				}
				else{if (((SpannableStringBuilder)(((Grid)(section.layouts.get(pp.x))).getCellText(((Grid)(section.layouts.get(pp.x))).curRow, j))).getSpanStart(id)>cursor){
					return true;
				}
				}
				}
			}
			//Search remainder of table
			for (int k=((Grid)(section.layouts.get(pp.x))).curRow+1;k<((Grid)(section.layouts.get(pp.x))).rowCount;k++){
				// The rows below the current one are compared with the same `cursor` offset, so a
				// marker counts only if its start is greater than it.
				for (int j=0;j<((Grid)(section.layouts.get(pp.x))).colCount;j++){
					matchingrow: {
					if (((SpannableStringBuilder)(((Grid)(section.layouts.get(pp.x))).getCellText(k, j))).getSpanStart(id)==-1){
						break matchingrow;
					}else{
						if (((SpannableStringBuilder)(((Grid)(section.layouts.get(pp.x))).getCellText(k, j))).getSpanStart(id)>cursor){
							return true;
						}else{
							continue;
						}
					}
				
				}
				
			}
			}
		}else if (((SpannableStringBuilder)(((DynamicLayout)(section.layouts.get(pp.x))).getText())).getSpanStart(id)!=-1){
			if (((SpannableStringBuilder)(((DynamicLayout)(section.layouts.get(pp.x))).getText())).getSpanStart(id)>cursor){
				return true;
			}
		}
		
		//Search rest of the page
		for (int kk=pp.x+1;kk<section.layouts.size();kk++){
			// Any marker in a later layout on the same page counts, whatever its offset.
			if (section.layouts.get(kk) instanceof Grid){
				for (int k=0;k<((Grid)(section.layouts.get(kk))).rowCount;k++){
					for (int j=0;j<((Grid)(section.layouts.get(kk))).colCount;j++){
						if (((SpannableStringBuilder)(((Grid)(section.layouts.get(kk))).getCellText(k, j))).getSpanStart(id)!=-1){
							pp.x=kk;
							return true;
						}
						}
						
					}
				
			}else  if (((SpannableStringBuilder)(((DynamicLayout)(section.layouts.get(kk))).getText())).getSpanStart(id)!=-1){
				// For a text layout, the match also has its marker text replaced with the note's
				// number before returning. Table matches are left unchanged.
				pp.x=kk;
				((SpannableStringBuilder)(((DynamicLayout)(section.layouts.get(pp.x))).getText())).replace(((SpannableStringBuilder)(((DynamicLayout)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(pp.x))).getText())).getSpanStart(id),((SpannableStringBuilder)(((DynamicLayout)(DocumentView.instance.pageMap.get((short)pp.y).layouts.get(pp.x))).getText())).getSpanEnd(id),""+id.number);
				return true;
			}
		}
		//Search the remainder of the document
		for (short i=(short) (pp.y+1);i<DocumentView.instance.pageMap.size()+1;i++){
			// On later pages, a hit only updates pp. No marker text is changed.
			PageBlock d=DocumentView.instance.pageMap.get(i);
			for (int kk=0;kk<d.layouts.size();kk++){
				if (d.layouts.get(kk) instanceof Grid){
					for (int k=0;k<((Grid)(d.layouts.get(kk))).rowCount;k++){
						for (int j=0;j<((Grid)(d.layouts.get(kk))).colCount;j++){
							if (((SpannableStringBuilder)(((Grid)(d.layouts.get(kk))).getCellText(k, j))).getSpanStart(id)!=-1){
								
								pp.x=kk;
								pp.y=i;
								return true;
							}
							}
							
						}
					
				}else  if (((SpannableStringBuilder)(((DynamicLayout)(d.layouts.get(kk))).getText())).getSpanStart(id)!=-1){
					
					pp.x=kk;
					pp.y=i;						
					return true;
				}
			}
			
		}
		// False means no marker for `id` was found at or after the given position.
		return false;
	}
	
	/**
	 * Applies a paragraph's w:pPr to `format`: first the properties of the referenced w:pStyle,
	 * then the paragraph's own, which override it. It returns how many leading children of the w:p
	 * to skip: 0 without a w:pPr, and 1 with one, because w:pPr comes first in a paragraph.
	 */
	private int applyParagraphStyle(TextStyle format, XmlElement paragraphXml, DocxReader book){
		if (paragraphXml==null){
			return 0;
		}
		
		try{
			XmlElement reference=book.docxPackage.styles.getChildByAttribute("w:style", paragraphXml.getChildByName("w:pStyle").getOwnAttribute("w:val"));
			applyParagraphProperties(reference.getChildByName("w:pPr"),format,book);
		}catch(Throwable t1){
			
		}
		applyParagraphProperties(paragraphXml,format,book);
		return 1;
	}
	
	/**
	 * Reads numbering, justification, indent, space-after and the first tab stop from paragraph
	 * properties into `format`. A null element leaves `format` unchanged.
	 */
	private void applyParagraphProperties(XmlElement properties,TextStyle format, DocxReader book){
		XmlElement k=null;
		if (properties !=null){
			// A numbered paragraph sets shadow and list style 101. It then follows w:numId to its
			// w:num, then w:abstractNumId to the w:abstractNum, and takes the numFmt of level ilvl
			// (0 if absent) to get the list style code.
			if ((k=properties.getChildByName("w:numPr")) !=null){
				try{
					format.shadow=true;
				// If any step of the lookup throws, the paragraph keeps style 101.
				format.emphasis=101;
				int manum=1;
				int lvl=0;
				int absnum=0;
				manum=Integer.parseInt(k.getChildByName("w:numId").getOwnAttribute("w:val"));
				try{
					lvl=Integer.parseInt(k.getChildByName("w:ilvl").getOwnAttribute("w:val"));
					}catch(Throwable t){}
				//Find the rendering style
				absnum=Integer.parseInt(book.docxPackage.numbering.root.getChildByAttribute("w:num", ""+manum).getChildByName("w:abstractNumId").getOwnAttribute("w:val"));
				XmlElement q=book.docxPackage.numbering.root.getChildByAttribute("w:abstractNum", ""+absnum);
				format.emphasis=DocxExtractor.numberFormatCode(q.getChild("w:lvl", lvl).getChildByName("w:numFmt").getOwnAttribute("w:val"));
				}catch(Throwable t){
					//In case the numbering rendering doesn't exist	
				}
				}
			// The w:jc value becomes a numeric alignment code through TextStyle.alignFromName.
			if ((k=properties.getChildByName("w:jc"))!=null){
				format.alignment=TextStyle.alignFromName(k.getOwnAttribute("w:val"));
			}
			// Twips become inches, keeping fractions: 2160 twips gives 1.5 and 720 gives 0.5.
			if ((k=properties.getChildByName("w:ind"))!=null){
				try{
					//1440 twips per inch
					format.leftWidth=Integer.parseInt(k.getOwnAttribute("w:left"))/1440f;	
				}catch(Throwable r){
				}
			}
			// Space after is converted from twips to pixels. For example, 240 twips at xdpi 160
			// gives 240/1440*160 = 26.67.
			if ((k=properties.getChildByName("w:spacing"))!=null){
				try{
					//1440 twips per inch
					format.spacing=Integer.parseInt(k.getOwnAttribute("w:after"))/1440f*DocumentView.instance.pageView.xdpi;	
				}catch(Throwable r){
				}
			}
			// Only the first w:tab is read. Its position in pixels becomes `level`, which
			// buildSpannable uses to add a tab and a tab stop. For example, pos 720 at xdpi 160
			// gives 80.
			if ((k=properties.getChildByName("w:tabs"))!=null){
				try{
					//1440 twips per inch
					format.level=(short)(Integer.parseInt(k.getChildByName("w:tab").getOwnAttribute("w:pos"))/1440f*DocumentView.instance.pageView.xdpi);	
				}catch(Throwable r){
				}
			}
		}
	}
	/**
	 * Opens a preview panel for the note at (l, t) the first time it is called for a span.
	 */
	public static void showDialog(footnote span, int l, int t){
		if (!span.shown){
			span.shown=true;
				NotePreviewDialog h=new NotePreviewDialog(MainOffice.instance, android.R.style.Theme_Panel, span,l,t);
				h.show();
		}
		
	}
	
	/**
	 * Opens a rich text editor on the note's own builder, so edits change the text that `m` lays
	 * out directly. FootnoteInserter is given both this span and the target span. The editor is
	 * 400 by 250, scaled by the app's height and width scales.
	 */
	public void showEditor(footnote span,int l,int t){
		if (!span.shown){
		span.shown=true;
		RichTextDialog ff=new RichTextDialog(MainOffice.instance,(SpannableStringBuilder)span.m.getText(), "Footnote", DocumentView.instance,(int)(400*MainOffice.instance.heightScale), new FootnoteInserter(this,span));
		ff.showAt(l, t, (int)(400*MainOffice.instance.heightScale),(int)(250*MainOffice.instance.widthScale), 0);
		}
	}
	/**
	 * Serialises the note text to WordprocessingML paragraphs. A first pass cuts the text into
	 * paragraphs at newlines and into runs at span boundaries, reading each run's style from the
	 * spans that cover it. A second pass writes one w:p per paragraph, with rDate as its rsid
	 * values.
	 */
	public String toXml(String rDate,Document2 book){
		ArrayList<ArrayList<TextStyle>> paragraphs=new ArrayList<ArrayList<TextStyle>>();
		final SpannableStringBuilder docSpans=(SpannableStringBuilder)(m.getText());
		String s=docSpans.toString();
		//i is the end of the current paragraph, kk the start of the current run
		int i=0;
		int kk=0;
		//Number of consecutive empty runs, moves the span search forward
		int emptyRuns=0;
		String res="";
		
		// i is the end of the first paragraph: the first newline, or the text's end if there is
		// none.
		if ((i=s.indexOf("\n"))==-1){
			i=s.length();
		}
		
		paragraphLoop:
		while (true){
			ArrayList<TextStyle> paragraph=new ArrayList<TextStyle>();
			paragraphs.add(paragraph);
		
		while (true){
		//The run ends at the nearest span boundary
		int runEnd=i;
		// runEnd shrinks to the nearest span start after kk or the nearest span end. Spans that
		// are empty or end exactly at kk are ignored. For example, in "abcd" with bold over 1..3,
		// scanning from 0 stops at 1, and scanning from 1 stops at 3.
		Object[] spans=docSpans.getSpans(kk+emptyRuns,i, Object.class);
		for (int j=0;j<spans.length;j++){
			Object span=spans[j];
			if (docSpans.getSpanStart(span)==docSpans.getSpanEnd(span)||docSpans.getSpanEnd(span)==kk){
				//No point processing empty spans
				continue;
			}else if (docSpans.getSpanStart(span)>kk&&docSpans.getSpanStart(span)<runEnd){
				runEnd=docSpans.getSpanStart(span);
			}else if (docSpans.getSpanEnd(span)<runEnd){
				runEnd=docSpans.getSpanEnd(span);
			}
		}
		TextStyle style=new TextStyle();
		style.clearFontAndSpacing();
		Object[] runSpans=docSpans.getSpans(kk,runEnd, Object.class);
		for (int j=0;j<runSpans.length;j++){
			// The order of the checks matters: footnote extends SuperscriptSpan and is matched
			// before it, so a marker inside the note does not mark the run as superscript.
			// Subscript is also tested before superscript.
			Object span=runSpans[j];
			if (docSpans.getSpanStart(span)==docSpans.getSpanEnd(span)||docSpans.getSpanEnd(span)==kk){
				//No point processing empty spans
				continue;
			}
			if (span instanceof AbsoluteSizeSpan){
				// Pixels go back to half-points, the inverse of the reading step. For example, 26
				// px at xdpi 160 gives 26*144/160 = 23.4, which is stored as 23.
				style.format=(short)(((AbsoluteSizeSpan) span).getSize()*144f/DocumentView.instance.pageView.xdpi);	
}else if (span instanceof ForegroundColorSpan){
	style.foregroundColor=((ForegroundColorSpan) span).getForegroundColor();
		}else if (span instanceof StyleSpan){
			if (((StyleSpan) span).getStyle()==1){
				style.bold=true;
			}else  if (((StyleSpan) span).getStyle()==2){
				style.italic=true;
				}
		}else if (span instanceof footnote){
		}else if (span instanceof UnderlineSpan){
			style.underlined=true;
		}else if (span instanceof StrikethroughSpan){
			style.strike=true;
		}else if (span instanceof BackgroundColorSpan){
			style.backgroundColor=((BackgroundColorSpan) span).getBackgroundColor();
		}else if (span instanceof listSpan){
			style.shadow=true;
			style.emphasis=(short)((listSpan) span).style;
			
		}else if (span instanceof AlignmentSpan.Standard){
			style.alignment=TextStyle.alignmentToCode(((AlignmentSpan.Standard) span).getAlignment());
		}else if (span instanceof typeFaceSpan){
			if (!((typeFaceSpan) span).fontName.equalsIgnoreCase("Default")){
			style.fontName=((typeFaceSpan) span).fontName;
			// The last four characters are dropped to remove the ".ttf" suffix added when the font
			// span was created.
			style.fontName=style.fontName.substring(0,style.fontName.length()-4);
			}
		}else if (span instanceof URLSpan){
			style.borderColor=((URLSpan) span).getURL();
		}else if (span instanceof SubscriptSpan){
			style.doubleUnderline=true;
		}else if (span instanceof SuperscriptSpan){
			style.superscript=true;
		}else if (span instanceof LeadingMarginSpan.Standard){
			style.leftWidth=((LeadingMarginSpan.Standard) span).getLeadingMargin(false)/DocumentView.instance.pageView.xdpi;
		}
		}
		
		
		// The newline that starts each paragraph after the first belongs to its first run and is
		// removed here.
		style.text=(s.substring(kk,runEnd).replace("\n", ""));
		paragraph.add(style);
		// When no text was consumed (kk equals runEnd), the next span search starts one further on
		// per empty run, so the same zero-width run is not found again and again.
		if (kk==runEnd){
			emptyRuns++;
		}else{
			emptyRuns=0;
		}
			// A run that reaches the paragraph end closes the paragraph. The outer loop ends when
			// that end is the text's end. Otherwise the next paragraph starts at the newline, and
			// its end becomes the following newline, or the text's end.
			if (runEnd>=i){
				if (i==s.length()){
					break paragraphLoop;
				}
				i=s.indexOf("\n",i+1);
				if (i==-1){
					i=s.length();
				}
				kk=runEnd;
				break;
			}
			kk=runEnd;
		}
	}	
		System.gc();
		boolean firstParagraph=true;
		short prevAlignment=0;
		float prevIndent=0;
		for (int kkk=0;kkk<paragraphs.size();kkk++){
		// Each stored paragraph becomes one w:p, including empty ones, so paragraphs survive a
		// round trip.
		String p="<w:p w:rsidRDefault=\""+rDate+"\" w:rsidR=\""+rDate+"\">";
		String rRun="";
		//The first paragraph starts with the footnote reference
		if (firstParagraph){
			rRun+="<w:r><w:rPr><w:vertAlign w:val=\"superscript\"/></w:rPr><w:footnoteRef/></w:r>";
			firstParagraph=false;
		}
		for (int ii=0;ii<paragraphs.get(kkk).size();ii++){
			TextStyle style=paragraphs.get(kkk).get(ii);
			rRun+="<w:r><w:rPr>";
			if (style.bold){
				rRun+="<w:b/><w:bCs/>";
			}
				if (style.italic){
					rRun+="<w:i/><w:iCs/>";
				}
					if (style.underlined){
						rRun+="<w:u w:val=\"single\"/>";
					}
					if (style.strike){
						rRun+="<w:strike/>";
					}
					if (style.doubleUnderline){
						rRun+="<w:vertAlign w:val=\"subscript\"/>";
					}else if (style.superscript){
						rRun+="<w:vertAlign w:val=\"superscript\"/>";
					}
					// White background and black foreground are left out, matching the defaults
					// that buildSpannable treats as unstyled.
					if (style.backgroundColor!=0xFFFFFFFF){
						rRun+="<w:highlight w:val=\""+valdeDex.openxml.TextStyle.toHexString(style.backgroundColor)+"\"/>";
					}
					if (style.foregroundColor!=0xFF000000){
						rRun+="<w:color w:val=\""+valdeDex.openxml.TextStyle.toHexString(style.foregroundColor)+"\"/>";
					}
				// The size is written to both w:sz and w:szCs, which the reader prefers in the
				// reverse order.
				if (style.format!=PageView.defaultFontSize){
					rRun+="<w:sz w:val=\""+style.format+"\"/><w:szCs w:val=\""+style.format+"\"/>";	
				}
				// Each named font is registered with the book through addFont, and written as
				// rFonts plus a wx:font element.
				if (style.fontName!=null&&!style.fontName.equals("default")){
					book.addFont(style.fontName);
					rRun+="<w:rFonts w:h-ansi=\""+style.fontName+"\" w:ascii=\""+style.fontName+"\"/><wx:font wx:val=\""+style.fontName+"\"/>";
				}
			// The paragraph takes the alignment of its last run. The indent keeps the last
			// non-zero leftWidth seen and is not reset between paragraphs, so a later paragraph
			// without indented runs repeats an earlier indent.
			prevAlignment=style.alignment;
			if (style.leftWidth!=0){
				prevIndent=style.leftWidth;
			}
			rRun+="</w:rPr><w:t xml:space=\"preserve\">"+style.text.replace('\u00a0', ' ').replace('\u00c2', ' ').replace('\u2013', ' ').replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">","&gt;")
					.replaceAll("'","&apos;")+"</w:t></w:r>";
		}
		String alignTag=null;
		// Codes 60 and 1 give "center" and 62 and 2 give "right". Any other code writes no w:jc.
		switch(prevAlignment){
		case 60:{
			alignTag="center";
			break;
		}case 62:{
			alignTag="right";
			break;
		}case 1:{
			alignTag="center";
			break;
		}case 2:{
			alignTag="right";
			break;
		}default:{
			break;
		}
		}

		String pPr="";
		if (alignTag!=null){
			pPr+="<w:jc w:val=\""+alignTag+"\"/>";
		}
		// Inches go back to twips: 0.5 gives w:left 720.
		if (prevIndent!=0){
			if (pPr.indexOf("<w:ind w:left=")==-1){
				pPr+="<w:ind w:left=\""+(int)(1440*prevIndent)+"\"/>";
			}
		}
		res+=p+"<w:pPr>"+pPr+"</w:pPr>"+rRun+"</w:p>";
		}
		
		return res;
	}
	/**
	 * Deletes this note and marks the document unsaved. With one note in the cache, the cache is
	 * cleared and the span is removed from the current page layout's text (the current cell's text
	 * for a table). For the highest-numbered note, only its key is removed. For a note in the
	 * middle, every later note is renumbered down by one.
	 */
	public void remove(){
		DocumentView.instance.pageView.saved=false;
		//Handle case when it is first and only footnote.
		if (DocxContent.fontCache.size()==1){
			DocxContent.fontCache.clear();
			if (DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid){
			((SpannableStringBuilder)(((Grid)(DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex))).getCurrentText())).removeSpan(this);
			}else{
			((SpannableStringBuilder)(((DynamicLayout)(DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex))).getText())).removeSpan(this);
			}	
		
		//last footnote
		}else if (number==DocxContent.fontCache.size()){
			DocxContent.fontCache.remove(number);
			if (DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid){
				((SpannableStringBuilder)(((Grid)(DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex))).getCurrentText())).removeSpan(this);
			}else{
			((SpannableStringBuilder)(((DynamicLayout)(DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex))).getText())).removeSpan(this);
			}	
		}else{
			//middle: renumber the markers of the following footnotes
			Point pp=new Point(DocumentView.instance.pageView.currentPageIndex,DocumentView.instance.pageView.pageIndex);
			// In the middle case the span is removed from pageView.text, not from the current
			// layout's text.
			DocumentView.instance.pageView.text.removeSpan(this);
			// Deleting note 2 of 4: note 3 moves to key 2 and note 4 to key 3, and their markers
			// read "2" and "3". The old key 4 is removed afterwards.
			for (byte i=(byte) (number+1);i<DocxContent.fontCache.size()+1;i++){
				replaceMarker((footnote) DocxContent.fontCache.get(i),pp);
			}
			// After the shift, the highest key holds a duplicate of the note one below it, so that
			// key is dropped.
			footnote deleted=(footnote) DocxContent.fontCache.remove((byte)DocxContent.fontCache.size());
		}

	}
	
	/**
	 * Appends one list of runs to `paragraphList` for each w:p child of `docXml`. `r` is the
	 * relationships element used to resolve hyperlink ids. An element that is null or has no
	 * children adds nothing.
	 */
	public void parseParagraphs(ArrayList<ArrayList<TextStyle>> paragraphList,DocxReader ext,XmlElement docXml,XmlElement r){
		XmlElement paragraphXml=null;
		XmlElement outerXml=null;
		if (docXml==null||docXml.children==null||docXml.children.size()==0){
			return;
		}
		// Each paragraph starts from a fresh TextStyle, so its properties do not reach later
		// paragraphs. Each run works on its own copy.
		TextStyle format=new TextStyle();
		for (int i=0;i<docXml.children.size();i++){
			outerXml=(XmlElement) docXml.children.get(i);
			// A w:tbl adds no paragraph, and its text is not read.
			if (outerXml.tagName.equals("w:tbl")){
				//Tables are skipped
			}else{
			if (outerXml.tagName.equals("w:p")){
				paragraphXml=outerXml.getChildByName("w:pPr");
				// A fresh format per paragraph keeps properties from leaking into the next one.
				format=new TextStyle();
				int kkk=applyParagraphStyle(format,paragraphXml,ext);
				ArrayList<TextStyle> paragraph=new ArrayList<TextStyle>();
				paragraphList.add(paragraph);
				// A paragraph with no children beyond its w:pPr still gets one run carrying only
				// its paragraph format. buildSpannable appends its null text, the append throws,
				// and the run is skipped, but the paragraph's newline is still added.
				if (outerXml.children==null||outerXml.children.size()<=kkk){
					paragraph.add(new TextStyle(format));
					
					continue;
				}
				for (int j=kkk;j<outerXml.children.size();j++){
					XmlElement node=(XmlElement) outerXml.children.get(j);
					String tag=node.tagName;
					if (tag.equals("w:r")){
						TextStyle style=new TextStyle(format);
						paragraph.add(style);
						readRun(style,node,ext);
						
					}else if (tag.equals("w:hyperlink")){
						// Only the first w:r inside a hyperlink is read. The link target, looked
						// up by r:id in the relationships element, goes into borderColor, which
						// buildSpannable turns into a URLSpan. A failed lookup leaves the run as
						// plain text.
						TextStyle style=new TextStyle(format);
						paragraph.add(style);
						style.fillType=0;
						readRun(style,node.getChildByName("w:r"),ext);
						try{
						style.borderColor=r.getChildByAttribute("Relationship", node.getOwnAttribute("r:id")).getOwnAttribute("Target");
						}catch(Throwable t){}
					}
				}

			}
		}
		}
	
	}
	
}
