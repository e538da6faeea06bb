package sibling.Office.pro;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.widget.EditText;
import java.util.ArrayList;

import doc.export.DocxContent;
import sibling.Office.dialog.ActiveRecord;
import sibling.Office.dialog.AnchorPoint;
import sibling.Office.dialog.CheckedRecord;
import sibling.Office.dialog.FlaggedRecord;
import sibling.Office.dialog.FontNameRun;
import sibling.Office.dialog.FormatHistoryNode;
import sibling.Office.dialog.MarginRun;
import sibling.Office.dialog.MarkedRecord;
import sibling.Office.dialog.OnActionListener;
import sibling.Office.dialog.PositionedRecord;
import sibling.Office.dialog.RichTextRun2;
import sibling.Office.dialog.Run;
import sibling.Office.dialog.SelectedRecord;
import sibling.Office.dialog.SpacingRun;
import sibling.Office.dialog.SpanList;
import sibling.Office.dialog.SpanRun;
import sibling.Office.dialog.Tagged;
import sibling.Office.dialog.TextBlock;
import sibling.Office.dialog.TextRun2;
import sibling.Office.dialog.VisibilityRun;

public class PageView extends EditText {
	/**
	 * Derived from the screen's horizontal dpi and truncated by the short cast. For example, an
	 * xdpi of 480 gives 480 * 0.15277778 ≈ 73.3, stored as 73.
	 */
	public static final short defaultFontSize = (short) (MainOffice.instance.resources.getDisplayMetrics().xdpi * 0.15277778f);

	volatile ForegroundColorSpan foregroundSpan;
	volatile AbsoluteSizeSpan sizeSpan;
	volatile BackgroundColorSpan backgroundSpan;
	volatile typeFaceSpan fontSpan;
	SuperscriptSpan superscriptSpan;
	SubscriptSpan subscriptSpan;

	boolean boldOn, italicOn, strikeOn, underlineOn, hasTextColor, hasBgColor, fontSet, sizeSet, superscriptOn, subscriptOn;

	public volatile ArrayList layouts;
	volatile ArrayList pageHeights;
	volatile ArrayList pageOffsets;
	protected ArrayList pageSpacings;

	volatile boolean dirty;
	volatile short pageIndex;
	String fontName;
	int fontSize, textColor, bgColor, currentPageIndex;
	protected int viewWidth2;
	protected short blockIndent;

	/**
	 * Page indices and character offsets are stored as shorts, so any value above 32767 wraps to a
	 * negative number.
	 */
	public short startLine, endLine;
	public short startOffset, endOffset;

	public float zoom = 1f;
	float minZoom = 0.52f, baseHeight, baseWidth;
	protected float extraSpacing;

	volatile boolean enabled = true;
	volatile boolean fullWidth = true;
	volatile boolean isTracking = false;
	volatile boolean selecting;
	volatile boolean pendingRedraw = false;

	volatile SpannableStringBuilder text = null;
	protected volatile DynamicLayout currentLayout;

	protected float leftPadding, paddingRight;

	public final float screenDpi = MainOffice.instance.resources.getDisplayMetrics().xdpi;
	/**
	 * Scales with xdpi in the same way. For example, an xdpi of 480 gives about 66.7 px.
	 */
	public final float defaultSpacing = screenDpi * 0.1388889f;
	public float currentSpacing = defaultSpacing;
	public final TextPaint textPaint;

	public float viewWidth;
	private Run headNode, actionHistory;

	private volatile boolean applying;

	final SuperscriptSpan superscriptTemplate;
	final AlignmentSpan.Standard alignCenter2;
	SpellChecker styleHelper = null;

	volatile Bitmap backBuffer;
	private AnchorPoint caretController;
	public OnActionListener container;
	volatile short endSpan = 0, lastIndex = 0, boldStart = 0;

