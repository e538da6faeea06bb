package sibling.Office.pro;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Editor view that shows a document as a list of page blocks, each a DynamicLayout, some of them
 * TableBlock. Typing goes into the text of the one current page.
 */
public class PageView extends EditText
{
	//config
	public float zoom = 1.0F;
	public float pageWidth;
	protected float offSetx;
	protected float offsety;
	protected float paddingRight;
	protected float bottomMargin;
	public float leftinset;
	public float topinset;
	public float appliedRight;
	public float appliedBottom;
	float baseHeight;
	float bottomOffset;
	/**
	 * Horizontal dpi; setMargins multiplies inch values by it.
	 */
	public final float screenDpi = MainOffice.instance.resources.getDisplayMetrics().xdpi;
	public final float handleHalfWidth;
	public final float pageHeight;
	volatile boolean debugBounds = false;
	volatile boolean fullWidth = true;
	//contents
	volatile Layout currentLayout;
	protected DynamicLayout bottomLayout;
	protected volatile DynamicLayout currentPageLayout;
	/**
	 * layouts, pageHeights, pageOffsets and pageSpacings are parallel lists: entry i of each
	 * describes the same page. Any insert or removal must touch all four at the same index.
	 */
	public volatile ArrayList layouts;
	volatile ArrayList pageHeights;
	protected ArrayList pageSpacings;
	volatile ArrayList pageOffsets;
	volatile SpannableStringBuilder text = null;
	int currentPageIndex;
	public final TextPaint textPaint;
	private Paint cursorPaint;
	Context context;
	SpellChecker styleHelper = null;
	public short endOffset, endLine, startLine, caretPage;
	public short startOffset;
	private short endLine2;
	private float caretX;
	private float caretY;
	private float dragEndX;
	private float dragEndY;
	private float handleX;
	private float handleY;
	volatile Bitmap backBuffer;
	volatile short pageIndex;
	volatile short boldStart = 0;
	volatile boolean hasFirstLayout;
	volatile boolean pendingRedraw = false;
	volatile boolean dirty = false;
	volatile boolean enabled = true;
	boolean autoScroll;
	// to insert styles
	volatile StyleSpan italicSpan;
	volatile StrikethroughSpan strikeSpan;
	volatile StyleSpan boldSpan;
	volatile UnderlineSpan underlineSpan;
	volatile typeFaceSpan fontSpan;
	volatile AbsoluteSizeSpan sizeSpan;
	volatile ForegroundColorSpan foregroundSpan;
	volatile BackgroundColorSpan backgroundSpan;
	volatile listSpan currentList;
	volatile ImageSpan imageSpan;
	SuperscriptSpan superscriptSpan;
	SubscriptSpan subscriptSpan;
	//Spans caches
	Hashtable fontCache;
	Hashtable colorCache;
	Hashtable colorSpans;
	Hashtable attributes;
	final BoldSpan defaultBold;
	final StyleSpan defaultItalic;
	final UnderlineSpan defaultUnderline;
	final StrikethroughSpan defaultStrike;
	// no need to cache those
	final SuperscriptSpan superscriptTemplate;
	final SubscriptSpan subscriptTemplate;
	/**
	 * Each Point holds a style run, with the start in x and the exclusive end in y. caretAnchor is
	 * the size run, dragPoint the font run, markPoint the superscript run, pageTouchOrigin the
	 * subscript run and backgroundCaret the list run.
	 */
	volatile Point boldRange;
	volatile Point strikeRange;
	volatile Point underlineRange;
	volatile Point italicRange;
	volatile Point colorRange;
	volatile Point caretAnchor;
	volatile Point backgroundRange;
	volatile Point backgroundCaret;
	volatile Point markPoint;
	volatile Point pageTouchOrigin;
	volatile Point dragPoint;
	boolean boldOn, italicOn, strikeOn, underlineOn, hasTextColor, hasBgColor, fontSet, sizeSet,
	linkClicked, listBreakPending, imagePending, superscriptOn, subscriptOn, autoScroll2, dragStart;
	volatile boolean dragActive, selecting, scrolling;
	int fontSize;
	int textColor;
	int bgColor;
	// Font Spans
	String fontName;
	protected short blockStart;
	private short pendingStart;
	private String searchDoc;

