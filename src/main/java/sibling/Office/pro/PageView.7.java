package sibling.Office.pro;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import sibling.Office.dialog.Run;

public class PageView extends EditText {

	/** 0.15277778 inch expressed in pixels */
	public static final short defaultFontSize;

	public float viewWidth;
	volatile Layout currentLayout;
	protected DynamicLayout cachedLayout;
	protected DynamicLayout spareLayout;
	public short startLine;
	public short endLine;
	public short endOffset;
	protected float leftPadding;
	protected float clipTop;
	protected float paddingRight;
	protected float bottomMargin;
	public float leftInset;
	public float topInset;
	public float appliedRight;
	public float appliedBottom;
	SuperscriptSpan superscriptSpan;
	SubscriptSpan subscriptSpan;
	private int loopIndex;
	boolean superscriptOn;
	boolean subscriptOn;
	volatile boolean scrolling;
	volatile boolean debugBounds;
	volatile short pageIndex;
	volatile SpannableStringBuilder text = null;
	SpellChecker styleHelper = null;
	volatile boolean pendingRedraw = false;
	volatile boolean dirty = false;
	volatile boolean fullWidth = true;
	public float zoom = 1.0f;
	float minZoom = 0.52f;
	public final float screenDpi = MainOffice.instance.resources.getDisplayMetrics().xdpi;
	/**
	 * 0.1388889 inch in pixels, for example 44.4 px at 320 dpi. This field must stay declared
	 * after screenDpi because initializers run in textual order.
	 */
	public final float defaultSpacing = 0.1388889f * screenDpi;
	public float currentSpacing = defaultSpacing;
	final short hostId;
	int fontSize;
	protected float extraSpacing;
	private volatile boolean applying;
	private byte alignmentMode;
	protected int viewWidth2;
	private boolean formatting;
	private Run actionHistory;
	private Run headNode;
	public volatile ArrayList layouts;
	public final TextPaint textPaint;
	protected volatile DynamicLayout activeLayout;
	int currentPageIndex;
	public short startOffset;
	Hashtable fontCache;
	Hashtable colorCache;
	Hashtable colorSpans;
	HashMap spanMap;
	final SuperscriptSpan superscriptTemplate;
	final SubscriptSpan subscriptTemplate;

	static {
		// Truncated to short. At 320 dpi, 0.15277778 * 320 = 48.9, which gives 48 px.
		defaultFontSize = (short) (0.15277778f * MainOffice.instance.resources.getDisplayMetrics().xdpi);
	}

