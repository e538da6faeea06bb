package sibling.Office.pro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Set;
import sibling.Office.dialog.AnchorPoint;

public class PageView extends EditText {

	// Default font size: 11 points at the screen's horizontal density
	public static final short defaultFontSize = (short) (int) (0.15277778F * MainOffice.instance.resources.getDisplayMetrics().xdpi);

	volatile SpannableStringBuilder text = null;
	volatile boolean saved = true;
	volatile boolean hasFirstLayout = false;
	volatile boolean pendingRedraw = false;
	volatile boolean fullWidth = true;            // true while the page margins are shown
	volatile boolean commentEditing;
	volatile boolean pendingRewire;
	boolean autoScroll;

	// Selection: paragraph index and character offset of its start and end
	public short startLine;
	/**
	 * Offsets are shorts, so positions above 32767 do not fit.
	 */
	public short endLine;
	public short startOffset;
	public short endOffset;

	volatile short endIndex;
	volatile short boldStart = 0;
	volatile short endLine3 = 0;
	volatile short lastIndex = 0;
	volatile short endSpan = 0;
	public short firstIndex = 0;
	public short lastIndex2 = 0;

	private int loopIndex;
	public float zoom = 1.0F;
	public float viewWidth;
	public float leftInset;
	public float appliedRight;
	public float topInset;
	public float appliedBottom;
	float baseHeight;
	float bottomOffset;

	// Page margins, applied by setShowMargins(true)
	protected float leftPadding;
	protected float clipTop;
	protected float paddingRight;
	protected float bottomMargin;

	private Point scratchPoint;
	protected DynamicLayout displayLayout;
	protected DynamicLayout bottomLayout;

	protected volatile DynamicLayout currentLayout;
	public volatile ArrayList layouts;            // paragraph layouts and table blocks of the page, in order
	volatile ArrayList pageOffsets;               // top offset of each page
	int currentPageIndex;

	volatile ForegroundColorSpan foregroundSpan;
	volatile StrikethroughSpan strikeSpan;
	volatile UnderlineSpan underlineSpan;
	volatile StyleSpan boldSpan;
	volatile StyleSpan italicSpan;
	volatile AbsoluteSizeSpan sizeSpan;
	volatile ImageSpan imageSpan;
	volatile listSpan currentList;
	volatile BackgroundColorSpan backgroundSpan;
	volatile typeFaceSpan fontSpan;
	SuperscriptSpan superscriptSpan;
	SubscriptSpan subscriptSpan;

	boolean boldOn;
	boolean italicOn;
	boolean strikeOn;
	boolean underlineOn;
	boolean hasTextColor;
	boolean hasBgColor;
	boolean fontSet;
	boolean sizeSet;
	boolean imagePending;
	boolean listBreakPending;
	boolean linkClicked;
	boolean superscriptOn;
	boolean subscriptOn;

	// Colors
	int textColor;
	int backgroundColor;
	int bgColor;

	// Font size
	int fontSize;

	protected int viewWidth2;                     // width of the visible area in pixels

	volatile Point boldRange;
	volatile Point strikeRange;
	volatile Point underlineRange;
	volatile Point italicRange;
	volatile Point colorRange;
	volatile Point caretAnchor;
	volatile Point backgroundRange;
	volatile Point backgroundCaret;
	volatile Point dragPoint;
	volatile Point markPoint;
	volatile Point pageTouchOrigin;

	final StrikethroughSpan defaultStrike;
	final UnderlineSpan defaultUnderline;

	Hashtable colorSpans;   // text color -> ForegroundColorSpan already in use
	Hashtable attributes;   // background color -> BackgroundColorSpan already in use
	Context context;

	private AnchorPoint caretController;