	/**
	 * The search resumes at block blockStart, character pendingStart, so repeated calls step
	 * through successive matches. Only the block text is lowercased; searchText is used as given.
	 */
	public synchronized void findText(String searchText)
	{
		// Restarts from the first block when the saved block index is no longer valid.
		if (blockStart >= layouts.size())
		{
			blockStart = 0;
			pendingStart = 0;
		}
		for (int i = blockStart; i < layouts.size(); i++)
		{
			searchDoc = (layouts.get(i) instanceof TableBlock ? 
				((TableBlock) layouts.get(i)).getCurrentText() : 
				((DynamicLayout) layouts.get(i)).getText()).toString().toLowerCase();
			if (searchDoc.indexOf(searchText, pendingStart) != -1)
			{
				startOffset = (short) searchDoc.indexOf(searchText, pendingStart);
				endOffset = (short) (startOffset + searchText.length());
				pendingStart = endOffset;
				this.currentPageIndex = i;
				this.endLine = (short) i;
				this.startLine = (short) i;
				currentPageLayout = (DynamicLayout) this.layouts.get(i);
				text = (SpannableStringBuilder) ((currentPageLayout instanceof TableBlock) ? ((TableBlock) currentPageLayout).getCurrentText() : currentPageLayout.getText());
				selecting = true;
				updateCaretPosition();
				keepCaretVisible();
				blockStart = (short) i;
				invalidate();
				return;
			} else
			{
				// A block with no further match resets pendingStart, so the next block is searched
				// from its start.
				pendingStart = 0; 
			}
		}
		// After the last block, the search wraps to the first block and the selection is cleared.
		Toast.makeText(context, "Reach the end of page", Toast.LENGTH_SHORT).show();
		blockStart = 0;
		selecting = false;
		invalidate();
	}

