package sibling.Office.pro;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import sibling.Office.dialog.EditMenu;

public class PageView extends EditText{

	protected DynamicLayout displayLayout;
	protected DynamicLayout bottomLayout;
	private Bitmap cachedBitmap;

	public short startLine;
	public short startOffset;
	public short endOffset;
	public short endLine;
	public short firstIndex = 0;
	public short lastIndex2 = 0;

	EditMenu renderer;

	/**
	 * Scales with horizontal dpi and is truncated to short, so 160 xdpi gives 24.
	 */
	public static final short defaultFontSize = (short) (MainOffice.instance.resources.getDisplayMetrics().xdpi*0.15277778F);
	public final float screenDpi = MainOffice.instance.resources.getDisplayMetrics().xdpi;
	final StrikethroughSpan defaultStrike;
	final BoldSpan defaultBold;
	final StyleSpan defaultItalic;

	volatile Layout currentLayout;
	public volatile ArrayList layouts;
	protected volatile DynamicLayout currentParagraph;
	volatile short pageIndex;
	volatile boolean pendingRedraw = false;

	volatile boolean dirty;
	volatile Bitmap backBuffer;
	volatile Point backgroundRange;
	volatile Point backgroundCaret;
	volatile Point caretAnchor;

	volatile Point boldRange;
	volatile Point strikeRange;
	volatile Point underlineRange;
	volatile Point italicRange;
	volatile Point colorRange;

	volatile ForegroundColorSpan foregroundSpan;
	volatile BackgroundColorSpan backgroundSpan;
	volatile AbsoluteSizeSpan sizeSpan;
	volatile StrikethroughSpan strikeSpan;
	volatile UnderlineSpan underlineSpan;
	volatile StyleSpan boldSpan;
	volatile StyleSpan italicSpan;
	protected Boolean lock;
	volatile listSpan currentList;
	volatile typeFaceSpan fontSpan;
	volatile ImageSpan imageSpan;
	volatile SpannableStringBuilder text = null;
	protected spchSpan specialCharSpan;
	Context context;
	boolean fontSet;
	String fontKey;
	String fontName;
	boolean sizeSet;
	int fontSize;
	volatile boolean selecting;
	public boolean outlineEnabled;
	Hashtable fontCache;
	Hashtable colorCache;
	HashMap indentSpans;
	HashMap firstLineSpans;
	SpellChecker styleHelper = null;
	volatile boolean enabled = true;
	volatile boolean debugBounds = false;
	volatile boolean fullWidth = true;
	private volatile boolean applying;
	private int loopIndex;
	private boolean formatting;
	boolean footnoteMode;

	/**
	 * Ignored unless fullWidth is set.
	 */
	public void setShowOutline(boolean show){

		if(fullWidth){

			debugBounds = show; 
		}
	}
	
	/**
	 * "default", in any case, turns the custom font off. Any other family becomes fontName with
	 * ".ttf" appended, so "Serif" becomes "Serif.ttf". fontSpan is dropped either way.
	 */
	public void setTextFamily(String family){

		if(family.equalsIgnoreCase("default")){

			fontSet = false;
			fontSpan = null;
		}
		else{

			fontSet = true;
			fontName = family + ".ttf";
			fontSpan = null;
		}
	}
	
