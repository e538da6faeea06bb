/*
 * Receives the text typed for an endnote, lays it out and, for a note with no marker yet, inserts
 * a lower-roman marker at the caret and renumbers the notes after it. onTextResult hands off to
 * insertNote, which picks the note's number by walking DocxContent.styleCache in key order. When
 * the new note lands before existing notes, it takes over that key. findNext then shifts each
 * later note up one key, and renumberNote gives the last one a new key at the end. Both helpers
 * rewrite a marker in the block under a shared Point cursor (x is the block index in the page, y
 * the page key), and findNext moves that cursor forward to the next note, so the shift must run in
 * key order. Every insertion marks the page view unsaved and redraws it.
 */
package sibling.Office.pro;

import doc.export.DocxContent;
import android.graphics.Point;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * Inserts a new endnote marker once the note text arrives. Markers are numbered in document order
 * and registered in DocxContent.styleCache, with keys starting at 1.
 */
class NoteInserter extends TextResultCallback {
	/**
	 * Span object set over the inserted marker and stored in styleCache; its index field is the
	 * number the marker shows.
	 */
	final endnote note;
	/**
	 * Note whose dialog flag and text layout are updated; its index decides whether a marker is
	 * inserted at all.
	 */
	private final endnote state;

	NoteInserter(final endnote note, final endnote state) {
		this.note = note;
		this.state = state;
	}

