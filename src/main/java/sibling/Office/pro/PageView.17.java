package sibling.Office.pro;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;

import sibling.Office.dialog.OnActionListener;

/**
 * One editable page of the document. The indent commands work on LeadingMarginSpan.Standard spans
 * that cover the whole text, in steps of 0.1 inch. Android adds up the margins of all
 * leading-margin spans on a paragraph, so a left-indent span and a first-line or hanging span
 * stack.
 */
public class PageView extends EditText {
	volatile SpannableStringBuilder text = null;
	public OnActionListener container;
	volatile boolean pendingRedraw = false;
	float baseHeight, bottomOffset;
	public float zoom = 1;
	/**
	 * Horizontal dots per inch, read once at construction, used to convert indents between inches
	 * and pixels. MainOffice.instance must already be set when a PageView is built.
	 */
	public final float screenDpi = MainOffice.instance.resources.getDisplayMetrics().xdpi;
	public volatile ArrayList layouts;
	protected volatile DynamicLayout currentLayout;
	volatile boolean selecting, dirty, scrolling;
	volatile short pageIndex;
	/**
	 * Stays true while the space insert and delete pair runs. A nested call leaves it as the outer
	 * caller set it.
	 */
	private volatile boolean applying;
	// Shared LeadingMarginSpan instances keyed by indent in inches
	HashMap indentSpans, firstLineSpans, spanMap;