	// Steps one record back in the edit history and reverts what it recorded.
	public synchronized void undo() {
		// When the current record has no earlier link, undo does nothing. The position moves back
		// first, and the record it lands on is the one that gets reverted.
		if (actionHistory.extra == null)
			return;
		actionHistory = actionHistory.extra;
		selecting = false;
		// Counts undo steps. resetHistory sets it back to 0.
		blockIndent++;

		if (actionHistory instanceof Tagged) {
			undoTaggedEdit();
		} else if (actionHistory instanceof FormatHistoryNode) {
			// With flags 0, the recorded formatting and text are put back. Otherwise, one
			// character is deleted backward at the recorded start.
			if (actionHistory.flags == 0) {
				if (pageIndex != actionHistory.line) {
					pageIndex = actionHistory.line;
					DocumentView.instance.reselect();
				}
				endOffset = (short) (actionHistory.start - 1);
				currentPageIndex = endLine = actionHistory.layer;
				currentLayout = (DynamicLayout) layouts.get(endLine);
				text = (SpannableStringBuilder) currentLayout.getText();
				// Every branch sets applying while it replays an edit through the normal editing
				// methods, and clears it once the replay is done.
				applying = true;
				refreshSpans(endOffset, false);
				boldOn = ((FormatHistoryNode) actionHistory).bold;

				if (boldOn)
					DocumentView.instance.setbut(0);
				else
					DocumentView.instance.setbut(4);

				italicOn = ((FormatHistoryNode) actionHistory).italic;

				if (italicOn)
					DocumentView.instance.setbut(1);
				else
					DocumentView.instance.setbut(5);

				underlineOn = ((FormatHistoryNode) actionHistory).underline;

				if (underlineOn)
					DocumentView.instance.setbut(2);
				else
					DocumentView.instance.setbut(6);

				strikeOn = ((FormatHistoryNode) actionHistory).strike;

				if (strikeOn)
					DocumentView.instance.setbut(3);
				else
					DocumentView.instance.setbut(7);

				// A size counts as set only when it differs from the default. A cached size span
				// is dropped only when its size no longer matches.
				if (((FormatHistoryNode) actionHistory).fontSize != defaultFontSize) {
					if (sizeSpan != null && sizeSpan.getSize() != ((FormatHistoryNode) actionHistory).fontSize)
						sizeSpan = null;

					sizeSet = true;
					fontSize = ((FormatHistoryNode) actionHistory).fontSize;
					DocumentView.instance.setfs(fontSize);
				} else {
					sizeSet = false;
					sizeSpan = null;
					fontSize = defaultFontSize;
					DocumentView.instance.setfs(fontSize);
				}

				// A null font name in the record means the default font.
				if (((FormatHistoryNode) actionHistory).fontName != null) {
					if (fontSpan != null) {
						// If the cached font span already matches, fontName and the font control
						// are left as they are.
						if (!fontSpan.fontName.equals(((FormatHistoryNode) actionHistory).fontName)) {
							fontSpan = null;
							fontName = ((FormatHistoryNode) actionHistory).fontName;
							DocumentView.instance.setfont(fontName.replace(".ttf", ""));
						}
					} else
						fontName = ((FormatHistoryNode) actionHistory).fontName;

					fontSet = true;
				} else {
					fontSet = false;
					fontSpan = null;
					DocumentView.instance.setfont("Default");
				}

				// -16777216 is 0xFF000000, opaque black, the same value as Color.BLACK. Only other
				// colors count as an explicit text color.
				if (((FormatHistoryNode) actionHistory).textColor != -16777216) {
					if (foregroundSpan != null) {
						if (foregroundSpan.getForegroundColor() != ((FormatHistoryNode) actionHistory).textColor) {
							foregroundSpan = null;
							textColor = ((FormatHistoryNode) actionHistory).textColor;
							DocumentView.instance.setColButG(textColor);
						}
					} else {
						textColor = ((FormatHistoryNode) actionHistory).textColor;
						DocumentView.instance.setColButG(textColor);
					}

					hasTextColor = true;
				} else {
					hasTextColor = false;
					foregroundSpan = null;
					DocumentView.instance.setColButG(Color.BLACK);
				}

				// -1 is 0xFFFFFFFF, opaque white, the same value as Color.WHITE used in the else
				// branch.
				if (((FormatHistoryNode) actionHistory).bgColor != -1) {
					if (backgroundSpan != null) {
						if (backgroundSpan.getBackgroundColor() != ((FormatHistoryNode) actionHistory).bgColor) {
							backgroundSpan = null;
							bgColor = ((FormatHistoryNode) actionHistory).bgColor;
							DocumentView.instance.setBgColButG(bgColor);
						}
					} else {
						bgColor = ((FormatHistoryNode) actionHistory).bgColor;
						DocumentView.instance.setBgColButG(bgColor);
					}

					hasBgColor = true;
				} else {
					hasBgColor = false;
					backgroundSpan = null;
					DocumentView.instance.setBgColButG(Color.WHITE);
				}
				// Subscript and superscript are restored independently of each other, so the
				// record alone decides whether both end up on.
				if (((FormatHistoryNode) actionHistory).subscript) {
					subscriptOn = true;
					DocumentView.instance.setbut(246);
				} else {
					subscriptOn = false;
					subscriptSpan = null;
					DocumentView.instance.setbut(248);
				}
				if (((FormatHistoryNode) actionHistory).superscript) {
					superscriptOn = true;
					DocumentView.instance.setbut(245);
				} else {
					superscriptOn = false;
					superscriptSpan = null;
					DocumentView.instance.setbut(247);
				}
				// The text is inserted last, after every flag and cached span matches the record.
				insertText(new StringBuilder(String.valueOf(((FormatHistoryNode) actionHistory).text)).toString());
				applying = false;
			} else {
				if (pageIndex != actionHistory.line) {
					pageIndex = actionHistory.line;
					DocumentView.instance.reselect();
				}

				endOffset = actionHistory.start;
				currentPageIndex = endLine = actionHistory.layer;
				currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
				text = (SpannableStringBuilder) currentLayout.getText();
				applying = true;
				deleteBackward();
				ensureCursorVisible();
				applying = false;
			}
		} else if (actionHistory instanceof PositionedRecord) {
			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			// These branches place the caret at the end of the page's text before replaying.
			endOffset = (short) text.length();
			applying = true;
			applyCommand(((PositionedRecord) actionHistory).sValue);
			applying = false;
		} else if (actionHistory instanceof CheckedRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			// The record's boolean is flipped on every replay, so the same record alternates
			// between the two operations each time it is undone.
			if (((CheckedRecord) actionHistory).checked) {
				((CheckedRecord) actionHistory).checked = false;
				toggleIndent();
			} else {
				((CheckedRecord) actionHistory).checked = true;
				decreaseLeftIndent();
			}

			applying = false;
		} else if (actionHistory instanceof MarkedRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			if (((MarkedRecord) actionHistory).marked) {
				((MarkedRecord) actionHistory).marked = false;
				increaseFirstLineIndent();
			} else {
				((MarkedRecord) actionHistory).marked = true;
				decreaseFirstLineIndent();
			}

			applying = false;
		} else if (actionHistory instanceof SelectedRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			if (((SelectedRecord) actionHistory).selected) {
				((SelectedRecord) actionHistory).selected = false;
				increaseHangingIndent();
			} else {
				((SelectedRecord) actionHistory).selected = true;
				adjustIndent();
			}

			applying = false;
		} else if (actionHistory instanceof FlaggedRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			if (((FlaggedRecord) actionHistory).enabled) {
				((FlaggedRecord) actionHistory).enabled = false;
				applyDropCap(((FlaggedRecord) actionHistory).index, ((FlaggedRecord) actionHistory).count, ((FlaggedRecord) actionHistory).kind,
						((FlaggedRecord) actionHistory).visible);
			} else {
				((FlaggedRecord) actionHistory).enabled = true;
				restorePendingSpan();
			}

			// Unlike most branches, this one moves the history position on to the record's next
			// link after reverting.
			actionHistory = actionHistory.next;
			applying = false;
		} else if (actionHistory instanceof VisibilityRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) text.length();

			if (((VisibilityRun) actionHistory).visible) {
				((VisibilityRun) actionHistory).visible = false;
				removeTabNearCursor();
			} else {
				((VisibilityRun) actionHistory).visible = true;
				setItalic(((VisibilityRun) actionHistory).value);
			}

			actionHistory = actionHistory.next;
			applying = false;
		} else if (actionHistory instanceof ActiveRecord) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			// When active, the caret goes to offset 0 of the following page and deletes backward
			// there. Otherwise a page is appended at the recorded start.
			if (((ActiveRecord) actionHistory).active) {
				endLine = (short) (actionHistory.layer + 1);
				currentPageIndex = endLine;
				currentLayout = (DynamicLayout) layouts.get((short) (actionHistory.layer + 1));
				text = (SpannableStringBuilder) currentLayout.getText();
				endOffset = 0;
				deleteBackward();
				((ActiveRecord) actionHistory).active = false;
			} else {
				currentPageIndex = endLine = actionHistory.layer;
				currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
				text = (SpannableStringBuilder) currentLayout.getText();
				endOffset = actionHistory.start;
				appendPage();
				((ActiveRecord) actionHistory).active = true;
			}

