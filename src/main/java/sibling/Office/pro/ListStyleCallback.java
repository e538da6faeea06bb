/*
 * Turns a heading-style choice from ListSmallMenuTouchListener's picker into a label in the page
 * text, and rewrites that label on later choices. Each choice maps to a style code, start + 251,
 * which document.toLabel formats together with a page number. The first choice inserts the label
 * at endOffset and records where it begins. Later choices overwrite it in place and optionally add
 * or remove an "of <total>" suffix. The bookkeeping sits on DocumentView.instance.pageView in two
 * sets, one per editMode value, while the text edited is listener.document.pageView.text.
 */
package sibling.Office.pro;

import sibling.Office.dialog.SelectionCallback;

class ListStyleCallback extends SelectionCallback {
	final ListSmallMenuTouchListener listener;

    ListStyleCallback(final ListSmallMenuTouchListener listener) {
        this.listener = listener;
    }

	@Override
	public void onSelect(final int index) {
		// Index -1 means the picker closed without a choice. Then only the popup reference is
		// cleared.
		if (index != -1) {
			// moveCursorToEnd is a one-shot request: it is cleared here and endOffset is put at
			// the text end, so a label placed for the first time is recorded as starting after all
			// existing text.
			if (listener.document.moveCursorToEnd) {
				listener.document.moveCursorToEnd = false;
				listener.document.pageView.endOffset = (short) listener.document.pageView.text.length();
			}
			// choices past the first three also append "of <page count>"
			final boolean columns;
			final int start;
			// With index 4, start is 1 and columns is on; with index 1, start is 1 and columns is
			// off. Both give style code 252 below.
			if (index > 2) {
				columns = true;
				start = index-3;
			} else {
				start = index;
				columns = false;
			}
			// The editMode branch uses firstIndex as the style code, boldStart as the label start
			// and endSpan as the suffix position. The else branch repeats the same steps with
			// lastIndex2, endLine3 and lastIndex.
			if (listener.document.editMode) {
				// A firstIndex of 0 means no label is placed yet in this mode, because a stored
				// code is always at least 251.
				if (DocumentView.instance.pageView.firstIndex == 0) {
					// boldStart records where the label begins, and every later lookup in this
					// branch starts from it.
					DocumentView.instance.pageView.boldStart = listener.document.pageView.endOffset;
					DocumentView.instance.pageView.firstIndex = (short) (start + 251);
					
					listener.document.pageView.insertText((CharSequence)listener.document.toLabel(
							DocumentView.instance.pageView.firstIndex,
							DocumentView.instance.pageView.pageIndex));
					listener.document.pageView.insertText(" ");
				} else {
					// A label already exists. Its code is updated, and the run from boldStart up
					// to the next space, or to the text end, is overwritten with the new label.
					// With text "ii of 9" and boldStart 0, characters 0..2 are replaced.
					DocumentView.instance.pageView.firstIndex = (short) (start + 251);
					try {
						listener.document.pageView.text
								.replace(
										DocumentView.instance.pageView.boldStart,
										DocumentView.instance.pageView.boldStart
												+ listener.document.pageView.text
														.subSequence(
																DocumentView.instance.pageView.boldStart,
																listener.document.pageView.text
																		.toString()
																		.indexOf(
																				' ',
																				DocumentView.instance.pageView.boldStart) != -1 ? listener.document.pageView.text
																		.toString().indexOf(' ',
																				DocumentView.instance.pageView.boldStart) : listener.document.pageView.text.toString().length()).length(),
										listener.document.toLabel(DocumentView.instance.pageView.firstIndex,
												DocumentView.instance.pageView.pageIndex));
					} catch (Throwable e) {
						// If that range was out of bounds, only one character at boldStart is
						// replaced. If even that fails, a fresh label is inserted at endOffset, as
						// for a first choice.
						try {
						listener.document.pageView.text.replace(DocumentView.instance.pageView.boldStart,
								DocumentView.instance.pageView.boldStart + 1, listener.document.toLabel(DocumentView.instance.pageView.firstIndex,
										DocumentView.instance.pageView.pageIndex));
						}catch (Throwable f)
						{
							DocumentView.instance.pageView.boldStart = listener.document.pageView.endOffset;
							DocumentView.instance.pageView.firstIndex = (short) (start + 251);
							
							listener.document.pageView.insertText((CharSequence)listener.document.toLabel(
									DocumentView.instance.pageView.firstIndex,
									DocumentView.instance.pageView.pageIndex));
							listener.document.pageView.insertText(" ");
						}
					}
					// endOffset is put on the first space after the label, or at the text end if
					// there is none.
					listener.document.pageView.endOffset = (short) listener.document.pageView.text.toString().indexOf(' ', DocumentView.instance.pageView.boldStart);
					if (listener.document.pageView.endOffset == -1) {
						listener.document.pageView.endOffset = (short) listener.document.pageView.text.length();
					}
					listener.document.pageView.insertText(" ");
					
				}
				// A nonzero endSpan, left by an earlier columns choice below, triggers removal of
				// what follows the label. endSpan becomes one past the first space after the
				// label, and end moves past up to three more spaces, jumping to the text end as
				// soon as one is missing. Trace with text "A  of 5 " (two spaces after A) and
				// boldStart 0: endSpan is 2, end goes 3, 6, 8, and characters 2..8 are removed,
				// leaving "A ".
				if (DocumentView.instance.pageView.endSpan != 0) {
					DocumentView.instance.pageView.endSpan = (short) (listener.document.pageView.text
							.toString().indexOf(" ", DocumentView.instance.pageView.boldStart) + 1);
					int end = listener.document.pageView.text.toString()
							.indexOf(" ", DocumentView.instance.pageView.endSpan) + 1;

					if (end == 0)
						end = listener.document.pageView.text.length();
					else
						end = (short) (listener.document.pageView.text
								.toString().indexOf(" ", end) + 1);
					if (end == 0)
						end = listener.document.pageView.text.length();
					else
						end = (short) (listener.document.pageView.text
								.toString().indexOf(" ", end) + 1);
					if (end == 0)
						end = listener.document.pageView.text.length();
					listener.document.pageView.text.replace(DocumentView.instance.pageView.endSpan,
							end, "");
				}
				// Builds the suffix. endSpan is placed one past the first space after the label
				// and "of " is inserted there. The total is then inserted after the space that
				// ends "of", using toLabel with the same style code and pageMap's size. Trace with
				// "A " and boldStart 0: endSpan 2 gives "A of ", endSpan is recomputed to 5, and
				// the total goes at 5. With no space after the label, no suffix is added.
				if (columns) {
					DocumentView.instance.pageView.endSpan = (short) (listener.document.pageView.text
							.toString().indexOf(" ", DocumentView.instance.pageView.boldStart) + 1);
					if (DocumentView.instance.pageView.endSpan == 0) {
						return;
					}

					listener.document.pageView.text.insert(DocumentView.instance.pageView.endSpan,
							"of ");
					DocumentView.instance.pageView.endSpan = (short) (listener.document.pageView.text
							.toString()
							.indexOf(
									' ',
									listener.document.pageView.text.toString()
											.indexOf(
													" ",
													listener.document.pageView.text.toString()
															.indexOf(
																	" ",
																	DocumentView.instance.pageView.boldStart) + 1)) + 1);

					if (DocumentView.instance.pageView.endSpan == 0) {
						return;
					}
					final String temp = listener.document.toLabel(DocumentView.instance.pageView.firstIndex,
							DocumentView.instance.pageMap.size());
					listener.document.pageView.text.insert(
							DocumentView.instance.pageView.endSpan,
							temp);
					listener.document.pageView.endOffset = (short) (DocumentView.instance.pageView.endSpan + temp
							.length());

					listener.document.pageView.insertText(" ");

				} else
					DocumentView.instance.pageView.endSpan = 0;
			} else {
				// The same steps without editMode: lastIndex2 holds the style code, endLine3 the
				// label start and lastIndex the suffix position.
				if (DocumentView.instance.pageView.lastIndex2 == 0) {
					DocumentView.instance.pageView.endLine3 = listener.document.pageView.endOffset;
					DocumentView.instance.pageView.lastIndex2 = (short) (start + 251);

					listener.document.pageView.insertText((CharSequence) listener.document
							.toLabel(DocumentView.instance.pageView.lastIndex2,
									DocumentView.instance.pageView.pageIndex));
					listener.document.pageView.insertText(" ");
				} else {
					// Overwrites the existing label from endLine3, with the same one-character and
					// fresh-insert fallbacks as the editMode branch.
					DocumentView.instance.pageView.lastIndex2 = (short) (start + 251);
					try {
						listener.document.pageView.text
								.replace(
										DocumentView.instance.pageView.endLine3,
										DocumentView.instance.pageView.endLine3
												+ listener.document.pageView.text
														.subSequence(
																DocumentView.instance.pageView.endLine3,
																listener.document.pageView.text
																		.toString()
																		.indexOf(
																				' ',
																				DocumentView.instance.pageView.endLine3) != -1 ? listener.document.pageView.text
																		.toString().indexOf(' ',
																				DocumentView.instance.pageView.endLine3) : listener.document.pageView.text.toString().length()).length(),
										listener.document.toLabel(DocumentView.instance.pageView.lastIndex2,
												DocumentView.instance.pageView.pageIndex));
					} catch (Throwable e) {
						try {
						listener.document.pageView.text.replace(DocumentView.instance.pageView.endLine3,
								DocumentView.instance.pageView.endLine3 + 1, listener.document.toLabel(DocumentView.instance.pageView.lastIndex2,
										DocumentView.instance.pageView.pageIndex));
						}catch (Throwable f)
						{
							DocumentView.instance.pageView.endLine3 = listener.document.pageView.endOffset;
							DocumentView.instance.pageView.lastIndex2 = (short) (start + 251);
							
							listener.document.pageView.insertText((CharSequence)listener.document.toLabel(
									DocumentView.instance.pageView.lastIndex2,
									DocumentView.instance.pageView.pageIndex));
							listener.document.pageView.insertText(" ");
						}
					}
					listener.document.pageView.endOffset = (short) listener.document.pageView.text.toString().indexOf(' ', DocumentView.instance.pageView.endLine3);
					if (listener.document.pageView.endOffset == -1) {
						listener.document.pageView.endOffset = (short) listener.document.pageView.text.length();
					}
					listener.document.pageView.insertText(" ");

				}
				// Removes an earlier suffix by walking the same three spaces past the label as in
				// the editMode branch.
				if (DocumentView.instance.pageView.lastIndex != 0) {
					DocumentView.instance.pageView.lastIndex = (short) (listener.document.pageView.text
							.toString().indexOf(" ", DocumentView.instance.pageView.endLine3) + 1);
					int end = listener.document.pageView.text.toString()
							.indexOf(" ", DocumentView.instance.pageView.lastIndex) + 1;

					if (end == 0)
						end = listener.document.pageView.text.length();
					else
						end = (short) (listener.document.pageView.text
								.toString().indexOf(" ", end) + 1);
					if (end == 0)
						end = listener.document.pageView.text.length();
					else
						end = (short) (listener.document.pageView.text
								.toString().indexOf(" ", end) + 1);
					if (end == 0)
						end = listener.document.pageView.text.length();
					listener.document.pageView.text.replace(DocumentView.instance.pageView.lastIndex,
							end, "");
				}
				// Adds "of <total>" after the label, with positions computed from endLine3 and the
				// total formatted with lastIndex2.
				if (columns) {
					DocumentView.instance.pageView.lastIndex = (short) (listener.document.pageView.text
							.toString().indexOf(" ", DocumentView.instance.pageView.endLine3) + 1);
					if (DocumentView.instance.pageView.lastIndex == 0) {
						return;
					}

					listener.document.pageView.text.insert(DocumentView.instance.pageView.lastIndex,
							"of ");
					DocumentView.instance.pageView.lastIndex = (short) (listener.document.pageView.text
							.toString()
							.indexOf(
									' ',
									listener.document.pageView.text.toString()
											.indexOf(
													" ",
													listener.document.pageView.text.toString()
															.indexOf(
																	" ",
																	DocumentView.instance.pageView.endLine3) + 1)) + 1);

					if (DocumentView.instance.pageView.lastIndex == 0) {
						return;
					}
					final String temp = listener.document.toLabel(DocumentView.instance.pageView.lastIndex2,
							DocumentView.instance.pageMap.size());
					listener.document.pageView.text.insert(
							DocumentView.instance.pageView.lastIndex,
							temp);
					listener.document.pageView.endOffset = (short) (DocumentView.instance.pageView.lastIndex + temp
							.length());

					listener.document.pageView.insertText(" ");

				} else
					DocumentView.instance.pageView.lastIndex = 0;
			}

		}

		// Reached on every path except the early returns in the suffix code.
		listener.document.popup = null;

	}
	};