	public void insertText(CharSequence c)
	{
		try
		{
			text.insert(endOffset, c);
			if (boldOn)
			{
				if (boldSpan == null)
				{
					// setSpan on a span object already attached to this text moves it rather than
					// adding a copy. The shared default is therefore reused only while it is
					// unattached; otherwise a new span leaves earlier bold runs intact.
					if (text.getSpanStart(defaultBold) == -1)
						boldSpan = defaultBold;
					else
						boldSpan = new BoldSpan(1);
					boldRange.x = endOffset;
					boldRange.y = endOffset;
				}
				boldRange.y += 1;
				// Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the run never grows by itself. Each call
				// widens it by exactly one character, which is why insertReference feeds
				// characters one at a time.
				text.setSpan(boldSpan, boldRange.x, boldRange.y, 33);
			}
			if (italicOn)
			{
				if (italicSpan == null)
				{
					if (text.getSpanStart(defaultItalic) == -1)
						italicSpan = defaultItalic;
					else
						italicSpan = new StyleSpan(2);
					italicRange.x = endOffset;
					italicRange.y = endOffset;
				}
				italicRange.y += 1;
				text.setSpan(italicSpan, italicRange.x, italicRange.y, 33);
			}
			if (strikeOn)
			{
				if (strikeSpan == null)
				{
					if (text.getSpanStart(defaultStrike) == -1)
						strikeSpan = defaultStrike;
					else
						strikeSpan = new StrikethroughSpan();
					strikeRange.x = endOffset;
					strikeRange.y = endOffset;
				}
				strikeRange.y += 1;
				text.setSpan(strikeSpan, strikeRange.x, strikeRange.y, 33);
			}
			if (underlineOn)
			{
				if (underlineSpan == null)
				{
					if (text.getSpanStart(defaultUnderline) == -1)
						underlineSpan = defaultUnderline;
					else
						underlineSpan = new UnderlineSpan();
					underlineRange.x = endOffset;
					underlineRange.y = endOffset;
				}
				underlineRange.y += 1;
				text.setSpan(underlineSpan, underlineRange.x, underlineRange.y, 33);
			}
			if (sizeSet)
			{
				if (sizeSpan == null)
				{
					if (fontCache.contains(this.fontSize)) {
						sizeSpan = (AbsoluteSizeSpan)fontCache.get(this.fontSize);
						if (text.getSpanStart(sizeSpan) != -1)
							sizeSpan = new AbsoluteSizeSpan(this.fontSize);
					} else {
						sizeSpan = new AbsoluteSizeSpan(this.fontSize);
						fontCache.put(this.fontSize, sizeSpan);
					}
					caretAnchor.x = endOffset;
					caretAnchor.y = endOffset;
				}
				caretAnchor.y += 1;
				text.setSpan(sizeSpan, caretAnchor.x, caretAnchor.y, 33);
			}
			if (hasTextColor)
			{
				if (foregroundSpan == null)
				{
					if (colorSpans.contains(this.textColor)) {
						foregroundSpan = (ForegroundColorSpan)colorSpans.get(this.textColor);
						if (text.getSpanStart(foregroundSpan) != -1)
							foregroundSpan = new ForegroundColorSpan(this.textColor);
					} else {
						foregroundSpan = new ForegroundColorSpan(this.textColor);
						colorSpans.put(this.textColor, foregroundSpan);
					}
					colorRange.x = endOffset;
					colorRange.y = endOffset;
				}
				colorRange.y += 1;
				text.setSpan(foregroundSpan, colorRange.x, colorRange.y, 33);
			}
			if (hasBgColor)
			{
				if (backgroundSpan == null)
				{
					if (attributes.contains(this.bgColor)) {
						backgroundSpan = (BackgroundColorSpan)attributes.get(this.bgColor);
						if (text.getSpanStart(backgroundSpan) != -1)
							backgroundSpan = new BackgroundColorSpan(this.bgColor);
					} else {
						backgroundSpan = new BackgroundColorSpan(this.bgColor);
						attributes.put(this.bgColor, backgroundSpan);
					}
					backgroundRange.x = endOffset;
					backgroundRange.y = endOffset;
				}
				backgroundRange.y += 1;
				text.setSpan(backgroundSpan, backgroundRange.x, backgroundRange.y, 33);
			}
			// a second line break in a row ends the list
			if (linkClicked)
			{
				if ((currentList != null) && (c == "\n") && (!(currentPageLayout instanceof TableBlock))) {
					if (autoScroll2)
						listBreakPending = true;
					else
						autoScroll2 = true;
				} else {
					autoScroll2 = false;
				}
				// Closing the list: the span first drops the break just typed, and it is removed
				// if that leaves it empty. endOffset is bumped because the caret has not yet moved
				// past the new break, so the two deleteBackward calls remove both consecutive
				// breaks. The early return skips the normal caret advance below.
				if (listBreakPending)
				{
					backgroundCaret.y -= 1;
					if (backgroundCaret.y > backgroundCaret.x)
						text.setSpan(currentList, backgroundCaret.x, backgroundCaret.y, 18);
					else {
						text.removeSpan(currentList);
					}
					linkClicked = false;
					currentList = null;
					listBreakPending = false;
					endOffset += 1;
					deleteBackward();
					deleteBackward();
					appendPage();
					relayoutFrom(currentPageIndex - 1);
					refreshSpans(endOffset, false);
					return;
				}
				backgroundCaret.y += 1;
				// Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so the list span also covers text typed at
				// either edge.
				text.setSpan(currentList, backgroundCaret.x, backgroundCaret.y, 18);
			}
			if (imagePending)
			{
				// The pending bitmap is consumed once and then cleared, so the next character does
				// not insert it again. 1 is ImageSpan.ALIGN_BASELINE.
				imageSpan = new ImageSpan(context, backBuffer, 1);
				backBuffer = null;
				imagePending = false;
				text.setSpan(imageSpan, endOffset, endOffset + 1, 33);
			}
			if (fontSet) {
				try
				{
					if (fontSpan == null)
					{
						// The cache key is the font name without its last four characters; for
						// example, "Arial.ttf" gives "Arial". A name shorter than four characters
						// throws, and the catch then turns the font style off.
						if (colorCache.contains(fontName.substring(0, fontName.length() - 4))) {
							fontSpan = (typeFaceSpan)colorCache.get(fontName.substring(0, fontName.length() - 4));
							if (text.getSpanStart(fontSpan) != -1)
								fontSpan = new typeFaceSpan(fontName);
						} else {
							fontSpan = new typeFaceSpan(fontName);
							colorCache.put(fontName.substring(0, fontName.length() - 4), fontSpan);
						}
						dragPoint.y = endOffset;
						dragPoint.x = endOffset;
					}
					dragPoint.y += 1;
					text.setSpan(fontSpan, dragPoint.x, dragPoint.y, 33);
				} catch (Throwable t) {
					Toast.makeText(context, "Couldn't load fonts", Toast.LENGTH_SHORT).show();
					fontSet = false;
				}
			}
			if (superscriptOn)
			{
				if (superscriptSpan == null)
				{
					if (text.getSpanStart(superscriptTemplate) == -1)
						superscriptSpan = superscriptTemplate;
					else
						superscriptSpan = new SuperscriptSpan();
					markPoint.x = endOffset;
					markPoint.y = endOffset;
				}
				markPoint.y += 1;
				text.setSpan(superscriptSpan, markPoint.x, markPoint.y, 33);
			}
			if (subscriptOn)
			{
				if (subscriptSpan == null)
				{
					if (text.getSpanStart(subscriptTemplate) == -1)
						subscriptSpan = subscriptTemplate;
					else
						subscriptSpan = new SubscriptSpan();
					pageTouchOrigin.x = endOffset;
					pageTouchOrigin.y = endOffset;
				}
				pageTouchOrigin.y += 1;
				text.setSpan(subscriptSpan, pageTouchOrigin.x, pageTouchOrigin.y, 33);
			}
			if (enabled)
				enabled = false;
			endOffset += 1;
			recordTypedChar(c.charAt(0));
			invalidate();
			//here we allow auto add pages
			if (currentPageLayout.getHeight() != ((Integer) pageHeights.get(currentPageIndex)).intValue()) {
				relayoutCurrent();
			}
			if (autoScroll)
				ensureCursorVisible();
		} catch (Throwable t) {
			t.printStackTrace();
			if (text == null)
				text = (SpannableStringBuilder)((currentPageLayout instanceof TableBlock) ? ((TableBlock)currentPageLayout).getCurrentText() : currentPageLayout.getText());
		}
	}