	/**
	 * If the text carries a hanging indent (a first-line margin of zero), replace
	 * it with a plain left margin and clear hanging indents from the neighbouring
	 * paragraph on the adjacent page.
	 */
	public void adjustIndent() {
		LeadingMarginSpan.Standard[] margins = text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class);
		// -1 means no hanging indent was found. Later it holds the new margin in inches, and a
		// negative value there means no margin span is set.
		float puto = -1;
		for (LeadingMarginSpan.Standard span : margins) {
			// getLeadingMargin(true) is the first-line margin and false is the rest. A span counts
			// as a hanging indent only when they differ and the first line is 0.
			if (span.getLeadingMargin(true) != span.getLeadingMargin(false)) {
				if (span.getLeadingMargin(true) == 0) {
					puto = 0;
					break;
				}
			}
		}
		if (puto != -1) {
			if (activeLayout instanceof ParagraphLayout) {
				// The next page is checked only when the active layout is the last one on this
				// page. Every other case looks at the last layout of the previous page.
				if (layouts.indexOf(activeLayout) == (layouts.size() - 1) && DocumentView.AppState.pages.size() > pageIndex) {
					PageBlock next = (PageBlock) DocumentView.AppState.pages.get((short) (pageIndex + 1));
					if (next != null && next.layouts.get(0) instanceof ParagraphLayout) {
						SpannableStringBuilder nextText = (SpannableStringBuilder) ((DynamicLayout) next.layouts.get(0)).getText();
						for (LeadingMarginSpan.Standard span : nextText.getSpans(0, nextText.length(), LeadingMarginSpan.Standard.class)) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
								nextText.removeSpan(span);
							}
						}
					}
				} else {
					PageBlock prev = (PageBlock) DocumentView.AppState.pages.get((short) (pageIndex - 1));
					if (prev != null && prev.layouts.get(prev.layouts.size() - 1) instanceof ParagraphLayout) {
						SpannableStringBuilder prevText = (SpannableStringBuilder) ((DynamicLayout) prev.layouts.get(prev.layouts.size() - 1)).getText();
						for (LeadingMarginSpan.Standard span : prevText.getSpans(0, prevText.length(), LeadingMarginSpan.Standard.class)) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
								prevText.removeSpan(span);
							}
						}
					}
				}
				for (LeadingMarginSpan.Standard span : text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)) {
					if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
						// Converts the rest-line margin to inches and takes off 0.1 inch. At 320
						// dpi a 96 px margin gives 0.3 - 0.1 = 0.2 inch, which becomes a 64 px
						// plain margin. A margin under 0.1 inch goes negative and gets no new
						// span.
						puto = (span.getLeadingMargin(false) / screenDpi) - .1f;
						text.removeSpan(span);
						break;
					}
				}
				if (puto >= 0) {
					// Keys are boxed Float inch values, so equal margins reuse one
					// LeadingMarginSpan instance across texts.
					if (!spanMap.containsKey(puto)) {
						spanMap.put(puto, new LeadingMarginSpan.Standard(0, (int) (screenDpi * puto)));
					}
					// Inclusive at both ends, so text typed at either edge of the paragraph keeps
					// the margin.
					text.setSpan(spanMap.get(puto), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				// insert and delete a space to force a relayout
				if (applying) {
					insertText(" ");
					deleteBackward();
				} else {
					applying = true;
					insertText(" ");
					deleteBackward();
					applying = false;
				}
				invalidate();
				setUnderline(false);
				invalidate();

			} else {
				for (final LeadingMarginSpan.Standard span : text.getSpans(0, text.length(), LeadingMarginSpan.Standard.class)) {
					if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
						puto = (span.getLeadingMargin(false) / screenDpi) - .1f;
						text.removeSpan(span);
						if (puto >= 0) {
							if (!spanMap.containsKey(puto)) {
								spanMap.put(puto, new LeadingMarginSpan.Standard(0, (int) (screenDpi * puto)));
							}
							text.setSpan(spanMap.get(puto), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						}
						if (applying) {
							insertText(" ");
							deleteBackward();
						} else {
							applying = true;
							insertText(" ");
							deleteBackward();
							applying = false;
						}
						invalidate();
						setUnderline(false);
						// Only the first hanging-indent span is converted in this branch.
						return;
					}
				}
			}
		}
	}

	/** Puts the text held by the first marker span back at the start and records the change. */
	public void restorePendingSpan() {
		SpannableStringBuilder s = text;
		int start = 0;
		int end = s.length();
		if (s.getSpans(start, end, MarkerSpan.class).length != 0) {
			MarkerSpan m = s.getSpans(start, end, MarkerSpan.class)[0];
			// Only the first marker span returned is handled. Its text is inserted at offset 0,
			// which shifts all existing content right, and only then is the marker removed.
			s.replace(0, 0, m.text);
			s.removeSpan(m);
			// kind 1 for a section marker, 2 otherwise
			recordRunChange(false, m.start, m.end, (byte) (m instanceof SectionMarkerSpan ? 1 : 2), m.restyle);
		}
	}

	/**
	 * Only one tab is deleted, checked in order at endOffset, then endOffset - 1, then endOffset +
	 * 1. Any offset outside the text throws, the exception is swallowed, and that position is
	 * skipped.
	 */
	public void removeTabNearCursor() {
		try {
			if (text.charAt(endOffset) == '\t') {
				text.delete(endOffset, endOffset + 1);
				recordParagraphChange(false, 0);
				removeTabStops();
				return;
			}
		} catch (Throwable e) {
		}
		try {
			if (text.charAt(endOffset - 1) == '\t') {
				text.delete(endOffset - 1, endOffset);
				recordParagraphChange(false, 0);
				removeTabStops();
				return;
			}
		} catch (Throwable e) {
		}
		try {
			if (text.charAt(endOffset + 1) == '\t') {
				text.delete(endOffset + 1, endOffset + 2);
				recordParagraphChange(false, 0);
				removeTabStops();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Checks the same three offsets in the same order as removeTabNearCursor, without changing the
	 * text.
	 */
	public boolean hasTabNearCursor() {
		try {
			if (text.charAt(endOffset) == '\t') {
				return true;
			}
		} catch (Throwable e) {
		}
		try {
			if (text.charAt(endOffset - 1) == '\t') {
				return true;
			}
		} catch (Throwable e) {
		}
		try {
			if (text.charAt(endOffset + 1) == '\t') {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * This turns on subscript only when neither style is on. If superscript is on, this call just
	 * turns superscript off.
	 */
	public void toggleSubscript() {
		if (subscriptOn) {
			subscriptSpan = null;
			DocumentView.AppState.setbut(248);
			subscriptOn = false;
			return;
		}
		if (superscriptOn) {
			superscriptSpan = null;
			DocumentView.AppState.setbut(247);
			superscriptOn = false;
			return;
		}
		subscriptSpan = null;
		subscriptOn = true;
		DocumentView.AppState.setbut(246);
	}

	/** Toggles subscript on the selection; switches to superscript handling if the selection already has it. */
	public void applySubscript() {
		// The formatting guard stops re-entry. It is cleared before each hand-off to
		// applySuperscript so that method's own guard does not reject the call.
		if (formatting) {
			return;
		}
		formatting = true;
		try {
			if (layouts.get(startLine) instanceof TableBlock) {
				SpannableStringBuilder build = (SpannableStringBuilder) ((TableBlock) layouts.get(startLine)).getCurrentText();
				if (build.getSpans(startOffset, endOffset, SuperscriptSpan.class).length > 0) {
					superscriptOn = true;
					formatting = false;
					applySuperscript();
					formatting = false;
					return;
				}
				subscriptOn = !subscriptOn;
				setAutoSave(subscriptOn);
				applySubscript2();
				if (!subscriptOn) {
					relayoutFrom((int) startLine);
					DocumentView.AppState.setbut(248);
					formatting = false;
					return;
				}
				DocumentView.AppState.setbut(246);
				// subscriptTemplate is one shared span object. Calling setSpan on a span already
				// attached to this text would only move its range, so a fresh SubscriptSpan is
				// made once the template is in use and the earlier subscripted range is kept.
				if (build.getSpanStart(subscriptTemplate) == -1) {
					build.setSpan(subscriptTemplate, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					build.setSpan(new SubscriptSpan(), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				relayoutFrom((int) startLine);
				updateCaretPosition();
				formatting = false;
			} else {
				SpannableStringBuilder build2 = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
				if (startLine == endLine) {
					if (build2.getSpans(startOffset, endOffset, SuperscriptSpan.class).length > 0) {
						superscriptOn = true;
						formatting = false;
						applySuperscript();
						formatting = false;
						return;
					}
					subscriptOn = !subscriptOn;
					setAutoSave(subscriptOn);
					applySubscript2();
					if (!subscriptOn) {
						relayoutFrom((int) startLine);
						DocumentView.AppState.setbut(248);
						formatting = false;
						return;
					}
					DocumentView.AppState.setbut(246);
					if (build2.getSpanStart(subscriptTemplate) == -1) {
						build2.setSpan(subscriptTemplate, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						build2.setSpan(new SubscriptSpan(), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					relayoutFrom((int) startLine);
					updateCaretPosition();
					formatting = false;
				} else {
					if (build2.getSpans(startOffset, endOffset, SuperscriptSpan.class).length > 0) {
						superscriptOn = true;
						formatting = false;
						applySuperscript();
						formatting = false;
						return;
					}
					// loopIndex is a field, not a local. When startLine < endLine it equals
					// endLine after this loop, so the following check reads the last selected
					// line.
					for (loopIndex = startLine + 1; loopIndex < endLine; loopIndex++) {
						if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, endOffset, SuperscriptSpan.class).length > 0) {
							superscriptOn = true;
							formatting = false;
							applySuperscript();
							formatting = false;
							return;
						}
					}
					if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((DynamicLayout) layouts.get(loopIndex)).getText().length(), SuperscriptSpan.class).length > 0) {
						superscriptOn = true;
						formatting = false;
						applySuperscript();
						formatting = false;
						return;
					}
					subscriptOn = !subscriptOn;
					setAutoSave(subscriptOn);
					applySubscript2();
					if (!subscriptOn) {
						relayoutFrom((int) startLine);
						DocumentView.AppState.setbut(248);
						formatting = false;
						return;
					}
					DocumentView.AppState.setbut(246);
					if (build2.getSpanStart(subscriptTemplate) == -1) {
						// Across several lines the first line is styled from startOffset to its
						// end, middle lines in full, and the last line from 0 to endOffset.
						build2.setSpan(subscriptTemplate, startOffset, build2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						build2.setSpan(new SubscriptSpan(), startOffset, build2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (loopIndex = startLine + 1; loopIndex < endLine; loopIndex++) {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(subscriptTemplate, 0, ((DynamicLayout) layouts.get(loopIndex)).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(subscriptTemplate) == -1) {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(subscriptTemplate, 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(new SubscriptSpan(), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					relayoutFrom((int) startLine);
					updateCaretPosition();
					formatting = false;
				}
			}
		} catch (Throwable t) {
			formatting = false;
		}
	}

	public void toggleSuperscript() {
		if (superscriptOn) {
			superscriptSpan = null;
			DocumentView.AppState.setbut(247);
			superscriptOn = false;
			return;
		}
		if (subscriptOn) {
			subscriptSpan = null;
			DocumentView.AppState.setbut(248);
			subscriptOn = false;
			return;
		}
		superscriptSpan = null;
		superscriptOn = true;
		DocumentView.AppState.setbut(245);
	}

	/** Toggles superscript on the selection; switches to subscript handling if the selection already has it. */
	public void applySuperscript() {
		if (formatting) {
			return;
		}
		formatting = true;
		try {
			if (layouts.get(startLine) instanceof TableBlock) {
				SpannableStringBuilder build = (SpannableStringBuilder) ((TableBlock) layouts.get(startLine)).getCurrentText();
				if (build.getSpans(startOffset, endOffset, SubscriptSpan.class).length > 0) {
					subscriptOn = true;
					formatting = false;
					applySubscript();
					formatting = false;
					return;
				}
				superscriptOn = !superscriptOn;
				setAutoSave(superscriptOn);
				applySuperscript2();
				if (!superscriptOn) {
					DocumentView.AppState.setbut(247);
					formatting = false;
					return;
				}
				DocumentView.AppState.setbut(245);
				// Same rule as for subscript: the shared superscriptTemplate is attached once per
				// text, and a new SuperscriptSpan is used after that so the first range is not
				// moved.
				if (build.getSpanStart(superscriptTemplate) == -1) {
					build.setSpan(superscriptTemplate, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					build.setSpan(new SuperscriptSpan(), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				relayoutFrom((int) startLine);
				updateCaretPosition();
				formatting = false;
			} else {
				SpannableStringBuilder build2 = (SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText();
				if (startLine == endLine) {
					if (build2.getSpans(startOffset, endOffset, SubscriptSpan.class).length > 0) {
						subscriptOn = true;
						formatting = false;
						applySubscript();
						formatting = false;
						return;
					}
					superscriptOn = !superscriptOn;
					setAutoSave(superscriptOn);
					applySuperscript2();
					if (!superscriptOn) {
						relayoutFrom((int) startLine);
						DocumentView.AppState.setbut(247);
						formatting = false;
						return;
					}
					DocumentView.AppState.setbut(245);
					if (build2.getSpanStart(superscriptTemplate) == -1) {
						build2.setSpan(superscriptTemplate, startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						build2.setSpan(new SuperscriptSpan(), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					relayoutFrom((int) startLine);
					updateCaretPosition();
					formatting = false;
				} else {
					if (build2.getSpans(startOffset, endOffset, SubscriptSpan.class).length > 0) {
						subscriptOn = true;
						formatting = false;
						applySubscript();
						formatting = false;
						return;
					}
					for (loopIndex = startLine + 1; loopIndex < endLine; loopIndex++) {
						if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((DynamicLayout) layouts.get(loopIndex)).getText().length(), SubscriptSpan.class).length > 0) {
							subscriptOn = true;
							formatting = false;
							applySubscript();
							formatting = false;
							return;
						}
					}
					if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, endOffset, SubscriptSpan.class).length > 0) {
						subscriptOn = true;
						formatting = false;
						applySubscript();
						formatting = false;
						return;
					}
					superscriptOn = !superscriptOn;
					setAutoSave(superscriptOn);
					applySuperscript2();
					if (!superscriptOn) {
						relayoutFrom((int) startLine);
						DocumentView.AppState.setbut(247);
						formatting = false;
						return;
					}
					DocumentView.AppState.setbut(245);
					if (build2.getSpanStart(superscriptTemplate) == -1) {
						build2.setSpan(superscriptTemplate, startOffset, build2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						build2.setSpan(new SuperscriptSpan(), startOffset, build2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					for (loopIndex = startLine + 1; loopIndex < endLine; loopIndex++) {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(superscriptTemplate, 0, ((DynamicLayout) layouts.get(loopIndex)).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(superscriptTemplate) == -1) {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(superscriptTemplate, 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(new SuperscriptSpan(), 0, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					relayoutFrom((int) startLine);
					updateCaretPosition();
					formatting = false;
				}
			}
		} catch (Throwable t) {
			formatting = false;
		}
	}

	public void zoomIn() {
		// The limit is checked before the 0.01 step, so zoom can end up to one step above 2.
		if (zoom >= 2) {
			return;
		}
		zoom += 0.01f;
		alignmentMode = 5;
		// onMeasure is called directly with 0 specs before requestLayout. A second redraw is
		// posted 200 ms later.
		onMeasure(0, 0);
		requestLayout();
		invalidate();
		postInvalidateDelayed(200);
	}

	public void zoomOut() {
		if (zoom <= minZoom) {
			return;
		}
		alignmentMode = 5;
		zoom -= 0.01f;
		onMeasure(0, 0);
		requestLayout();
		invalidate();
		postInvalidateDelayed(200);
	}

	/**
	 * Switches between fitting the page width to the view and the normal margins.
	 * Returns true when fit-width was turned on.
	 */
	public boolean toggleFitWidth() {
		// true here means the stored margins are in effect, so this branch switches to fit-width.
		if (fullWidth) {
			fullWidth = false;
			dirty = false;
			// Fit-width zoom is the view width over the printable width. For example 1080 / (1200
			// - 100 - 100) = 1.08. This runs before the insets are replaced with 10 px.
			zoom = (float) viewWidth2 / (viewWidth - leftPadding - paddingRight);
			alignmentMode = 5;
			appliedBottom = 10;
			appliedRight = 10;
			topInset = 10;
			leftInset = 10;
			onMeasure(0, 0);
			invalidate();
			requestLayout();
			updateZoom();
		} else {
			// The insets come back from the saved leftPadding, paddingRight, bottomMargin and
			// clipTop values.
			leftInset = leftPadding;
			appliedRight = paddingRight;
			appliedBottom = bottomMargin;
			topInset = clipTop;
			fullWidth = true;
			onMeasure(0, 0);
			invalidate();
			requestLayout();
			updateZoom();
			return false;
		}
		return true;
	}

	/**
	 * Walks from headNode along extra and shifts every run after the current page forward by one.
	 * Runs on the current page keep their value. headNode must be non-null.
	 */
	public void incrementMarksAfterCursor() {
		Run run = headNode;
		if (run.line > pageIndex) {
			run.line++;
		}
		while (run.extra != null) {
			run = run.extra;
			if (run.line > pageIndex) {
				run.line++;
			}
		}
	}

	/** Shifts marks after the current page back by one and unlinks the marks on this page. */
	public void decrementMarksAfterCursor() {
		// Runs after the current page move back one page. Runs on this page are unlinked by
		// joining their next and extra neighbours, and this needs run.next to be non-null for
		// them. headNode must be non-null.
		Run run = headNode;
		if (run.line > pageIndex) {
			run.line--;
		} else {
			if (run.line == pageIndex) {
				if (run.extra != null) {
					run.next.extra = run.extra;
					run.extra.next = run.next;
				} else {
					run.next.extra = null;
				}
			}
		}
		// An unlinked run keeps its own extra link, so the walk carries on past it to the rest of
		// the list.
		while (run.extra != null) {
			run = run.extra;
			if (run.line > pageIndex) {
				run.line--;
			} else {
				if (run.line == pageIndex) {
					if (run.extra != null) {
						run.next.extra = run.extra;
						run.extra.next = run.next;
					} else {
						// When the unlinked run is the tail, actionHistory steps to its next run.
						actionHistory = actionHistory.next;
						run.next.extra = null;
					}
				}
			}
		}
	}
}