	/**
	 * Reduces the plain left indent by 0.1 inch. A plain left indent is a span whose first-line
	 * and other-line margins are equal. Without one, nothing changes.
	 */
	public void decreaseLeftIndent() {
		LeadingMarginSpan.Standard allSpans[] = this.text
		        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
		LeadingMarginSpan.Standard prevParaSpans[];
		SpannableStringBuilder prevPara = null;
		float leftIndent = -1;
		for (LeadingMarginSpan.Standard span : allSpans) {
			// Zero here only marks that an equal-margin span exists. The real value is computed
			// further down.
			if (span.getLeadingMargin(true) == span.getLeadingMargin(false)) {
				leftIndent = 0;
				break;
			}
		}
		// -1 is the not-found marker, so the whole step is skipped.
		if (leftIndent != -1) {
			if (this.currentLayout instanceof ParagraphLayout) {
				// The paragraph continues on the neighbouring page: clear its indent as well
				if (layouts.indexOf(this.currentLayout) == layouts.size() - 1
				        && DocumentView.instance.pageMap.size() > pageIndex) {
					PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap
					        .get((short) (pageIndex + 1));
					// The null check skips this step when no page is stored at that key, as before
					// the first page.
					if (nextPage != null) {
						if (nextPage.layouts.get(0) instanceof ParagraphLayout) {
							prevPara = (SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
							        .get(0)).getText();
							prevParaSpans = prevPara.getSpans(0, prevPara.length(),
							        LeadingMarginSpan.Standard.class);
							for (LeadingMarginSpan.Standard span : prevParaSpans) {
								if (span.getLeadingMargin(false) == span.getLeadingMargin(true)) {
									prevPara.removeSpan(span);
								}
							}
						}
					}
				} else {
					PageBlock prevPage = (PageBlock) DocumentView.instance.pageMap
					        .get((short) (pageIndex - 1));
					if (prevPage != null) {
						if (prevPage.layouts.get(prevPage.layouts.size() - 1) instanceof ParagraphLayout) {
							prevPara = (SpannableStringBuilder) ((DynamicLayout) prevPage.layouts
							        .get(prevPage.layouts.size() - 1)).getText();
							prevParaSpans = prevPara.getSpans(0, prevPara.length(),
							        LeadingMarginSpan.Standard.class);
							for (LeadingMarginSpan.Standard span : prevParaSpans) {
								if (span.getLeadingMargin(false) == span.getLeadingMargin(true)) {
									prevPara.removeSpan(span);
								}
							}
						}
					}
				}
				allSpans = this.text
				        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
				for (LeadingMarginSpan.Standard span : allSpans) {
					if (span.getLeadingMargin(false) == span.getLeadingMargin(true)) {
						// Only the first equal-margin span found is used. For example, at 160 dpi
						// a 48 px margin is 0.3 inch, which becomes 0.2 inch and a new 32 px span.
						leftIndent = span.getLeadingMargin(true) / screenDpi - 0.1f;
						this.text.removeSpan(span);
						break;
					}
				}
				// A result below zero removes the indent and adds no replacement.
				if (leftIndent >= 0) {
					// Spans are cached per indent value and shared. The pixel width is truncated
					// by the int cast.
					if (!indentSpans.containsKey(leftIndent)) {
						indentSpans.put(leftIndent, new LeadingMarginSpan.Standard(
						        (int) (screenDpi * leftIndent)));
					}
					// SPAN_INCLUSIVE_INCLUSIVE lets text typed at either end of the paragraph keep
					// the indent.
					this.text.setSpan(indentSpans.get(leftIndent), 0,
					        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					if (prevPara != null) {
						// The same span object goes on the part of the paragraph on the
						// neighbouring page, so both parts line up.
						prevPara.setSpan(indentSpans.get(leftIndent), 0,
						        prevPara.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
				// Inserting and then deleting a space leaves the text as it was but passes through
				// the editing path.
				if (applying) {
					this.insertText(" ");
					this.deleteBackward();
				} else {
					applying = true;
					this.insertText(" ");
					this.deleteBackward();
					applying = false;
				}
				invalidate();
				this.setBold(false);
			} else {
				allSpans = PageView.this.text.getSpans(0, this.text.length(),
				        LeadingMarginSpan.Standard.class);
				for (LeadingMarginSpan.Standard span : allSpans) {
					if (span.getLeadingMargin(false) == span.getLeadingMargin(true)) {
						leftIndent = span.getLeadingMargin(true) / screenDpi - 0.1f;
						PageView.this.text.removeSpan(span);
						if (leftIndent >= 0) {
							if (!indentSpans.containsKey(leftIndent)) {
								indentSpans.put(leftIndent,
								        new LeadingMarginSpan.Standard((int) (screenDpi * leftIndent)));
							}
							this.text.setSpan(indentSpans.get(leftIndent), 0,
							        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						if (applying) {
							this.insertText(" ");
							this.deleteBackward();
						} else {
							applying = true;
							this.insertText(" ");
							this.deleteBackward();
							applying = false;
						}
						invalidate();
						this.setBold(false);
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds 0.1 inch to the first-line indent, or starts one at 0.1 inch. It also drops any other
	 * span with unequal margins, including a hanging indent.
	 */
	public void increaseFirstLineIndent() {
		LeadingMarginSpan.Standard allSpans[];
		float firstIndent;
		if (this.currentLayout instanceof ParagraphLayout) {
			// The paragraph continues on the neighbouring page: clear its indent as well
			if (layouts.indexOf(this.currentLayout) == layouts.size() - 1
			        && DocumentView.instance.pageMap.size() > pageIndex) {
				PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap
				        .get((short) (pageIndex + 1));
				if (nextPage != null) {
					if (nextPage.layouts.get(0) instanceof ParagraphLayout) {
						SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
						        .get(0)).getText();
						LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
						        prevPara.length(), LeadingMarginSpan.Standard.class);
						for (LeadingMarginSpan.Standard span : prevParaSpans) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
								prevPara.removeSpan(span);
						}
					}
				}
			} else {
				PageBlock prevPage = (PageBlock) DocumentView.instance.pageMap
				        .get((short) (pageIndex - 1));
				if (prevPage != null) {
					if (prevPage.layouts.get(prevPage.layouts.size() - 1) instanceof ParagraphLayout) {
						SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) prevPage.layouts
						        .get(prevPage.layouts.size() - 1)).getText();
						LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
						        prevPara.length(), LeadingMarginSpan.Standard.class);
						for (LeadingMarginSpan.Standard span : prevParaSpans) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
								prevPara.removeSpan(span);
						}
					}
				}
			}
			allSpans = this.text
			        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
			firstIndent = 0.1f;
			for (LeadingMarginSpan.Standard span : allSpans) {
				if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
					this.text.removeSpan(span);
					// Spans with a first margin of 0 are hanging indents. They are removed without
					// affecting the new value.
					if (span.getLeadingMargin(true) != 0) {
						// For example, at 160 dpi a 16 px first line is 0.1 inch, which becomes
						// 0.2 inch and a 32 px span.
						firstIndent = span.getLeadingMargin(true) / screenDpi + 0.1f;
						break;
					}
				}
			}
			if (!firstLineSpans.containsKey(firstIndent)) {
				// The other lines get no margin from this span. Any left-indent span still applies
				// to them.
				firstLineSpans.put(firstIndent,
				        new LeadingMarginSpan.Standard((int) (screenDpi * firstIndent), 0));
			}
			this.text.setSpan(firstLineSpans.get(firstIndent), 0,
			        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (applying) {
				this.insertText(" ");
				this.deleteBackward();
			} else {
				applying = true;
				this.insertText(" ");
				this.deleteBackward();
				applying = false;
			}
			invalidate();
			this.setItalic(true);
			invalidate();
		} else {
			// Outside a ParagraphLayout the neighbouring page is left alone. If an existing
			// first-line indent is found, it is raised and the method returns. Otherwise the 0.1
			// inch default below applies.
			allSpans = this.text
			        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
			firstIndent = 0.1f;
			for (LeadingMarginSpan.Standard span : allSpans) {
				if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
					this.text.removeSpan(span);
					if (span.getLeadingMargin(true) != 0) {
						firstIndent = span.getLeadingMargin(true) / screenDpi + 0.1f;
						if (!firstLineSpans.containsKey(firstIndent)) {
							firstLineSpans.put(firstIndent,
							        new LeadingMarginSpan.Standard((int) (screenDpi * firstIndent),
							                0));
						}
						this.text.setSpan(firstLineSpans.get(firstIndent), 0,
						        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						if (applying) {
							this.insertText(" ");
							this.deleteBackward();
						} else {
							applying = true;
							this.insertText(" ");
							this.deleteBackward();
							applying = false;
						}
						invalidate();
						this.setItalic(true);
						// Returning here keeps the default span below from being added too.
						return;
					}
				}
			}
			if (!firstLineSpans.containsKey(firstIndent)) {
				firstLineSpans.put(firstIndent,
				        new LeadingMarginSpan.Standard((int) (screenDpi * firstIndent), 0));
			}
			this.text.setSpan(firstLineSpans.get(firstIndent), 0,
			        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (applying) {
				this.insertText(" ");
				this.deleteBackward();
			} else {
				applying = true;
				this.insertText(" ");
				this.deleteBackward();
				applying = false;
			}
			invalidate();
			this.setItalic(true);
		}
	}

	/**
	 * Lowers the first-line indent by 0.1 inch. It acts only when a span with unequal margins and
	 * a non-zero first margin exists.
	 */
	public void decreaseFirstLineIndent() {
		LeadingMarginSpan.Standard allSpans[];
		float firstIndent;
		allSpans = this.text
		        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
		firstIndent = -1;
		for (LeadingMarginSpan.Standard span : allSpans) {
			if (span.getLeadingMargin(true) != span.getLeadingMargin(false)
			        && span.getLeadingMargin(true) != 0) {
				firstIndent = 0;
				break;
			}
		}
		if (firstIndent != -1) {
			if (this.currentLayout instanceof ParagraphLayout) {
				// The paragraph continues on the neighbouring page: clear its indent as well
				if (layouts.indexOf(this.currentLayout) == layouts.size() - 1
				        && DocumentView.instance.pageMap.size() > pageIndex) {
					PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap
					        .get((short) (pageIndex + 1));
					if (nextPage != null) {
						if (nextPage.layouts.get(0) instanceof ParagraphLayout) {
							SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
							        .get(0)).getText();
							LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
							        prevPara.length(), LeadingMarginSpan.Standard.class);
							for (LeadingMarginSpan.Standard span : prevParaSpans) {
								if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
									prevPara.removeSpan(span);
							}
						}
					}
				} else {
					PageBlock prevPage = (PageBlock) DocumentView.instance.pageMap
					        .get((short) (pageIndex - 1));
					if (prevPage != null) {
						if (prevPage.layouts.get(prevPage.layouts.size() - 1) instanceof ParagraphLayout) {
							SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) prevPage.layouts
							        .get(prevPage.layouts.size() - 1)).getText();
							LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
							        prevPara.length(), LeadingMarginSpan.Standard.class);
							for (LeadingMarginSpan.Standard span : prevParaSpans) {
								if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
									prevPara.removeSpan(span);
							}
						}
					}
				}
				allSpans = this.text.getSpans(0, this.text.length(),
				        LeadingMarginSpan.Standard.class);
				// This takes the first unequal-margin span found, whatever its kind. A first
				// margin of 0 gives a negative value, so the span is removed and not replaced.
				for (LeadingMarginSpan.Standard span : allSpans) {
					if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
						firstIndent = span.getLeadingMargin(true) / screenDpi - 0.1f;
						this.text.removeSpan(span);
						break;
					}
				}
				// At 160 dpi a 16 px first line gives 0.0 inch, which still adds a zero-width
				// span.
				if (firstIndent >= 0) {
					if (!firstLineSpans.containsKey(firstIndent)) {
						firstLineSpans.put(firstIndent,
						        new LeadingMarginSpan.Standard((int) (screenDpi * firstIndent), 0));
					}
					this.text.setSpan(firstLineSpans.get(firstIndent), 0,
					        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				if (applying) {
					this.insertText(" ");
					this.deleteBackward();
				} else {
					applying = true;
					this.insertText(" ");
					this.deleteBackward();
					applying = false;
				}
				invalidate();
				this.setItalic(false);
				invalidate();
			} else {
				for (LeadingMarginSpan.Standard span : this.text.getSpans(0, this.text.length(),
				        LeadingMarginSpan.Standard.class)) {
					if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
						firstIndent = span.getLeadingMargin(true) / screenDpi - 0.1f;
						this.text.removeSpan(span);
						if (firstIndent >= 0) {
							if (!firstLineSpans.containsKey(firstIndent)) {
								firstLineSpans.put(firstIndent,
								        new LeadingMarginSpan.Standard(
								                (int) (screenDpi * firstIndent), 0));
							}
							this.text.setSpan(firstLineSpans.get(firstIndent),
							        0, this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						if (applying) {
							this.insertText(" ");
							this.deleteBackward();
						} else {
							applying = true;
							this.insertText(" ");
							this.deleteBackward();
							applying = false;
						}
						invalidate();
						this.setItalic(false);
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds 0.1 inch to the hanging indent, or starts one at 0.1 inch. A hanging indent means no
	 * first-line margin and a margin on the other lines. Other spans with unequal margins, such as
	 * first-line indents, are removed.
	 */
	public void increaseHangingIndent() {
		LeadingMarginSpan.Standard allSpans[];
		float hangingIndent;
		if (this.currentLayout instanceof ParagraphLayout) {
			// The paragraph continues on the neighbouring page: clear its indent as well
			if (layouts.indexOf(this.currentLayout) == layouts.size() - 1
			        && DocumentView.instance.pageMap.size() > pageIndex) {
				PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap
				        .get((short) (pageIndex + 1));
				if (nextPage != null) {
					if (nextPage.layouts.get(0) instanceof ParagraphLayout) {
						SpannableStringBuilder nextPara = (SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
						        .get(0)).getText();
						LeadingMarginSpan.Standard prevParaSpans[] = nextPara.getSpans(0,
						        nextPara.length(), LeadingMarginSpan.Standard.class);
						for (LeadingMarginSpan.Standard span : prevParaSpans) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
								nextPara.removeSpan(span);
						}
					}
				}
			} else {
				PageBlock prevPage = (PageBlock) DocumentView.instance.pageMap
				        .get((short) (pageIndex - 1));
				if (prevPage != null) {
					if (prevPage.layouts.get(prevPage.layouts.size() - 1) instanceof ParagraphLayout) {
						SpannableStringBuilder prevPara = (SpannableStringBuilder) ((DynamicLayout) prevPage.layouts
						        .get(prevPage.layouts.size() - 1)).getText();
						LeadingMarginSpan.Standard prevParaSpans[] = prevPara.getSpans(0,
						        prevPara.length(), LeadingMarginSpan.Standard.class);
						for (LeadingMarginSpan.Standard span : prevParaSpans) {
							if (span.getLeadingMargin(false) != span.getLeadingMargin(true))
								prevPara.removeSpan(span);
						}
					}
				}
			}
			allSpans = this.text
			        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
			hangingIndent = 0.1f;
			for (LeadingMarginSpan.Standard span : allSpans) {
				if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
					this.text.removeSpan(span);
					// A first margin of 0 marks a hanging indent. Its other-line margin is the
					// base for the new value.
					if (span.getLeadingMargin(true) == 0) {
						// For example, at 160 dpi a 16 px hanging margin is 0.1 inch, which
						// becomes 0.2 inch and a 32 px margin.
						hangingIndent = span.getLeadingMargin(false) / screenDpi + 0.1f;
						break;
					}
				}
			}
			if (!spanMap.containsKey(hangingIndent)) {
				// The first line is held at 0 and every later line is pushed in.
				spanMap.put(hangingIndent,
				        new LeadingMarginSpan.Standard(0, (int) (screenDpi * hangingIndent)));
			}
			this.text.setSpan(spanMap.get(hangingIndent), 0,
			        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (applying) {
				this.insertText(" ");
				this.deleteBackward();
			} else {
				applying = true;
				this.insertText(" ");
				this.deleteBackward();
				applying = false;
			}
			invalidate();
			this.setUnderline(true);
			invalidate();
		} else {
			allSpans = this.text
			        .getSpans(0, this.text.length(), LeadingMarginSpan.Standard.class);
			hangingIndent = 0.1f;
			for (LeadingMarginSpan.Standard span : allSpans) {
				if (span.getLeadingMargin(false) != span.getLeadingMargin(true)) {
					this.text.removeSpan(span);
					if (span.getLeadingMargin(true) == 0) {
						hangingIndent = span.getLeadingMargin(false) / screenDpi + 0.1f;
						if (!spanMap.containsKey(hangingIndent)) {
							spanMap.put(hangingIndent,
							        new LeadingMarginSpan.Standard(0,
							                (int) (screenDpi * hangingIndent)));
						}
						this.text.setSpan(spanMap.get(hangingIndent), 0,
						        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						if (applying) {
							this.insertText(" ");
							this.deleteBackward();
						} else {
							applying = true;
							this.insertText(" ");
							this.deleteBackward();
							applying = false;
						}
						invalidate();
						this.setUnderline(true);
						return;
					}
				}
			}
			if (!spanMap.containsKey(hangingIndent)) {
				spanMap.put(hangingIndent,
				        new LeadingMarginSpan.Standard(0, (int) (screenDpi * hangingIndent)));
			}
			this.text.setSpan(spanMap.get(hangingIndent), 0,
			        this.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			if (applying) {
				this.insertText(" ");
				this.deleteBackward();
			} else {
				applying = true;
				this.insertText(" ");
				this.deleteBackward();
				applying = false;
			}
			invalidate();
			this.setUnderline(true);
		}
	}
}