	/**
	* Scrolls so that the caret stays visible, horizontally and vertically.
	* On any failure the caret offset is reset to 0 and the scroll is tried again.
	*/
	public void keepCaretVisible() {
		try {
			scratchPoint = caretController.getPoint();
			// The caret's screen x is zoom times (caret position plus left inset). Scrolling
			// starts when it comes within 20 px of the visible width. For example, with caret at
			// 700, inset 50, zoom 1 and width 760, 750 > 740, so the view scrolls.
			if(viewWidth2 - 20 < zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset) {
				// Caret lies beyond the right edge: scroll horizontally to it
				if(scratchPoint.y + 100 < (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom) {
					caretController.setPoint((int)(zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset), (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
					invalidate();
				}
				else if(scratchPoint.y + 100 > (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom)
					caretController.setPoint((int)(zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset), (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
				else
					caretController.setPoint((int)(zoom * currentLayout.getPrimaryHorizontal(endOffset) + zoom * leftInset), scratchPoint.y);
			}
			else if(scratchPoint.x != 0) {
				// Caret fits in the visible width: scroll back to the left edge
				scratchPoint.x = 0;
				if(scratchPoint.y + 100 < (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom) {
					caretController.setPoint(scratchPoint.x, (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
					invalidate();
				}
				else if(scratchPoint.y + 100 > (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom)
					caretController.setPoint(scratchPoint.x, (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
				else
					caretController.setPoint(0, scratchPoint.y);
			}
			else if(scratchPoint.y + 100 < (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom) {
				caretController.setPoint(scratchPoint.x, (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
				invalidate();
			}
			else if(scratchPoint.y + 100 > (((Integer)pageOffsets.get(currentPageIndex))+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))+topInset) * zoom)
				caretController.setPoint(scratchPoint.x, (int)((((Integer)pageOffsets.get(currentPageIndex))+topInset+currentLayout.getLineTop(currentLayout.getLineForOffset(endOffset))) * zoom) - 100);
		} catch (Throwable e) {
			// On failure the selection end is moved to offset 0 before retrying, so the caret
			// position is lost.
			endOffset = 0;
			keepCaretVisible();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Rect rect = new Rect();
		MainOffice.instance.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// Width never falls below the visible width viewWidth2. The height adds the part of the
		// screen below the visible frame, heightPixels - rect.bottom, to the zoomed content
		// height.
		if(fullWidth)
			setMeasuredDimension((int)(viewWidth*zoom) < viewWidth2 ? viewWidth2 : (int)(viewWidth*zoom), context.getResources().getDisplayMetrics().heightPixels - rect.bottom + ((int)(bottomOffset*zoom)));
		else
			setMeasuredDimension((int)(((viewWidth-paddingRight)-leftPadding+(20))*zoom) < viewWidth2 ? viewWidth2 : (int)(((viewWidth-paddingRight)-leftPadding+(20))*zoom), context.getResources().getDisplayMetrics().heightPixels - rect.bottom + ((int)(baseHeight*zoom)));
	}

	// Left empty so that the default selection handling does not run.
	@Override
	public void onSelectionChanged(int start, int end) {
		return;
	}

	/**
	 * Clears every span-tracking field, resets all toggle booleans to their
	 * "off" state and resets the formatting buttons.
	 */
	public void resetSpanState() {
		boldRange.x  = boldRange.y  = 0;
		strikeRange.x  = strikeRange.y  = 0;
		underlineRange.x  = underlineRange.y  = 0;
		italicRange.x  = italicRange.y  = 0;
		colorRange.x  = colorRange.y  = 0;
		caretAnchor.x  = caretAnchor.y  = 0;
		backgroundRange.x  = backgroundRange.y  = 0;
		backgroundCaret.x  = backgroundCaret.y  = 0;
		dragPoint.x  = dragPoint.y  = 0;
		markPoint.x  = markPoint.y  = 0;
		pageTouchOrigin.x  = pageTouchOrigin.y  = 0;

		boldSpan = null;
		underlineSpan = null;
		strikeSpan = null;
		italicSpan = null;
		foregroundSpan = null;
		sizeSpan = null;
		backgroundSpan = null;
		currentList = null;
		// Set before setfs so that the size button shows the default size.
		fontSize = defaultFontSize;
		fontSpan = null;
		superscriptSpan = null;
		subscriptSpan = null;

		DocumentView.instance.setfs(fontSize);
		DocumentView.instance.setColButG(Color.BLACK);
		DocumentView.instance.setbut(4);
		DocumentView.instance.setbut(7);
		DocumentView.instance.setbut(6);
		DocumentView.instance.setbut(5);
		DocumentView.instance.setBgColButG(Color.WHITE);
		DocumentView.instance.setbut(61);
		DocumentView.instance.setbut(248);
		DocumentView.instance.setbut(247);
		DocumentView.instance.setfont("Default");

		boldOn = italicOn = strikeOn = underlineOn = linkClicked = listBreakPending = imagePending = sizeSet = fontSet = false;
		textColor = Color.BLACK;
		hasTextColor = hasBgColor = false;

		System.gc();
	}


	/**
	 * Resets the basic span-range trackers, character styles and toggle booleans,
	 * and resets the text style buttons.
	 */
	public void resetStyles() {
		// Unlike resetSpanState, this leaves backgroundCaret, markPoint, pageTouchOrigin, the
		// list, superscript, subscript and the link, list-break and image flags untouched.
		boldRange.x  = boldRange.y  = 0;
		strikeRange.x  = strikeRange.y  = 0;
		underlineRange.x  = underlineRange.y  = 0;
		italicRange.x  = italicRange.y  = 0;
		colorRange.x  = colorRange.y  = 0;
		caretAnchor.x  = caretAnchor.y  = 0;
		backgroundRange.x  = backgroundRange.y  = 0;

		dragPoint.x  = dragPoint.y  = 0;

		boldSpan = null;
		underlineSpan = null;
		strikeSpan = null;
		italicSpan = null;
		foregroundSpan = null;
		sizeSpan = null;
		backgroundSpan = null;
		fontSize = defaultFontSize;
		fontSpan = null;
		textColor = Color.BLACK;

		DocumentView.instance.setfs(fontSize);
		DocumentView.instance.setColButG(Color.BLACK);
		DocumentView.instance.setbut(4);
		DocumentView.instance.setbut(7);
		DocumentView.instance.setbut(6);
		DocumentView.instance.setbut(5);
		DocumentView.instance.setBgColButG(Color.WHITE);
		DocumentView.instance.setfont("Default");

		boldOn = italicOn = strikeOn = underlineOn = hasTextColor = hasBgColor = sizeSet = fontSet = false;

		System.gc();
	}


	/**
	 * Nulls all span objects and toggle booleans,
	 * and resets every span-range tracker Point.
	 */
	public void clearAllSpans() {
		// Unlike resetSpanState, this does not reset fontSize or any button in DocumentView.
		strikeSpan = null;
		underlineSpan = null;
		boldSpan = null;
		italicSpan = null;
		foregroundSpan = null;
		sizeSpan = null;
		imageSpan = null;
		currentList = null;
		backgroundSpan = null;
		fontSpan = null;
		superscriptSpan = null;
		subscriptSpan = null;

		boldRange.x = boldRange.y = 0;
		strikeRange.x = strikeRange.y = 0;
		underlineRange.x = underlineRange.y = 0;
		italicRange.x = italicRange.y = 0;
		colorRange.x = colorRange.y = 0;
		caretAnchor.x = caretAnchor.y = 0;
		backgroundRange.x = backgroundRange.y = 0;
		backgroundCaret.x = backgroundCaret.y = 0;
		dragPoint.x = dragPoint.y = 0;
		markPoint.x = markPoint.y = 0;
		pageTouchOrigin.x = pageTouchOrigin.y=0;

		boldOn = italicOn = strikeOn = underlineOn = linkClicked = imagePending = hasTextColor = hasBgColor = listBreakPending = sizeSet = superscriptOn = subscriptOn = fontSet = false;
		textColor = Color.BLACK;
		System.gc();
	}


	/**
	 * Resets the page background to white and drops the cached layouts and draw state.
	 */
	public void resetLayouts() {
		// The field is kept equal to the view background set on the next line.
		backgroundColor = Color.WHITE;
		setBackgroundColor(Color.WHITE);
		hasFirstLayout = false;
		displayLayout = null;
		firstIndex = 0;
		pendingRedraw = false;
		bottomLayout = null;
		lastIndex2 = 0;
		System.gc();
	}

	public void setAutoScrol(boolean auto) {
		autoScroll = auto;
	}

	/**
	 * Enables text background color for the next typed text.
	 * @param color insert color
	 */
	public void setBgCol(int color) {
		hasBgColor = true;
		bgColor = color;
		// Dropping the current span keeps it from being reused for the new color.
		backgroundSpan = null;
	}



	/**
	 * Changes the background color of the selected range.
	 * Clears the old background first with {@link #applyBackgroundColor()}.
	 * @param color insert color
	 */
	public void setBgColSel(int color) {
		bgColor = color;
		// The new color is recorded here, with true. setColSel records the color before the
		// change, with false.
		recordStyleEdit(color, true);
		backgroundSpan = null;

		// Only the paragraph at startLine decides whether the selection is treated as table cell
		// text.
		if(layouts.get(startLine) instanceof TableBlock) {
			// Selection stays within the table area: apply the span to the active cell text only.
			if(color == Color.WHITE) {  // White counts as no background color.
				applyBackgroundColor();
				updateCaretPosition();
			} else {
				applyBackgroundColor();
				SpannableStringBuilder editString = (SpannableStringBuilder)((TableBlock)layouts.get(startLine)).getCurrentText();
				if(attributes.containsKey(bgColor)) {
					// A span object can sit only once in a Spannable, and setting it again moves
					// it. If the cached span is already in this cell text, a new instance is used
					// so the earlier range keeps its color.
					if(editString.getSpanStart(attributes.get(bgColor)) == -1) {
						editString.setSpan(attributes.get(bgColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					} else {
						editString.setSpan(new BackgroundColorSpan(bgColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					}
				} else {
					attributes.put(bgColor, (backgroundSpan = new BackgroundColorSpan(bgColor)));
					editString.setSpan(backgroundSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					updateCaretPosition();
					refreshSpans(endOffset, false);
				}
			}
		} else {
			if(color == Color.WHITE) {
				applyBackgroundColor();
				updateCaretPosition();
				refreshSpans(endOffset, false);
			} else {
				applyBackgroundColor();

				// A selection over several paragraphs is colored in three parts: the first from
				// startOffset to its end, every paragraph in between fully, and the last from 0 to
				// endOffset.
				if(startLine != endLine) {
					if(attributes.containsKey(bgColor)) {  // Reuse the cached span where this paragraph does not hold it yet.
						// Paragraphs between the first and the last get the span across their full length.
						if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(attributes.get(bgColor)) == -1)
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(attributes.get(bgColor), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new BackgroundColorSpan(bgColor), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else{
						// The new span is cached for its color before it is set, so the middle
						// paragraphs below can reuse it.
						attributes.put(bgColor, (backgroundSpan = new BackgroundColorSpan(bgColor)));
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(backgroundSpan, startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Middle paragraphs are colored over their full length with the one cached
					// span. Each paragraph has its own SpannableStringBuilder, so the same object
					// can sit in each of them.
					for(loopIndex = startLine + 1; loopIndex < endLine; loopIndex++)
						((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).setSpan(attributes.get(bgColor), 0, ((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The last paragraph gets the cached span from 0 to endOffset unless it
					// already holds it. In that case it gets a new span, since re-setting would
					// move the existing range.
					if(((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).getSpanStart(attributes.get(bgColor)) == -1) {
						((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(attributes.get(bgColor), 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					} else {
						((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(new BackgroundColorSpan(bgColor), 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
						refreshSpans(endOffset, false);
					}
				}
				else {
					if(attributes.containsKey(bgColor)) {
						if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(attributes.get(bgColor)) == -1) {
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(attributes.get(bgColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							updateCaretPosition();
						} else {
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new BackgroundColorSpan(bgColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							updateCaretPosition();
						}

					} else{
						attributes.put(bgColor, (backgroundSpan = new BackgroundColorSpan(bgColor)));
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(backgroundSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					}
				}
			}
		}
	}

	/**
	 * Bookmarks the selection under the given name, or renames the bookmark already there.
	 * A null or blank name removes the bookmarks in the selection.
	 * @param bookmarkname bookmark name
	 */
	protected void setBookmark(String bookmarkname) {
		if(bookmarkname!=null && bookmarkname.trim().length()!=0) {
			byte i=0;
			NamedValue[] B;
			// Bookmark names must be unique. A duplicate name only shows a toast and changes
			// nothing.
			for(Object namednote : DocumentView.bookmarks.values()) {
				if(((NamedValue)namednote).name.equals(bookmarkname)) {
					Toast.makeText(context, "Bookmark name exist !", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// When the selection already holds bookmark spans, only the first one found is renamed
			// and no new entry is added.
			if((B = text.getSpans(startOffset, endOffset, NamedValue.class)).length==0) {
				// First free index, or one past the end
				for(i=0;i<DocumentView.bookmarks.size();i++)
					if(!DocumentView.bookmarks.containsKey(i))
						break;
				// The search only covers keys 0 to size-1, so when none is free the new key is
				// size+1. For example, keys {0,1,2} give key 4, while keys {0,2} give key 1. The
				// key is a byte, so values past 127 wrap to negative.
				if(i==DocumentView.bookmarks.size()) i=(byte)(DocumentView.bookmarks.size()+1);
				DocumentView.bookmarks.put(i,new NamedValue(bookmarkname, i, text.toString().substring(startOffset, endOffset)));
				text.setSpan(DocumentView.bookmarks.get(i), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else B[0].name=bookmarkname;
		} else {
			final NamedValue B[]=text.getSpans(startOffset, endOffset, NamedValue.class);
			for(NamedValue namednote : B) {
				text.removeSpan(namednote);
				// The bookmark entry is found by identity with the removed span. The loop stops
				// right after the removal so that it does not keep iterating the changed key set.
				for(Byte l : (Set<Byte>) DocumentView.bookmarks.keySet())
					if(DocumentView.bookmarks.get(l)==namednote) {
						DocumentView.bookmarks.remove(l);
						break;
					}
			}
		}
	}

	/**
	 * Enables text color for the next typed text.
	 * @param color insert color
	 */
	public void setCol(int color) {
		hasTextColor = true;
		textColor = color;
		// Dropping the current span keeps it from being reused for the new color.
		foregroundSpan = null;
	}

	/**
	 * Changes the text color of the selected range.
	 * Clears the old color first with {@link #applyForegroundColor()}.
	 * @param color insert color
	 */
	public void setColSel(int color) {
		if(layouts.get(startLine) instanceof TableBlock) {
			// Selection stays within the table area: apply the span to the active cell text only.
			recordStyleEdit(textColor, false);
			foregroundSpan = null;
			textColor = color;
			// Black counts as no text color, so the old color is only cleared.
			if(color == Color.BLACK) {
				applyForegroundColor();
				updateCaretPosition();
			} else {
				applyForegroundColor();
				SpannableStringBuilder editString = (SpannableStringBuilder)((TableBlock)layouts.get(startLine)).getCurrentText();
				if(colorSpans.containsKey(textColor)) {
					// The cached span is reused only when this text does not hold it yet.
					// Otherwise a new instance is made, because setting the same span again would
					// move it off its earlier range.
					if(editString.getSpanStart(colorSpans.get(textColor)) == -1) {
						editString.setSpan(colorSpans.get(textColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					} else {
						editString.setSpan(new ForegroundColorSpan(textColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					}
				} else {
					colorSpans.put(textColor, (foregroundSpan = new ForegroundColorSpan(textColor)));
					editString.setSpan(foregroundSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					updateCaretPosition();
					refreshSpans(endOffset, false);
				}
			}
		}
		else
		{
			recordStyleEdit(textColor, false);
			foregroundSpan = null;
			textColor = color;


			if(color == Color.BLACK) {
				applyForegroundColor();
				updateCaretPosition();
				refreshSpans(endOffset, false);
			} else {
				applyForegroundColor();
				// A selection over several paragraphs is colored in three parts: the first from
				// startOffset to its end, the middle ones fully, and the last from 0 to endOffset.
				if(startLine != endLine) {
					if(colorSpans.containsKey(textColor)) {
						if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(colorSpans.get(textColor)) == -1)
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(colorSpans.get(textColor), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new ForegroundColorSpan(textColor), startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else{
						// The new span is cached first, so the loop over the middle paragraphs can
						// fetch it by color.
						colorSpans.put(textColor, (foregroundSpan = new ForegroundColorSpan(textColor)));
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(foregroundSpan, startOffset, ((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Middle paragraphs take the cached span over their whole length. This is
					// allowed because every paragraph text is a separate Spannable.
					for(loopIndex = startLine + 1; loopIndex < endLine; loopIndex++)
						((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).setSpan(colorSpans.get(textColor), 0, ((SpannableStringBuilder)((DynamicLayout)layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The last paragraph is colored from 0 to endOffset. A new span is used when
					// the cached one is already in this paragraph, so that its earlier range is
					// not moved.
					if(((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).getSpanStart(colorSpans.get(textColor)) == -1) {
						((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(colorSpans.get(textColor), 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					} else {
						((SpannableStringBuilder)((DynamicLayout)layouts.get(endLine)).getText()).setSpan(new ForegroundColorSpan(textColor), 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
						refreshSpans(endOffset, false);
					}
				}
				else {
					if(colorSpans.containsKey(textColor)) {
						if(((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).getSpanStart(colorSpans.get(textColor)) == -1) {
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(colorSpans.get(textColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							updateCaretPosition();


						} else {
							((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(new ForegroundColorSpan(textColor), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							updateCaretPosition();
						}

					} else{
						colorSpans.put(textColor, (foregroundSpan = new ForegroundColorSpan(textColor)));
						((SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText()).setSpan(foregroundSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						updateCaretPosition();
					}
				}
			}
		}
	}

	/**
	 * Replaces the comments on the selected range with a new one holding the given text.
	 * An empty text only removes them.
	 * @param note comment text
	 */
	public void setComment(SpannableStringBuilder note) {
		// Any comment change marks the document as unsaved.
		if(saved) {
			saved = false;
		}
		SpannableStringBuilder editString;
		if(layouts.get(startLine) instanceof TableBlock)
			editString = (SpannableStringBuilder)((TableBlock)layouts.get(startLine)).getCurrentText();
		else
			editString = (SpannableStringBuilder)((DynamicLayout)layouts.get(startLine)).getText();
		// Default key for a new comment is one past the current count. The key is a byte, so it
		// wraps past 127.
		byte index = (byte)(DocumentData.current.comments.size() + 1);
		for(Object span : editString.getSpans(startOffset, endOffset, comment.class)) {
			editString.removeSpan(span);
			// A replaced comment keeps its index
			for(Byte key : (Set<Byte>) DocumentData.current.comments.keySet()) {
				if(DocumentData.current.comments.get(key) == span) {
					index = key;
					DocumentData.current.comments.remove(key);
					break;
				}
			}
			((comment)span).detach();
		}
		// An empty note only removes the comments in the range.
		if(note.length() == 0) {
			commentEditing = false;
			invalidate();
		} else {
			// Time stamp as year-month-dayThh:mm:ssZ
			Calendar now = Calendar.getInstance();
			int year = now.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
			int month = now.get(Calendar.MONTH) + 1;
			int day = now.get(Calendar.DAY_OF_MONTH);
			int hour = now.get(Calendar.HOUR_OF_DAY);
			int minute = now.get(Calendar.MINUTE);
			int second = now.get(Calendar.SECOND);
			// Values below 10 get a leading zero, for example month 3 becomes "03" and minute 7
			// becomes "07".
			String date = year + "-" + (month > 9 ? "" + month : "0" + month)
					+ "-" + (day > 9 ? "" + day : "0" + day)
					+ "T" + (hour > 9 ? "" + hour : "0" + hour)
					+ ":" + (minute > 9 ? "" + minute : "0" + minute)
					+ ":" + (second > 9 ? "" + second : "0" + second) + "Z";
			// The author is null when no author info is set.
			DocumentData.current.comments.put(index, new comment(DocumentView.instance.authorInfo != null ? DocumentView.instance.authorInfo[0] : null, date, index, note));
			editString.setSpan(DocumentData.current.comments.get(index), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			commentEditing = false;
			invalidate();
		}
	}

	/**
	 * Shows or hides the page margins.
	 * @param show true to apply the page margins
	 */
	public void setShowMargins(boolean show) {
		if(show) {
			fullWidth = true;
			appliedRight = paddingRight;
			leftInset = leftPadding;
			topInset = clipTop;
			appliedBottom = bottomMargin;
		} else {
			// Hiding the margins zeroes every inset. onMeasure then uses the width without the
			// margins.
			topInset = 0.0F;
			appliedBottom = 0.0F;
			leftInset = 0.0F;
			appliedRight = 0.0F;
			fullWidth = false;
		}
	}
}