	public void insertReference(String fName, String type, String content, boolean isFooter)
	{
		String pageNumber = null;
		if (type.equals("Bookmark text"))
			pageNumber = content;
		else if (type.equals("Page reference"))
			pageNumber = DocumentView.instance.findPageOf(content);
		else if (type.equals("Paragraph number"))
			pageNumber = DocumentView.instance.findNameIndex(content);
		else if (type.equals("Above/below"))
			pageNumber = DocumentView.instance.comparePosition(content);
		// If the lookup returns null, or the type is unknown, a message is shown and nothing is
		// inserted.
		if (pageNumber != null) {
			for (int i = 0; i < pageNumber.length(); i++)
				insertText(pageNumber.charAt(i)+"");
			// The reference span covers exactly the inserted characters. For example, "12"
			// inserted ending at offset 7 spans 5 to 7.
			text.setSpan(new referenceSpan(fName, type, content, isFooter, pageNumber), this.endOffset - pageNumber.length(), this.endOffset, 33);
		}
		else
			Toast.makeText(context, "Couldn't set the reference to this bookmark, it seems like it doesn't exist !", Toast.LENGTH_LONG).show();
	}

	public boolean dragSelectionEnd(float nY, float nX)
	{
		//Adjust scaled zoom
		nY /= zoom;
		nX /= zoom;
		boolean bool2 = false;
		try
		{
			this.currentLayout = getLayout();
			if (!dragActive)
			{
				// nY is compared with horizontal positions and nX with vertical ones. A handle
				// counts as hit within 30 unscaled units of its box, since the coordinates were
				// divided by zoom above.
				if (this.caretX + this.handleHalfWidth + 30.0F + this.leftinset > nY && nY > this.caretX + this.leftinset - 30.0F
						&& this.caretY + this.pageHeight + this.topinset + 30.0F > nX && nX > this.caretY + this.topinset - 30.0F)
				{
					bool2 = true;
					this.dragStart = true;
					this.dragActive = true;
					scrolling = true;
				} else if (this.dragEndX + this.handleHalfWidth + 30.0F + this.leftinset > nY && nY > this.dragEndX - 30.0F + this.leftinset
						&& this.dragEndY + this.pageHeight + this.topinset + 30.0F > nX && nX > this.topinset + this.dragEndY - 30.0F)
				{
					this.dragStart = false;
					this.dragActive = true;
					scrolling = true;
					bool2 = true;
				}
			}
			else
			{
				// keep the start handle before the end handle
				if ((this.startLine > this.endLine)|((this.startOffset > this.endOffset)&(this.startLine == this.endLine))) {
					if (this.dragStart)
					{
						this.startOffset = this.endOffset;
						this.startLine = this.endLine;
						this.caretY = this.dragEndY;
						this.caretX = this.dragEndX;
						this.dragStart = false;
					}
					else
					{
						this.endOffset = this.startOffset;
						this.endLine = this.startLine;
						this.dragEndY = this.caretY;
						this.dragEndX = this.caretX;
						this.dragStart = true;
					}
				}
				int i;
				if (this.dragStart)
				{
					this.caretX = (nY - this.leftinset);
					this.caretY = (nX - this.topinset-(this.pageHeight/2));
					if (!(currentPageLayout instanceof TableBlock))
						this.startLine = pageIndexAt(nX - this.pageHeight/4);
					// A table block lying between the start and end lines pushes the start line
					// past it, so the start handle never lands on a table.
					for (i = 0; i < this.layouts.size(); i++) {
						if ((this.layouts.get(i) instanceof TableBlock))
						{
							if ((i >= this.startLine) && (i < this.endLine)) {
								this.startLine = ((short)(i + 1));
							}
						}
					}
					// Subtracting 3 and the page's offset from caretY gives a y position inside
					// that page's layout.
					this.startOffset = (short)((DynamicLayout)this.layouts.get(this.startLine)).getOffsetForHorizontal(((DynamicLayout)this.layouts.get(this.startLine)).getLineForVertical((int)this.caretY-3 - ((Integer)this.pageOffsets.get(this.startLine)).intValue()), this.caretX);
					invalidate();
				}
				else
				{
					this.dragEndX = (nY - this.leftinset);
					this.dragEndY = (nX - this.topinset-(this.pageHeight/2));
					if (!(currentPageLayout instanceof TableBlock))
						this.endLine = pageIndexAt(nX - this.pageHeight/4);
					for (i = 0; i < this.layouts.size(); i++) {
						if ((this.layouts.get(i) instanceof TableBlock))
						{
							if ((i < this.startLine) && (i >= this.endLine)) {
								this.endLine = ((short)(i - 1));
							}
						}
					}
					this.endOffset = (short)((DynamicLayout)this.layouts.get(this.endLine)).getOffsetForHorizontal(((DynamicLayout)this.layouts.get(this.endLine)).getLineForVertical((int)this.dragEndY-3 - ((Integer)this.pageOffsets.get(this.endLine)).intValue()), this.dragEndX);
					invalidate();
				}
				scrolling = true;
				bool2 = true;
			}
		}
		catch (Exception e) {}
		return bool2;
	}