			applying = false;
		} else if (actionHistory instanceof RichTextRun2) {
			applying = true;
			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}
			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).replace(((RichTextRun2) actionHistory).start, ((RichTextRun2) actionHistory).end, "");
			endOffset = actionHistory.start;
			applying = false;
			ensureCursorVisible();
		} else if (actionHistory instanceof SpanList) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			selecting = true;
			// The selection runs from the first span's start to the last span's end. The span list
			// must not be empty, or get(0) throws.
			currentPageIndex = startLine = ((RichTextRun2) (((SpanList) actionHistory).spans.get(0))).layer;
			endLine = ((RichTextRun2) ((SpanList) actionHistory).spans.get(((SpanList) actionHistory).spans.size() - 1)).layer;
			startOffset = ((RichTextRun2) ((SpanList) actionHistory).spans.get(0)).start;
			endOffset = ((RichTextRun2) ((SpanList) actionHistory).spans.get(((SpanList) actionHistory).spans.size() - 1)).end;
			deleteBackward();
			selecting = false;
			applying = false;
		} else if (actionHistory instanceof MarginRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			// spacingBefore serves as the end page index and spacingAfter as the end offset of the
			// selection.
			endLine = ((MarginRun) actionHistory).spacingBefore;
			startLine = actionHistory.layer;
			startOffset = ((MarginRun) actionHistory).start;
			endOffset = ((MarginRun) actionHistory).spacingAfter;
			((MarginRun) actionHistory).indent = mapStyleIndex(((MarginRun) actionHistory).indent);
			applyStyle(((MarginRun) actionHistory).indent);
			currentPageIndex = ((MarginRun) actionHistory).spacingBefore;
			currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
			text = (SpannableStringBuilder) currentLayout.getText();
			applying = false;
			// Relayout and span refresh run after applying is cleared.
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
		} else if (actionHistory instanceof SpacingRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			// size serves as the end page index and weight as the end offset.
			endLine = ((SpacingRun) actionHistory).size;
			startLine = actionHistory.layer;
			startOffset = ((SpacingRun) actionHistory).start;
			endOffset = ((SpacingRun) actionHistory).weight;
			setTextSizeSel(((SpacingRun) actionHistory).style);
			currentPageIndex = ((SpacingRun) actionHistory).size;
			currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
			text = (SpannableStringBuilder) currentLayout.getText();
			applying = false;
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
		} else if (actionHistory instanceof FontNameRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			endLine = ((FontNameRun) actionHistory).fromIndex;
			startLine = actionHistory.layer;
			startOffset = ((FontNameRun) actionHistory).start;
			endOffset = ((FontNameRun) actionHistory).toIndex;
			// The last four characters are dropped when the name contains ".ttf". For example,
			// "Arial.ttf" becomes "Arial".
			setTextFamilySel(((FontNameRun) actionHistory).name.indexOf(".ttf") != -1 ? ((FontNameRun) actionHistory).name.substring(0,
					((FontNameRun) actionHistory).name.length() - 4) : ((FontNameRun) actionHistory).name);
			currentPageIndex = ((FontNameRun) actionHistory).fromIndex;
			currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
			text = (SpannableStringBuilder) currentLayout.getText();
			applying = false;
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
		} else if (actionHistory instanceof TextRun2) {
			applying = true;
			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}
			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			text.insert(actionHistory.start, ((TextRun2) actionHistory).text);
			// The caret lands just after the reinserted text. For example, start 10 with 5
			// characters gives 15.
			endOffset = (short) (actionHistory.start + ((TextRun2) actionHistory).text.length());
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
			applying = false;
		} else if (actionHistory instanceof SpanRun) {
			applying = true;

			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}

			startLine = endLine = actionHistory.layer;
			((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).replace(((SpanRun) actionHistory).spanRun.start,
					((SpanRun) actionHistory).spanRun.start + ((SpanRun) actionHistory).spanRun.text.length(), ((SpanRun) actionHistory).text.text);
			currentPageIndex = endLine = actionHistory.layer;
			currentLayout = (DynamicLayout) layouts.get(actionHistory.layer);
			text = (SpannableStringBuilder) currentLayout.getText();
			endOffset = (short) (((SpanRun) actionHistory).spanRun.start + ((SpanRun) actionHistory).text.text.length());
			relayoutFrom(0);
			refreshSpans(endOffset, false);
			ensureCursorVisible();
			applying = false;
		} else if (actionHistory instanceof TextBlock) {
			applying = true;
			if (pageIndex != actionHistory.line) {
				pageIndex = actionHistory.line;
				DocumentView.instance.reselect();
			}
			selecting = true;
			// After the selected range is deleted, the stored text is inserted at whatever
			// endOffset holds at that point.
			currentPageIndex = startLine = ((RichTextRun2) (((TextBlock) actionHistory).spans.text.get(0))).layer;
			endLine = ((RichTextRun2) ((TextBlock) actionHistory).spans.text.get(((TextBlock) actionHistory).spans.text.size() - 1)).layer;
			startOffset = ((RichTextRun2) ((TextBlock) actionHistory).spans.text.get(0)).start;
			endOffset = ((RichTextRun2) ((TextBlock) actionHistory).spans.text.get(((TextBlock) actionHistory).spans.text.size() - 1)).end;
			deleteBackward();
			selecting = false;
			text.insert(endOffset, ((TextBlock) actionHistory).text.text);
			endOffset = (short) (endOffset + ((TextBlock) actionHistory).text.text.length());
			applying = false;
		}
	}

	public void resetHistory() {
		// History restarts from one new Run shared by headNode and actionHistory, and the undo
		// counter returns to 0.
		headNode = actionHistory = new Run();
		blockIndent = 0;
		System.gc();
	}

	public void refreshCaret() {
		// Resets the caret controller's point to the origin and requests a redraw.
		caretController.setPoint(0, 0);
		invalidate();
	}

	protected void clampOpenCloseLocation() {
		// Keeps the location at least 5 px left of where the back bitmap would reach the right
		// edge. For example, a width of 1080 and a 64 px bitmap give a maximum of 1011.
		if (DocumentView.instance.openCloseLocation > viewWidth2 - DocumentView.instance.backBitmap.getWidth() - 5)
			DocumentView.instance.openCloseLocation = (short) (viewWidth2 - DocumentView.instance.backBitmap.getWidth() - 5);
	}

	protected void updateZoom() {
		viewWidth2 = MainOffice.instance.resources.getDisplayMetrics().widthPixels;
		// This is the zoom at which the page fits the screen width, counting the padding only when
		// fullWidth is set. For example, 1080 / 1200 = 0.9, which becomes 0.89 after the margin
		// below.
		minZoom = fullWidth ? viewWidth2 / viewWidth : viewWidth2 / (viewWidth - leftPadding - paddingRight);
		minZoom -= 0.01;
		if (zoom < minZoom)
			new ScrollUpThread(this).start();
	}

	public void startRelayoutTask() {
		new ScrollDownThread(this).start();
	}

	protected void startRedrawTask() {
		new ZoomThread(this).start();
	}

	protected void toggleKeyboard() {
		DocumentView.instance.inputMethodManager.toggleSoftInput(0, 0);

		// With autoFit on, keyboard visibility is checked 300 ms after the toggle.
		if (DocumentView.instance.autoFit)
			this.postDelayed(new KeyboardVisibilityChecker(this), 300);
	}

	public PageBlock applyState(PageBlock layoutData) {
		// Span state and the old layouts are reset before the lists are taken over from
		// layoutData.
		resetSpanState();
		resetLayouts();
		selecting = false;
		layouts = layoutData.layouts;
		pageHeights = layoutData.heights;
		pageOffsets = layoutData.offsets;
		pageSpacings = layoutData.gaps;
		setMargins(0, 0, 0, 0, 0, 0);
		text = new SpannableStringBuilder();

		// The page width excludes both paddings. Line spacing uses a multiplier of 1 plus
		// extraSpacing.
		DynamicLayout layout = new BorderDynamicLayout(text, textPaint, (int) (viewWidth - leftPadding - paddingRight), Layout.Alignment.ALIGN_NORMAL, 1f, extraSpacing, false);

		layouts.add(layout);
		currentPageIndex = endLine = startLine = 0;
		endOffset = startOffset = 0;
		currentLayout = (DynamicLayout) layouts.get(currentPageIndex);
		DocxContent.instance.pageCache.clear();
		// layouts, pageHeights, pageOffsets and pageSpacings are kept index-aligned, with one
		// entry per page. The new empty page gets its height, offset 0 and the default spacing.
		pageHeights.add(currentLayout.getHeight());
		pageOffsets.add(0);
		isTracking = false;
		currentSpacing = defaultSpacing;
		pageSpacings.add(defaultSpacing);
		refreshSpans(endOffset, false);
		refreshCaret();
		return layoutData;
	}

	public void clearSpeechSpans() {
		for (int i = 0; i < layouts.size(); i++) {
			DynamicLayout l = (DynamicLayout) layouts.get(i);

			// Tables remove their own spans. Other pages are scanned over their whole text.
			if (l instanceof TableBlock)
				((TableBlock) l).removeSpansOfType(spchSpan.class);
			else {
				SpannableStringBuilder text = (SpannableStringBuilder) l.getText();
				Object[] spannies = text.getSpans(0, text.length(), spchSpan.class);
				for (final Object span : spannies)
					text.removeSpan(span);
			}
		}
	}
}