	/**
	 * Applies a typeface to the selection from (startLine, startOffset) to (endLine, endOffset).
	 * The formatting flag turns away re-entrant calls while one is running. Any Throwable is
	 * swallowed, and the flag is cleared afterwards either way.
	 */
	public void setTextFamilySel(String family) {
		
		if(formatting == false){
		
			formatting = true;
			try{

				applyTypeFaceSpan();

				if(layouts.get(startLine) instanceof TableBlock){

					CharSequence current;

					if(family.equalsIgnoreCase("default")){

						fontName = "Default";
						clearFontSpans();
						updateCaretPosition();
					}
					else{
						clearFontSpans();
						current = ((TableBlock)layouts.get(startLine)).getCurrentText();
					
						// The cache key here is the bare family name, without the .ttf suffix
						// added for paragraphs.
						String name = family;
						
						// colorCache holds the typeFaceSpan made for each name. A span object can
						// sit only once in a given text, and setting it again moves it. So the
						// cached span is reused only when it isn't already attached to this text;
						// otherwise a fresh span is made.
						if(colorCache.containsKey(name)){

							if(((SpannableStringBuilder)current).getSpanStart(colorCache.get(name)) == -1){

								((SpannableStringBuilder)current).setSpan(colorCache.get(name), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
							else{

								((SpannableStringBuilder)current).setSpan(new typeFaceSpan(name), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
						else{

							fontSpan = new typeFaceSpan(name);
							colorCache.put(name, fontSpan);
							((SpannableStringBuilder)current).setSpan(fontSpan, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							relayoutFrom(startLine);
							updateCaretPosition();
						}
					}
				}
				else{

					if(family.equalsIgnoreCase("default")){

						fontName = "Default";
						clearFontSpans();
						relayoutFrom(startLine);
						updateCaretPosition();
					}
					else{
						String name = family + ".ttf";
						fontName = name;

						// On a single line only startOffset to endOffset is styled.
						if(startLine == endLine){
						
							clearFontSpans();
							if(colorCache.containsKey(name)){

								if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(colorCache.get(name)) == -1){

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(colorCache.get(name), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									relayoutFrom(startLine);
									updateCaretPosition();
								}
								else{

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new typeFaceSpan(name), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									relayoutFrom(startLine);
									updateCaretPosition();
								}
							}
							else{

								fontSpan = new typeFaceSpan(name);
								colorCache.put(name, fontSpan);
								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(fontSpan, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
						else{

							// Across lines, the first line is styled from startOffset to its end,
							// the lines between in full, and the last line from 0 to endOffset.
							if(colorCache.containsKey(name)){

								if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(colorCache.get(name)) == -1){

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(colorCache.get(name), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}

								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new typeFaceSpan(name), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else{

								fontSpan = new typeFaceSpan(name);
								colorCache.put(name, fontSpan);
								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(fontSpan, startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							for(loopIndex = startLine + 1; loopIndex < endLine; loopIndex++){

								((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).setSpan(colorCache.get(name), 0, ((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							if(((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).getSpanStart(colorCache.get(name)) == -1){

								((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(colorCache.get(name), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
							else{

								((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(new typeFaceSpan(name), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
					}
				}
			}
			catch(Throwable t){
			}
			
			formatting = false;
		}
	}

	/**
	 * Same shape as setTextFamilySel, with AbsoluteSizeSpan objects cached in fontCache under the
	 * boxed int size.
	 */
	public void setTextSizeSel(int size){
		
		if(formatting == false){
			
			formatting = true;
			
			try{

				updateSizeSpans();

				if(layouts.get(startLine) instanceof TableBlock){

					fontSize = size;

					// At the default size no span is added. In a table the relayout is skipped as
					// well.
					if(size == defaultFontSize){
						
						recordIndentChange();
						updateCaretPosition();
					}
					else{

						recordIndentChange();
						CharSequence current = ((TableBlock)layouts.get(startLine)).getCurrentText();
						
						// Same reuse rule as for typefaces: the cached span is set only if it
						// isn't attached to this text yet.
						if(fontCache.containsKey(size)){

							if(((SpannableStringBuilder)current).getSpanStart(fontCache.get(size)) == -1){

								((SpannableStringBuilder)current).setSpan(fontCache.get(size), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
							else{

								((SpannableStringBuilder)current).setSpan(new AbsoluteSizeSpan(size), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
						else{

							sizeSpan = new AbsoluteSizeSpan(size);
							fontCache.put(size, sizeSpan);
							((SpannableStringBuilder)current).setSpan(sizeSpan, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							relayoutFrom(startLine);
							updateCaretPosition();
						}
					}
				}
				else{

					fontSize = size;

					if(size == defaultFontSize){

						recordIndentChange();
						relayoutFrom(startLine);
						updateCaretPosition();
					}
					else{

						if(startLine == endLine){

							recordIndentChange();
							
							if(fontCache.containsKey(size)){

								if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(fontCache.get(size)) == -1){

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(fontCache.get(size), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									relayoutFrom(startLine);
									updateCaretPosition();
								}
								else{

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new AbsoluteSizeSpan(size), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									relayoutFrom(startLine);
									updateCaretPosition();
								}
							}
							else{

								sizeSpan = new AbsoluteSizeSpan(size);
								fontCache.put(size, sizeSpan);
								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(sizeSpan, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
						else{

							recordIndentChange();
							
							if(fontCache.containsKey(size)){

								if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(fontCache.get(size)) == -1){

									((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(fontCache.get(size), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}

								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new AbsoluteSizeSpan(size), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else{

								sizeSpan = new AbsoluteSizeSpan(size);
								fontCache.put(size, sizeSpan);
								((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(sizeSpan, startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							for(loopIndex = startLine + 1; loopIndex < endLine; loopIndex++){

								((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).setSpan(fontCache.get(size), 0, ((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							if(((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).getSpanStart(fontCache.get(size)) == -1){

								((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(fontCache.get(size), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
							else{

								((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(new AbsoluteSizeSpan(size), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								relayoutFrom(startLine);
								updateCaretPosition();
							}
						}
					}
				}
			}
			catch(Throwable t){
			}
			
			formatting = false;
		}
	}

	/**
	 * Sets the size for following text and drops the current sizeSpan.
	 */
	public void setTextsize(int size){

		sizeSet = true;
		fontSize = size;
		sizeSpan = null;
	}
	
	/**
	 * Replaces any link on the selection with the given address. An address that is empty after
	 * trim only removes the old link.
	 */
	public void setUrl(String text) {

		if(enabled){
			
			enabled = false;
		}
		
		int l = startLine;
		
		String addr = text.trim();

		SpannableStringBuilder builder;
		
		if(layouts.get(startLine) instanceof TableBlock){

			builder = (SpannableStringBuilder)((TableBlock)layouts.get(l)).getCurrentText();
		}
		else{

			builder = (SpannableStringBuilder)((DynamicLayout)layouts.get(l)).getText();
		}

		// getSpans returns every link overlapping the selection, so a link reaching past it is
		// removed whole, together with its underlines.
		URLSpan[] spans = builder.getSpans(startOffset, endOffset, URLSpan.class);

		for(Object o: spans){

			ForegroundColorSpan[] color = builder.getSpans(builder.getSpanStart(o), builder.getSpanEnd(o), ForegroundColorSpan.class);

			for(Object c: color){

				// A blue foreground inside a removed link triggers applyForegroundColor at most
				// once per link.
				if(((ForegroundColorSpan)c).getForegroundColor() == Color.BLUE){

					applyForegroundColor();
					break;
				}
			}

			UnderlineSpan[] lines = builder.getSpans(builder.getSpanStart(o), builder.getSpanEnd(o), UnderlineSpan.class);

			for(Object u: lines){

				builder.removeSpan(u);
			}

			builder.removeSpan(o);
		}
		
		if(addr.length() == 0){

			selecting = false;
			invalidate();
		}
		else{

			// Addresses starting with '#' are stored unchanged.
			if(addr.charAt(0) == '#'){

				// in-document anchor, used as is
			}
			else if(addr.indexOf("@") > 0){
				
				if(addr.indexOf("mailto:") == -1){
					
					addr = "mailto:" + addr;
				}
			}
			else{
				
				if((addr.length() >= 7 && addr.substring(0, 7).equalsIgnoreCase("http://")) || addr.length() > 8 && addr.substring(0, 8).equalsIgnoreCase("https://")){
					
					// already has a scheme
				}
				else{
					
					addr = "http://" + addr;
				}
			}

			// The new link is also coloured blue over the same range.
			builder.setSpan(new URLSpan(addr), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.BLUE), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			selecting = false;
			invalidate();
		}
	}

	/**
	 * Drops this view's references; a release that throws, or a null renderer, is ignored.
	 */
	public void recycle(){

		context = null;
		cachedBitmap = null;
		text = null;
		displayLayout = null;
		bottomLayout = null;
		specialCharSpan = null;
		fontKey = null;
		strikeSpan = null;
		underlineSpan = null;
		boldSpan = null;
		italicSpan = null;
		foregroundSpan = null;
		sizeSpan = null;
		imageSpan = null;
		backBuffer = null;
		currentLayout = null;
		backgroundCaret = null;
		currentList = null;
		backgroundSpan = null;
		boldRange = null;
		strikeRange = null;
		underlineRange = null;
		italicRange = null;
		colorRange = null;
		caretAnchor = null;
		backgroundRange = null;

		try{

			renderer.release();
		}
		catch(Throwable t){
		}
		
		renderer = null;

		// notify must run while holding lock's monitor, and it wakes one thread waiting on lock.
		synchronized(lock){

			lock.notify();
		}

		destroyDrawingCache();
		// System.gc only requests a collection.
		System.gc();
	}

	public void syncOutlineFlag(){

		if(outlineEnabled){

			footnoteMode = true;
		}
		else{

			footnoteMode = false;
		}
	}
	
	public void toggleIndent() {

		if(currentParagraph instanceof ParagraphLayout){

			SpannableStringBuilder next = null;

			// A paragraph that is last on its page continues on the next page. That page's first
			// paragraph gets the same span, so both halves indent alike.
			if(layouts.indexOf(currentParagraph) == layouts.size() - 1 && DocumentView.instance.pageMap.size() > pageIndex){

				PageBlock other = (PageBlock)DocumentView.instance.pageMap.get((short)(pageIndex + 1));

				// other is null when the page isn't in pageMap.
				if(other != null && other.layouts.get(0) instanceof ParagraphLayout){

					next = (SpannableStringBuilder)((DynamicLayout)other.layouts.get(0)).getText();
					
					LeadingMarginSpan.Standard[] spans = next.getSpans(0, next.length(), LeadingMarginSpan.Standard.class);

					for(Object o: spans){

						// Only spans whose first-line and other-line margins are equal count as
						// paragraph indents. First-line-only indents are left in place.
						if(((LeadingMarginSpan.Standard)o).getLeadingMargin(false) == ((LeadingMarginSpan.Standard)o).getLeadingMargin(true)){

							next.removeSpan(o);
						}
					}
				}
			}
			else{

				// This branch runs whenever the paragraph isn't last on its page or no later page
				// exists. In that case the previous page's last paragraph is re-indented along
				// with it.
				PageBlock other = (PageBlock)DocumentView.instance.pageMap.get((short)(pageIndex - 1));

				if(other != null && other.layouts.get(other.layouts.size()-1) instanceof ParagraphLayout){

					next = (SpannableStringBuilder)((DynamicLayout)other.layouts.get(other.layouts.size()-1)).getText();

					LeadingMarginSpan.Standard[] spans = next.getSpans(0, next.length(), LeadingMarginSpan.Standard.class);

					for(Object o: spans){

						if(((LeadingMarginSpan.Standard)o).getLeadingMargin(false) == ((LeadingMarginSpan.Standard)o).getLeadingMargin(true)){

							next.removeSpan(o);
						}
					}
				}
			}

			LeadingMarginSpan.Standard[] spans = text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class);
			// With no paragraph indent present, the new level is 0.1, which is 16 px at 160 dpi.
			float dp = 0.1f;

			for(Object o: spans){

				if(((LeadingMarginSpan.Standard)o).getLeadingMargin(false) == ((LeadingMarginSpan.Standard)o).getLeadingMargin(true)){

					// The margin in pixels divided by the screen dpi gives inches, and adding 0.1
					// deepens the indent by one step. At 160 dpi a 16 px margin gives 0.2, which
					// the cache turns back into a 32 px span.
					dp = ((((LeadingMarginSpan.Standard)o).getLeadingMargin(true)/screenDpi)+0.1f);
					text.removeSpan((LeadingMarginSpan.Standard)o);
					// Only the first paragraph indent found is replaced.
					break;
				}
			}

			// Spans are cached by their float level, so paragraphs at the same level share one
			// span instance.
			if(indentSpans.containsKey(dp) == false){

				indentSpans.put(dp, new LeadingMarginSpan.Standard((int)(dp*screenDpi)));
			}

			// INCLUSIVE_INCLUSIVE lets text typed at either end of the paragraph take the indent
			// too.
			text.setSpan(indentSpans.get(dp), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			if(next != null){
				
				next.setSpan(indentSpans.get(dp), 0, next.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}

			// This is a net-zero edit: a space goes in and is removed again, so the text ends as
			// it was after passing through insertText and deleteBackward. Only the outermost
			// caller sets and clears applying, so a nested call never resets it early.
			if(applying){

				insertText(" ");
				deleteBackward();			
			}
			else{

				applying = true;
				insertText(" ");
				deleteBackward();
				applying = false;
			}
			
			invalidate();
			setBold(true);
			invalidate();
		}
		else{

			// Without a ParagraphLayout no neighbouring page is touched. The first paragraph
			// indent found is deepened and the method returns.
			LeadingMarginSpan.Standard[] spans = text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class);

			for(Object o: spans){

				if(((LeadingMarginSpan.Standard)o).getLeadingMargin(false) == ((LeadingMarginSpan.Standard)o).getLeadingMargin(true)){

					float dp = ((((LeadingMarginSpan.Standard)o).getLeadingMargin(true)/screenDpi)+0.1f);
					text.removeSpan((LeadingMarginSpan.Standard)o);

					if(indentSpans.containsKey(dp) == false){

						indentSpans.put(dp, new LeadingMarginSpan.Standard((int)(dp*screenDpi)));
					}

					text.setSpan(indentSpans.get(dp), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					
					if(applying){

						insertText(" ");
						deleteBackward();			
					}
					else{

						applying = true;
						insertText(" ");
						deleteBackward();
						applying = false;
					}

					invalidate();
					setBold(true);
					return;
				}
			}

			// No paragraph indent was found, so the paragraph starts at level 0.1.
			if(indentSpans.containsKey(0.1f) == false){

				indentSpans.put(0.1f, new LeadingMarginSpan.Standard((int)(0.1f*screenDpi)));
			}

			text.setSpan(indentSpans.get(0.1f), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			if(applying){

				insertText(" ");
				deleteBackward();			
			}
			else{

				applying = true;
				insertText(" ");
				deleteBackward();
				applying = false;
			}

			invalidate();
			setBold(true);
		}
	}
}