	/**
	 * Resets styles and selection, then adopts the block's lists by reference, so page edits also
	 * change pb's lists. A null block posts an error and returns null. A non-null block must hold
	 * at least one layout, since page 0 becomes current.
	 */
	public PageBlock setPageData(PageBlock pb){
		resetSpanState();
		selecting = false;
		if (pb == null)
		{
			post(new PageLoadErrorRunnable(this));
			pb = null;
		}
		else
		{
			layouts = pb.layouts;
			pageHeights = pb.heights;
			pageOffsets = pb.offsets;
			pageSpacings = pb.gaps;
			endOffset = 0;
			startOffset = 0;
			endLine = 0;
			startLine = 0;
			currentPageIndex = 0;
			currentPageLayout = (DynamicLayout) layouts.get(0);
			text = (SpannableStringBuilder) ((currentPageLayout instanceof TableBlock) ? ((TableBlock) currentPageLayout).getCurrentText() : currentPageLayout.getText());
			refreshSpans(endOffset, false);
			refreshCaret();
		}
		return pb;
	}

	public synchronized void deleteBackward()
	{
		try
		{
			if (enabled)
				enabled = false;
			if (selecting)
			{
				if (startLine != endLine)
				{
					if (hasNotesInRange()) {
						Toast.makeText(context, "The selected text contains footnote/endnote reference, please delete this reference first.", Toast.LENGTH_LONG).show();
						return;
					}
					recordPlainInsert((byte)0, startLine, startOffset, (short)((DynamicLayout)layouts.get(startLine)).getText().length(), ((DynamicLayout)layouts.get(startLine)).getText().subSequence(startOffset, ((DynamicLayout)layouts.get(startLine)).getText().length()));
					((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).replace(startOffset, ((DynamicLayout)layouts.get(startLine)).getText().length(), "");
					for (int i = endLine - 1; i > startLine; i--) {
						// Middle pages are removed from the last one backwards, so each removal
						// leaves the lower indices valid. Each removed part is recorded with a
						// kind code: 0 for the tail of the start page, 1 for a whole page, 2 for
						// the head of the end page.
						recordPlainInsert((byte)1, (short)i, (short)0, (short)((DynamicLayout)layouts.get(i)).getText().length(), (SpannableStringBuilder)((DynamicLayout)layouts.remove(i)).getText());
						pageOffsets.remove(i);
						pageHeights.remove(i);
						pageSpacings.remove(i);
					}
					// Once the middle pages are gone, the end page sits at startLine + 1. This
					// branch relies on startLine being less than endLine, which dragSelectionEnd
					// maintains.
					recordPlainInsert((byte)2, endLine, (short)0, endOffset, (SpannableStringBuilder)((DynamicLayout)layouts.get(startLine + 1)).getText().subSequence(0, endOffset));
					endLine = ((short)(startLine + 1));
					((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).append(((DynamicLayout)layouts.get(endLine)).getText().subSequence(endOffset, ((DynamicLayout)layouts.get(endLine)).getText().length()));
					layouts.remove(endLine);
					pageOffsets.remove(endLine);
					pageHeights.remove(endLine);
					pageSpacings.remove(endLine);
					endLine = startLine;
					currentPageIndex = endLine;
					currentPageLayout = (DynamicLayout) layouts.get(currentPageIndex);
				}
				else{
					if (hasNotesAtSelection()) {
						Toast.makeText(context, "The selected text contains footnote/endnote reference, please delete this reference first.", Toast.LENGTH_LONG).show();
						return;
					}
					try
					{
						// replace needs start ≤ end, so reversed offsets are swapped first.
						if (startOffset > endOffset) {
							short tempOffset = endOffset;
							endOffset = startOffset;
							startOffset = tempOffset;
						}
						recordTextChange();
						((SpannableStringBuilder)(layouts.get(startLine) instanceof TableBlock ? ((TableBlock)layouts.get(startLine)).getCurrentText() : ((DynamicLayout)layouts.get(startLine)).getText())).replace(startOffset, endOffset, "");
					} catch (Throwable t) {}
				}
				// After a selection is deleted, the caret collapses to its start.
				endOffset = startOffset;
				text = (SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText();
				relayoutFrom(startLine);
				refreshSpans(endOffset, false);
				selecting = false;
				invalidate();
				if (enabled)
					enabled = false;
				return;
			}
			else if (endOffset > 0)
			{
				// A caret past the end of the text deletes nothing.
				if (endOffset > text.length())
					return;
				// A footnote or endnote reference just before the caret is not deleted here; a
				// confirmation dialog handles it instead.
				if (text.getSpans(endOffset - 1, endOffset, footnote.class).length > 0)
				{
					DocumentView.instance.dialog = new InfoDialog(context, 
						"Delete Footnote # " + (int)text.getSpans(endOffset - 1, endOffset, footnote.class)[0].number, 
						"Would you like to delete this Footnote ?\n(This cannot be undone)")
						.addAcceptIcon(context, new FootnoteDeleteListener(this))
						.addDismissIcon(context, new DismissDialogOnClick(this));
					DocumentView.instance.dialog.show();
				}
				else
				if (text.getSpans(endOffset - 1, endOffset, endnote.class).length > 0)
				{
					DocumentView.instance.dialog = new InfoDialog(context, 
						"Delete Endnote # " + listSpan.toLowerRoman(text.getSpans(endOffset - 1, endOffset, endnote.class)[0].index), 
						"Would you like to delete this Endnote ?\n(This cannot be undone)")
						.addAcceptIcon(context, new DeleteEndnoteOnClick(this))
						.addDismissIcon(context, new ClosePopupOnClick(this));
					DocumentView.instance.dialog.show();
				}
				else {
					recordCharEdit(text.charAt(endOffset - 1));
					text.delete(endOffset - 1, endOffset);
					endOffset -= 1;
					refreshSpans(endOffset, true);
					if (currentPageLayout.getHeight() != ((Integer) pageHeights.get(currentPageIndex)).intValue()) {
						relayoutCurrent();
					}
				}
				return;
			}
			else {
				// at the start of a page: merge it into the previous one
				if (!((currentPageIndex > 0) && !(layouts.get(currentPageIndex) instanceof TableBlock) && !(layouts.get(currentPageIndex - 1) instanceof TableBlock)))
					return;
				insertLineBreak(false);
				text = (SpannableStringBuilder)((currentPageLayout = (DynamicLayout) layouts.get(currentPageIndex - 1)).getText());
				// The caret moves to the old end of the previous page. For example, if that page
				// holds 120 characters, endOffset becomes 120 before the current page's text is
				// appended.
				endOffset = (short)text.length();
				text.append(((DynamicLayout)layouts.remove(currentPageIndex)).getText());
				pageHeights.remove(currentPageIndex);
				pageOffsets.remove(currentPageIndex);
				pageSpacings.remove(currentPageIndex);
				// The previous page's recorded height is replaced with the height of its merged
				// layout.
				pageHeights.remove(--currentPageIndex);
				pageHeights.add(currentPageIndex, Integer.valueOf(currentPageLayout.getHeight()));
				relayoutCurrent();
				refreshSpans(endOffset, true);
				return;
			}
		} catch (Throwable t) { t.printStackTrace(); }
	}

	/**
	 * Margins and sizes are given in inches and converted to pixels with the horizontal dpi. Zero
	 * selects the default: 1 inch for margins and 8.3 by 11.7 inches for the page. At 160 dpi, a 1
	 * inch margin is 160 px and the default width is 1328 px.
	 */
	public void setMargins(float l, float t, float r, float b, float width, float height)
	{
		if (l == 0.0F)
			offSetx = (1.0F * screenDpi);
		else
			offSetx = (l * screenDpi);
		if (t == 0.0F)
			offsety = (1.0F * screenDpi);
		else
			offsety = (t * screenDpi);
		if (r == 0.0F)
			paddingRight = (1.0F * screenDpi);
		else
			paddingRight = (r * screenDpi);
		if (b == 0.0F)
			bottomMargin = (1.0F * screenDpi);
		else
			bottomMargin = (b * screenDpi);
		// Without fullWidth, the page uses fixed insets of 10. The computed margins are kept but
		// not applied.
		if (fullWidth) {
			leftinset = offSetx;
			topinset = offsety;
			appliedRight = paddingRight;
			appliedBottom = bottomMargin;
		}
		else
		{
			debugBounds = false;
			appliedBottom = 10.0F;
			appliedRight = 10.0F;
			topinset = 10.0F;
			leftinset = 10.0F;
		}
		if (width == 0.0F)
			pageWidth = (8.3F * screenDpi);
		else
			pageWidth = (screenDpi * width);
		if (height == 0.0F)
			bottomOffset = (11.7F * screenDpi);
		else
			bottomOffset = (screenDpi * height);
		baseHeight = bottomOffset - paddingRight - offSetx;
		onMeasure(0, 0);
		updateZoom();
	}

	public void setCursorColor(int color) {
		cursorPaint.setColor(color);
		// setColor also sets alpha, so the alpha is applied afterwards. 155 of 255 is about 61%
		// opaque.
		cursorPaint.setAlpha(155);
	}

	/**
	 * Draws bottomLayout onto toSave, writes it as PNG into stream, then recycles toSave, so the
	 * caller must not use that bitmap afterwards.
	 */
	public void saveAsPng(Bitmap toSave,  ByteArrayOutputStream stream){
		Canvas canvas = new Canvas(toSave);
		// A layout taller than appliedBottom minus 30 is drawn from the top; a shorter one is
		// shifted down by 25.
		if (bottomLayout.getHeight() > appliedBottom - 30.0f)
			canvas.translate(leftinset, 0.0f);
		else
			canvas.translate(leftinset, 25);
		bottomLayout.draw(canvas);
		// PNG is lossless, so the quality value of 100 has no effect.
		toSave.compress(Bitmap.CompressFormat.PNG, 100, stream);
		try
		{
			toSave.recycle();
		} catch (Throwable t) {}
		System.gc();
	}

	/**
	 * Hit test for the caret handle, with the same 30-unit slack as dragSelectionEnd. Dragging the
	 * handle onto another page makes that page current.
	 */
	public boolean dragSelectionStart(float bX1, float bY1)
	{
		//Adjust scaled zoom
		bX1 /= zoom;
		bY1 /= zoom;
		boolean bool2 = false;
		try
		{
			float nY = bX1;
			float nX = bY1;
			if (this.handleHalfWidth + this.handleX + this.leftinset + 30.0F > nY && nY > this.handleX + this.leftinset - 30.0F
					&& this.pageHeight + this.handleY + this.topinset + 30.0F > nX && nX > this.handleY + this.topinset - 30.0F)
			{
				this.endLine2 = pageIndexAt(nX - this.pageHeight/4);
				if (this.endLine2 != this.currentPageIndex)
				{
					this.currentPageIndex = this.endLine2;
					this.currentPageLayout = ((DynamicLayout)this.layouts.get(this.currentPageIndex));
					this.text = ((SpannableStringBuilder)((this.currentPageLayout instanceof TableBlock) ? ((TableBlock)this.currentPageLayout).getCurrentText() : this.currentPageLayout.getText()));
				}
				this.handleX = (nY - this.leftinset);
				this.handleY = (nX - this.topinset-(this.pageHeight/2));
				// Subtracting one text size from the layout-local y picks the line about one line
				// height above the touch point.
				this.endOffset = ((short)this.currentPageLayout.getOffsetForHorizontal(this.currentPageLayout.getLineForVertical((int)((this.handleY-((Integer)this.pageOffsets.get(this.currentPageIndex)).intValue())+this.currentPageLayout.getTopPadding() - this.currentPageLayout.getPaint().getTextSize())), this.handleX));
				invalidate();
				this.scrolling = true;
				bool2 = true;
			}
		}
		catch (Exception e) {}
		return bool2;
	}

	/**
	 * Works like setPageData but leaves the caret, page index and text unchanged.
	 */
	public PageBlock setPageDataQuiet(PageBlock arrlist){
		resetSpanState();
		selecting = false;
		if (arrlist == null)
		{
			post(new PageLoadErrorToastRunnable(this));
			arrlist = null;
		}
		else
		{
			layouts = arrlist.layouts;
			pageHeights = arrlist.heights;
			pageOffsets = arrlist.offsets;
			pageSpacings = arrlist.gaps;
		}
		return arrlist;
	}
}
