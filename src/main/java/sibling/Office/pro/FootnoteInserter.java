/*
 * Inserts a footnote marker at the editor caret once the note's text arrives, keeping footnotes
 * numbered in key order 1..n in DocxContent.fontCache. The new note takes the number of the first
 * note that hasMarkerAfter places after the caret, and every later note moves up one key with its
 * digits rewritten in the page text. findNextNote walks forward through
 * DocumentView.instance.pageMap, block by block and page by page, so that each renumbering step
 * knows which block holds the next note; placeNote finishes the last one. Page text is either a
 * Grid's cell text or a DynamicLayout's SpannableStringBuilder, so each step branches on those two
 * kinds.
 */
package sibling.Office.pro;

import doc.export.DocxContent;
import android.graphics.Point;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

class FootnoteInserter extends TextResultCallback
{
	/**
	 * note is set as the marker span and gets the number; numbering gets the rebuilt layout, and
	 * its number decides whether insertion runs.
	 */
	final footnote note;
	private final footnote numbering;

	FootnoteInserter(footnote note,footnote numbering)
	{
		this.note = note;
		this.numbering=numbering;
	}

	// Renumbers srcNote in its text, then moves location to the block that holds toReplace
	private footnote findNextNote(footnote srcNote, footnote toReplace,
			Point location)
	{
		// The number is bumped first so that the replacement text below is the new number, for
		// example "2" becomes "3".
		srcNote.number++;
		// location.y is the page key, cast to short because pageMap keys are Short, and location.x
		// is the block index on that page. A table uses the text of the cell holding srcNote; any
		// other block must be a DynamicLayout over a SpannableStringBuilder.
		if (((PageBlock) DocumentView.instance.pageMap.get(Short.valueOf((short) location.y))).layouts.get(location.x) instanceof Grid)
		{
			Grid grid = (Grid) ((PageBlock) DocumentView.instance.pageMap
					.get(Short.valueOf((short) location.y))).layouts.get(location.x);
			// The cell holding srcNote is preferred; if no cell holds it, the grid's current cell
			// text is used instead.
			SpannableStringBuilder cell = cellWith(grid, srcNote);
			if (cell == null)
				cell = (SpannableStringBuilder) grid.getCurrentText();
			cell.replace(cell.getSpanStart(srcNote), cell.getSpanEnd(srcNote),
					"" + srcNote.number);
		}
		else
		{
			((SpannableStringBuilder) ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap
					.get(Short.valueOf((short) location.y))).layouts
					.get(location.x)).getText()).replace(
					((SpannableStringBuilder) ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap
							.get(Short.valueOf((short) location.y))).layouts
							.get(location.x)).getText()).getSpanStart(srcNote),
					((SpannableStringBuilder) ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap
							.get(Short.valueOf((short) location.y))).layouts
							.get(location.x)).getText()).getSpanEnd(srcNote),
					"" + srcNote.number);
		}
		// The search starts at srcNote's own block on srcNote's page.
		PageBlock block = (PageBlock) DocumentView.instance.pageMap
				.get(Short.valueOf((short) location.y));
		int i = location.x;
		// location.x changes only on a hit, so a miss leaves location where it was.
		while (i < block.layouts.size())
		{
			int j;
			if (block.layouts.get(i) instanceof Grid)
			{
				// In the starting table, the rest of the current row is searched from startCol,
				// then every later row in full; earlier cells are skipped. Later tables are
				// searched from their first cell.
				int r0 = i == location.x ? ((Grid) block.layouts.get(i)).curRow : 0;
				j = i == location.x ? ((Grid) block.layouts.get(i)).curCol : 0;
				while (j < ((Grid) block.layouts.get(i)).colCount)
				{
					if (((SpannableStringBuilder) ((Grid) block.layouts
							.get(i)).getCellText(
							r0, j))
							.getSpanStart(toReplace) != -1)
					{
						location.x = i;
						return toReplace;
					}
					j++;
				}
				j = r0 + 1;
				while (j < ((Grid) block.layouts.get(i)).rowCount)
				{
					int k = 0;
					while (k < ((Grid) block.layouts.get(i)).colCount)
					{
						if (((SpannableStringBuilder) ((Grid) block.layouts
								.get(i)).getCellText(j, k))
								.getSpanStart(toReplace) != -1)
						{
							location.x = i;
							return toReplace;
						}
						k++;
					}
					j++;
				}
			}
			else if (((SpannableStringBuilder) ((DynamicLayout) block.layouts
					.get(i)).getText()).getSpanStart(toReplace) != -1)
			{
				location.x = i;
				return toReplace;
			}
			i++;
		}
		int p = location.y + 1;
		// Later pages are read under keys location.y+1 up to pageMap.size() inclusive, so the keys
		// are taken to run contiguously up to the map's size.
		for (short l = (short) p; l < DocumentView.instance.pageMap.size() + 1; l++)
		{
			PageBlock nextPage = (PageBlock) DocumentView.instance.pageMap.get(Short
					.valueOf(l));
			int j = 0;
			while (j < nextPage.layouts.size())
			{
				int i2;
				if (nextPage.layouts.get(j) instanceof Grid)
				{
					i2 = 0;
					while (i2 < ((Grid) nextPage.layouts.get(j)).rowCount)
					{
						int i3 = 0;
						while (i3 < ((Grid) nextPage.layouts.get(j)).colCount)
						{
							if (((SpannableStringBuilder) ((Grid) nextPage.layouts
									.get(j)).getCellText(i2, i3))
									.getSpanStart(toReplace) != -1)
							{
								// A hit on a later page moves both the block index and the page
								// key.
								location.x = j;
								location.y = l;
								return toReplace;
							}
							i3++;
						}
						i2++;
					}
				}
				else if (((SpannableStringBuilder) ((DynamicLayout) nextPage.layouts
						.get(j)).getText()).getSpanStart(toReplace) != -1)
				{
					location.x = j;
					location.y = l;
					return toReplace;
				}
				j++;
			}
		}
		// If toReplace is found nowhere, it is still returned and location is unchanged, so the
		// caller's chain goes on from the same block.
		return toReplace;
	}

	// Returns the cell text of grid that holds n, or null if none does
	private static SpannableStringBuilder cellWith(Grid grid, footnote n)
	{
		// Cells are scanned row by row, so the first cell in that order holding n is returned.
		for (int r = 0; r < grid.rowCount; r++)
			for (int c = 0; c < grid.colCount; c++)
				if (((SpannableStringBuilder) grid.getCellText(r, c)).getSpanStart(n) != -1)
					return (SpannableStringBuilder) grid.getCellText(r, c);
		return null;
	}

	// Inserts the note number at the caret; notes after it are shifted up by one
	private void insertNote(footnote newNote)
	{
		// Any insertion marks the document unsaved.
		DocumentView.instance.pageView.saved = false;
		// With no notes registered, the new note becomes number 1 and nothing needs renumbering.
		if (DocxContent.fontCache.size() == 0)
		{
			DocxContent.fontCache.put((byte) 1, newNote);
			note.number = 1;
			// The block at currentPageIndex in pageView.layouts is written: for a Grid, its
			// current cell text; otherwise, the DynamicLayout's text.
			if (DocumentView.instance.pageView.layouts
					.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid)
			{
				((SpannableStringBuilder) ((Grid) DocumentView.instance.pageView.layouts
						.get(DocumentView.instance.pageView.currentPageIndex))
						.getCurrentText()).insert(
						DocumentView.instance.pageView.endOffset, ""
								+ note.number);
				((SpannableStringBuilder) ((Grid) DocumentView.instance.pageView.layouts
						.get(DocumentView.instance.pageView.currentPageIndex))
						.getCurrentText())
						.setSpan(
								note,
								DocumentView.instance.pageView.endOffset,
								DocumentView.instance.pageView.endOffset
										+ ("" + note.number).length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
			{
				((SpannableStringBuilder) ((DynamicLayout) DocumentView.instance.pageView.layouts
						.get(DocumentView.instance.pageView.currentPageIndex))
						.getText()).insert(
						DocumentView.instance.pageView.endOffset, ""
								+ note.number);
				((SpannableStringBuilder) ((DynamicLayout) DocumentView.instance.pageView.layouts
						.get(DocumentView.instance.pageView.currentPageIndex))
						.getText())
						.setSpan(
								note,
								DocumentView.instance.pageView.endOffset,
								DocumentView.instance.pageView.endOffset
										+ ("" + note.number).length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// "1" is one character, so the caret moves just past the marker.
			DocumentView.instance.pageView.endOffset++;
			DocumentView.instance.pageView.relayoutCurrent(); DocumentView.instance.pageView.invalidate();
			return;
		}
		// x is the caret's block index and y is its page key, the order in which findNextNote and
		// placeNote read a Point.
		Point startPos = new Point(DocumentView.instance.pageView.currentPageIndex,
				DocumentView.instance.pageView.pageIndex);
		byte i = 1;
		footnote tmp = null;
		// Keys 1..size are checked in order; the loop stops at the first note that hasMarkerAfter
		// reports after the caret.
		while (i < DocxContent.fontCache.size() + 1)
		{
			tmp = (footnote) DocxContent.fontCache.get(Byte.valueOf((byte) i));
			if (note.hasMarkerAfter(tmp, startPos,
					DocumentView.instance.pageView.endOffset))
			{
				break;
			}
			i++;
		}
		// No note lies after the caret, so the new note is appended with number size+1; with 3
		// notes it becomes 4.
		if (i == DocxContent.fontCache.size() + 1)
		{
			DocxContent.fontCache.put(Byte.valueOf((byte) i), newNote);
			note.number = (byte) i;
			if (DocumentView.instance.pageView.layouts
					.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid)
			{
				((SpannableStringBuilder) ((Grid) DocumentView.instance.pageView.layouts
						.get(DocumentView.instance.pageView.currentPageIndex))
						.getCurrentText()).insert(
						DocumentView.instance.pageView.endOffset, ""
								+ note.number);
				((SpannableStringBuilder) ((Grid) DocumentView.instance.pageView.layouts
						.get(DocumentView.instance.pageView.currentPageIndex))
						.getCurrentText())
						.setSpan(
								note,
								DocumentView.instance.pageView.endOffset,
								DocumentView.instance.pageView.endOffset
										+ ("" + note.number).length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
			{
				((SpannableStringBuilder) ((DynamicLayout) DocumentView.instance.pageView.layouts
						.get(DocumentView.instance.pageView.currentPageIndex))
						.getText()).insert(
						DocumentView.instance.pageView.endOffset, ""
								+ note.number);
				((SpannableStringBuilder) ((DynamicLayout) DocumentView.instance.pageView.layouts
						.get(DocumentView.instance.pageView.currentPageIndex))
						.getText())
						.setSpan(
								note,
								DocumentView.instance.pageView.endOffset,
								DocumentView.instance.pageView.endOffset
										+ ("" + note.number).length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The caret advances by the digit count, for example 2 for "10".
			DocumentView.instance.pageView.endOffset += ("" + note.number)
					.length();
			DocumentView.instance.pageView.relayoutCurrent(); DocumentView.instance.pageView.invalidate();
			return;
		}
		// The new note takes tmp's number, and put hands back tmp, the displaced note, to start
		// the shift chain.
		note.number = tmp.number;
		tmp = (footnote) DocxContent.fontCache.put(Byte.valueOf(note.number), newNote);
		if (DocumentView.instance.pageView.layouts
				.get(DocumentView.instance.pageView.currentPageIndex) instanceof Grid)
		{
			((SpannableStringBuilder) ((Grid) DocumentView.instance.pageView.layouts
					.get(DocumentView.instance.pageView.currentPageIndex))
					.getCurrentText()).insert(
					DocumentView.instance.pageView.endOffset,
					"" + note.number);
			((SpannableStringBuilder) ((Grid) DocumentView.instance.pageView.layouts
					.get(DocumentView.instance.pageView.currentPageIndex))
					.getCurrentText()).setSpan(note,
					DocumentView.instance.pageView.endOffset,
					DocumentView.instance.pageView.endOffset
							+ ("" + note.number).length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else
		{
			((SpannableStringBuilder) ((DynamicLayout) DocumentView.instance.pageView.layouts
					.get(DocumentView.instance.pageView.currentPageIndex))
					.getText()).insert(
					DocumentView.instance.pageView.endOffset,
					"" + note.number);
			((SpannableStringBuilder) ((DynamicLayout) DocumentView.instance.pageView.layouts
					.get(DocumentView.instance.pageView.currentPageIndex))
					.getText()).setSpan(note,
					DocumentView.instance.pageView.endOffset,
					DocumentView.instance.pageView.endOffset
							+ ("" + note.number).length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		DocumentView.instance.pageView.endOffset += ("" + note.number).length();
		// Example: with {1:A,2:B,3:C} and the caret between A and B, N takes 2 and B is displaced;
		// at i=3, put stores B and returns C, while findNextNote renumbers B to 3 and finds C's
		// block.
		i++;
		while (i < DocxContent.fontCache.size() + 1)
		{
			tmp = findNextNote(tmp, (footnote) DocxContent.fontCache.put(Byte
							.valueOf((byte) i), tmp), startPos);
			i++;
		}
		// The last displaced note (C in that example) has not been renumbered yet; placeNote moves
		// it to the new key size+1.
		placeNote(tmp, startPos);
		DocumentView.instance.pageView.relayoutCurrent(); DocumentView.instance.pageView.invalidate();
	}

	// Gives the last shifted note the next free number and updates its text
	private void placeNote(footnote note,
			Point startPos)
	{
		// startPos is the block set by the last findNextNote call, or still the caret block when
		// only one note was displaced.
		note.number = (byte) (note.number + 1);
		DocxContent.fontCache.put(note.number, note);
		int x;
		int y;
		// For a grid, cells are scanned row by row and only the first cell holding the note is
		// rewritten.
		if (((PageBlock) DocumentView.instance.pageMap.get(Short.valueOf((short) startPos.y))).layouts.get(startPos.x) instanceof Grid)
		{
			x = 0;
			while (x < ((Grid) ((PageBlock) DocumentView.instance.pageMap
					.get(Short.valueOf((short) startPos.y))).layouts
					.get(startPos.x)).rowCount)
			{
				y = 0;
				while (y < ((Grid) ((PageBlock) DocumentView.instance.pageMap
						.get(Short.valueOf((short) startPos.y))).layouts
						.get(startPos.x)).colCount)
				{
					if (((SpannableStringBuilder) ((Grid) ((PageBlock) DocumentView.instance.pageMap
							.get(Short.valueOf((short) startPos.y))).layouts
							.get(startPos.x)).getCellText(x, y)).getSpanStart(note) != -1)
					{
						((SpannableStringBuilder) ((Grid) ((PageBlock) DocumentView.instance.pageMap
								.get(Short.valueOf((short) startPos.y))).layouts
								.get(startPos.x)).getCellText(x, y))
								.replace(
										((SpannableStringBuilder) ((Grid) ((PageBlock) DocumentView.instance.pageMap
												.get(Short.valueOf((short) startPos.y))).layouts
												.get(startPos.x))
												.getCellText(x, y))
												.getSpanStart(note),
										((SpannableStringBuilder) ((Grid) ((PageBlock) DocumentView.instance.pageMap
												.get(Short.valueOf((short) startPos.y))).layouts
												.get(startPos.x))
												.getCellText(x, y))
												.getSpanEnd(note),
										"" + note.number);
						return;
					}
					y++;
				}
				x++;
			}
			return;
		}
		((SpannableStringBuilder) ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap
				.get(Short.valueOf((short) startPos.y))).layouts
				.get(startPos.x)).getText())
				.replace(
						((SpannableStringBuilder) ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap
								.get(Short.valueOf((short) startPos.y))).layouts
								.get(startPos.x)).getText()).getSpanStart(note),
						((SpannableStringBuilder) ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap
								.get(Short.valueOf((short) startPos.y))).layouts
								.get(startPos.x)).getText()).getSpanEnd(note),
						"" + note.number);
	}

	/**
	 * A null result only clears numbering.shown; a non-null one rebuilds numbering's layout from
	 * it.
	 */
	public void onTextResult(SpannableStringBuilder result)
	{
		numbering.shown = false;
		if (result != null)
		{
			// The wrap width is the measured width of a fixed sample string minus 20 px, so every
			// note layout wraps at the same width regardless of its text.
			numbering.m = new DynamicLayout(result, numbering.tt,
					((int) numbering.tt.measureText("12345678900000000000ASDFZXC")) - 20,
					Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			// Only a numbering whose number is -1 causes a marker insertion; otherwise only the
			// layout is replaced.
			if (numbering.number == -1)
			{
				insertNote(note);
			}
		}
	}
}