	// Renumbers last in place, then looks for note from the cursor on and moves the cursor to the block holding it.
	private endnote findNext(endnote last, final endnote note, final Point cursor) {
		// Bumping the index first makes the rewrite below show the new number, e.g. index 2
		// becomes 3 and the marker "ii" becomes "iii".
		last.index++;
		// The cursor must point at the block that holds last: in a table every cell containing its
		// span gets the new numeral, otherwise the block's own text is rewritten.
		if (((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x) instanceof Grid) {
			final Grid g = (Grid)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x);
			for (int r = 0; r < g.rowCount; r++)
				for (int c = 0; c < g.colCount; c++)
					if (((SpannableStringBuilder)g.getCellText(r, c)).getSpanStart(last) != -1)
						((SpannableStringBuilder)g.getCellText(r, c)).replace(((SpannableStringBuilder)g.getCellText(r, c)).getSpanStart(last), ((SpannableStringBuilder)g.getCellText(r, c)).getSpanEnd(last), listSpan.toLowerRoman(last.index));
		}
		else
			((SpannableStringBuilder)((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getText()).replace(((SpannableStringBuilder)((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getText()).getSpanStart(last), ((SpannableStringBuilder)((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getText()).getSpanEnd(last), listSpan.toLowerRoman(last.index));
		// The search for the next note starts at the cursor's own block, so the cursor only ever
		// moves forward through the document.
		final PageBlock p = (PageBlock) DocumentView.instance.pageMap.get((short)cursor.y);
		for (int j = cursor.x; j < p.layouts.size(); j++) {
			if (p.layouts.get(j) instanceof Grid) {
				// In the cursor's table, only the current row from startCol on is searched, then the rows
				// below it, so cells before the cursor are skipped. Later tables are searched whole.
				for (int m = j == cursor.x ? ((Grid)p.layouts.get(j)).curCol : 0; m < ((Grid)p.layouts.get(j)).colCount; m++)
					if (((SpannableStringBuilder)((Grid)p.layouts.get(j)).getCellText(j == cursor.x ? ((Grid)p.layouts.get(j)).curRow : 0, m)).getSpanStart(note) != -1) {
						cursor.x = j;
						return note;
					}
				for (int n = (j == cursor.x ? ((Grid)p.layouts.get(j)).curRow : 0) + 1; n < ((Grid)p.layouts.get(j)).rowCount; n++)
					for (int m = 0; m < ((Grid)p.layouts.get(j)).colCount; m++)
						if (((SpannableStringBuilder)((Grid)p.layouts.get(j)).getCellText(n, m)).getSpanStart(note) != -1) {
							cursor.x = j;
							return note;
						}
			}
			else if (((SpannableStringBuilder)((DynamicLayout)p.layouts.get(j)).getText()).getSpanStart(note) != -1) {
				cursor.x = j;
				return note;
			}
		}
		// After the cursor's page, later pages from key cursor.y+1 up to pageMap.size() inclusive
		// are searched whole, and the first hit sets both coordinates.
		for (short i = (short) (cursor.y + 1); i < DocumentView.instance.pageMap.size() + 1; i++) {
			final PageBlock page = (PageBlock) DocumentView.instance.pageMap.get(i);
			for (int j = 0; j < page.layouts.size(); j++) {
				if (page.layouts.get(j) instanceof Grid) {
					for (int m = 0; m < ((Grid)page.layouts.get(j)).rowCount; m++)
						for (int n = 0; n < ((Grid)page.layouts.get(j)).colCount; n++)
							if (((SpannableStringBuilder)((Grid)page.layouts.get(j)).getCellText(m, n)).getSpanStart(note) != -1) {
								cursor.x = j;
								cursor.y = i;
								return note;
							}
				}
				else if (((SpannableStringBuilder)((DynamicLayout)page.layouts.get(j)).getText()).getSpanStart(note) != -1) {
					cursor.x = j;
					cursor.y = i;
					return note;
				}
			}
		}
		// If note is not found, the cursor keeps its last position, and the next rewrite works on
		// that block.
		return note;
	}

	// Numbers the note by its position among the existing ones, inserts its marker at the cursor and shifts the later notes.
	private void insertNote(final endnote note) {
		// Any insertion counts as an unsaved change.
		DocumentView.instance.pageView.saved = false;
		// With no notes registered, the new note is simply number 1.
		if (DocxContent.styleCache.size() == 0) {
			DocxContent.styleCache.put((byte)1, note);
			this.note.index = 1;
			if (DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid) {
				((SpannableStringBuilder)((Grid)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getCurrentText()).insert(DocumentView.instance.pageView.endOffset, listSpan.toLowerRoman(this.note.index));
				((SpannableStringBuilder)((Grid)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getCurrentText()).setSpan(this.note, DocumentView.instance.pageView.endOffset, DocumentView.instance.pageView.endOffset + listSpan.toLowerRoman(this.note.index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else {
				((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getText()).insert(DocumentView.instance.pageView.endOffset, listSpan.toLowerRoman(this.note.index));
				((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getText()).setSpan(this.note, DocumentView.instance.pageView.endOffset, DocumentView.instance.pageView.endOffset + listSpan.toLowerRoman(this.note.index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The marker for 1 is "i", one character long, so a step of one moves the caret just
			// past it.
			DocumentView.instance.pageView.endOffset++;
			DocumentView.instance.pageView.relayoutCurrent(); DocumentView.instance.pageView.invalidate();
		}
		else {
			// The cursor starts at the insertion block: x is the layout index within the page and
			// y the page index, the same convention findNext and renumberNote read.
			final Point orig = new Point(DocumentView.instance.pageView.currentPageIndex, DocumentView.instance.pageView.pageIndex);
			byte i = 1;
			endnote prev = null;
			// Keys 1 through size are tried in order, and the loop stops at the first registered
			// note for which endnote.searchNextSpan returns true; prev then holds that note.
			for (; i < DocxContent.styleCache.size() + 1; i++) {
				prev = (endnote) DocxContent.styleCache.get(i);
				if (endnote.searchNextSpan(this.note, prev, orig, DocumentView.instance.pageView.endOffset))
					break;
			}
			// No note matched, so the new one is appended, e.g. with three notes it gets key 4 and
			// the marker "iv", and the caret moves two characters.
			if (i == DocxContent.styleCache.size() + 1) {
				DocxContent.styleCache.put(i, note);
				this.note.index = i;
				if (DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid) {
					((SpannableStringBuilder)((Grid)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getCurrentText()).insert(DocumentView.instance.pageView.endOffset, listSpan.toLowerRoman(this.note.index));
					((SpannableStringBuilder)((Grid)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getCurrentText()).setSpan(this.note, DocumentView.instance.pageView.endOffset, DocumentView.instance.pageView.endOffset + listSpan.toLowerRoman(this.note.index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else {
					((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getText()).insert(DocumentView.instance.pageView.endOffset, listSpan.toLowerRoman(this.note.index));
					((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getText()).setSpan(this.note, DocumentView.instance.pageView.endOffset, DocumentView.instance.pageView.endOffset + listSpan.toLowerRoman(this.note.index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				DocumentView.instance.pageView.endOffset += listSpan.toLowerRoman(this.note.index).length();
				DocumentView.instance.pageView.relayoutCurrent(); DocumentView.instance.pageView.invalidate();
			}
			else {
				// The new note takes over prev's number, and put returns the note previously
				// stored under that key, which becomes the first note to shift.
				endnote prev2 = (endnote) DocxContent.styleCache.put(this.note.index = prev.index, note);
				if (DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid) {
					((SpannableStringBuilder)((Grid)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getCurrentText()).insert(DocumentView.instance.pageView.endOffset, listSpan.toLowerRoman(this.note.index));
					((SpannableStringBuilder)((Grid)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getCurrentText()).setSpan(this.note, DocumentView.instance.pageView.endOffset, DocumentView.instance.pageView.endOffset + listSpan.toLowerRoman(this.note.index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else {
					((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getText()).insert(DocumentView.instance.pageView.endOffset, listSpan.toLowerRoman(this.note.index));
					((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(DocumentView.instance.pageView.currentPageIndex)).getText()).setSpan(this.note, DocumentView.instance.pageView.endOffset, DocumentView.instance.pageView.endOffset + listSpan.toLowerRoman(this.note.index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// The caret advance uses the marker's real length, since lower-roman numerals vary
				// in length.
				DocumentView.instance.pageView.endOffset += listSpan.toLowerRoman(this.note.index).length();
				// Each pass stores the previous note at key j, gets back the note that was there,
				// and renumbers the stored one. For example, with notes 1 to 3 and the new note
				// taking key 2, the old note 2 moves to key 3 and becomes "iii", and the old note
				// 3 is returned for the last step. The size read in the bound stays constant here
				// because every put replaces an existing key.
				for (byte j = (byte) (i+1); j < DocxContent.styleCache.size() + 1; j++)
					prev2 = findNext(prev2, (endnote) DocxContent.styleCache.put(j, prev2), orig);
				// The note pushed off the end is renumbered into a fresh key, so the map grows by
				// exactly one entry.
				renumberNote(prev2, orig);
				DocumentView.instance.pageView.relayoutCurrent(); DocumentView.instance.pageView.invalidate();
			}
		}
	}

	// Gives the note the next number, registers it under that number and updates its marker in the block at cursor.
	private void renumberNote(final endnote last, final Point cursor) {
		// Here last is the note displaced from the highest key, so the increment yields size+1,
		// e.g. a third note becomes note 4.
		last.index++;
		DocxContent.styleCache.put(last.index, last);
		// Unlike findNext, the table rewrite stops at the first cell that holds the span.
		if (((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x) instanceof Grid) {
			for (int i = 0; i < ((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).rowCount; i++)
				for (int j = 0; j < ((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).colCount; j++)
					if (((SpannableStringBuilder)((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getCellText(i, j)).getSpanStart(last) != -1) {
						((SpannableStringBuilder)((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getCellText(i, j)).replace(((SpannableStringBuilder)((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getCellText(i, j)).getSpanStart(last), ((SpannableStringBuilder)((Grid)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getCellText(i, j)).getSpanEnd(last), listSpan.toLowerRoman(last.index));
						return;
					}
		}
		else
			((SpannableStringBuilder)((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getText()).replace(((SpannableStringBuilder)((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getText()).getSpanStart(last), ((SpannableStringBuilder)((DynamicLayout)((PageBlock)DocumentView.instance.pageMap.get((short)cursor.y)).layouts.get(cursor.x)).getText()).getSpanEnd(last), listSpan.toLowerRoman(last.index));
	}

	@Override
	public void onTextResult(final SpannableStringBuilder text) {
		// Cleared even when text is null, so a cancelled entry also releases the flag.
		state.dialogShown = false;
		if (text != null) {
			// The width is a fixed sample string's width minus 20; the popup adds the 20 back as
			// padding, so the popup is as wide as the sample.
			state.layout = new DynamicLayout(text, state.paint, (int) state.paint.measureText("12345678900000000000ASDFZXC") - 20, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
			// Index -1 means the note has no marker yet; an existing note only gets its new
			// layout.
			if (state.index == -1)
				insertNote(note);
		}
	}
}
