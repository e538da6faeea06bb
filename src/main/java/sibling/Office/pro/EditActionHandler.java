/*
 * Carries out numbered actions from a table dialog on the page view. These are relayouts,
 * inserting an empty text block, and changes to a table that, when it is split across pages, are
 * repeated on its other pieces, found through DocumentView.instance.pageMap. A piece counts as
 * spanning when it is a copy (isCopy) or the last block of its page. From there the walks go
 * backward through pages whose last block is a Grid, and forward through pages whose first block
 * is a copy Grid. Any Throwable in an action is swallowed, and the document view is invalidated
 * afterwards in every case.
 */
package sibling.Office.pro;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import sibling.Office.dialog.OnActionListener;

/**
 * The dialog calls onAction for table edits and onCommit when a table is finished. Both act on the
 * PageView given to the constructor.
 */
class EditActionHandler extends OnActionListener{
    final PageView editor;
    EditActionHandler(PageView viewer){
        editor = viewer;
    }
    /**
     * xy and wh go unchanged to the Grid calls. table is only read by the table actions, and if it
     * is null there, the exception ends the action through the catch below.
     */
    @Override
    public void onAction(byte action, int xy, int wh, Grid table) {

        // Changes to a table split across pages are passed on to its parts on the neighbouring pages
        try {
            // Codes not listed here do nothing except the final invalidate.
            switch (action) {
                // These codes only relayout the current block and never touch table.
                case 3:
                case 4:
                case 10:
                    editor.relayoutCurrent();
                    break;
                case 1:
                    // Only a copy piece or a table ending its page can have pieces on other pages.
                    if (table.isCopy || editor.layouts.indexOf(table) == editor.layouts.size() - 1) {
                        boolean shouldExtend = true;
                        // This is the forward start for a head table. It is replaced below when
                        // the touched piece is a copy.
                        short pageExtend = (short) (editor.pageIndex + 1);
                        if (table.isCopy) {
                            // Walks back from the page before the touched one. Example: head on
                            // page 2, copies opening pages 3 and 4, touch on page 4. The walk
                            // passes page 3, because its last block is a copy, then colours the
                            // head on page 2 starting from true and stops.
                            for (pageExtend = (short) (editor.pageIndex - 1); pageExtend > 0; pageExtend--) {
                                if (DocumentView.instance.pageMap.get(pageExtend).layouts.get(DocumentView.instance.pageMap.get(pageExtend).layouts.size() - 1) instanceof Grid) {
                                    if (((Grid) DocumentView.instance.pageMap.get(pageExtend).layouts.get(DocumentView.instance.pageMap.get(pageExtend).layouts.size() - 1)).isCopy) {
                                        // Copies are not coloured on the way back, because the
                                        // forward pass below reaches them.
                                        continue;
                                    }
                                    // The first non-copy Grid found is the head. It is coloured
                                    // from true, and its result seeds the forward pass.
                                    shouldExtend = ((Grid) DocumentView.instance.pageMap.get(pageExtend).layouts.get(DocumentView.instance.pageMap.get(pageExtend).layouts.size() - 1)).fillCellsAlternating(xy, wh, true);
                                }
                                // Reached after the head, or at once when the page's last block is
                                // not a Grid, which means the table does not reach back to that
                                // page.
                                break;
                            }
                            // Moves the forward start to the page after the one the walk stopped
                            // on, page 3 in the example, so the forward pass recolours every copy,
                            // the touched one included. If the walk ran down to 0 without finding
                            // a head, the pass starts at page 1.
                            pageExtend++;
                        } else {
                            // A table that ends its page without being a copy is the head. It
                            // starts the colouring, and the forward pass begins at the next page.
                            shouldExtend = table.fillCellsAlternating(xy, wh, true);
                        }

                        // The forward loops run to pageMap.size() inclusive, so pages are keyed
                        // from 1. Each continuation receives the previous piece's result, and the
                        // pass stops at the first page that does not open with a spanning piece,
                        // or after a page where more blocks follow the piece.
                        for (; pageExtend < DocumentView.instance.pageMap.size() + 1; pageExtend++) {
                            // Example: if the head returns false, page 3's copy is coloured from
                            // false, and its own result goes on to page 4.
                            if ((DocumentView.instance.pageMap.get(pageExtend).layouts.get(0) instanceof Grid) && ((Grid) DocumentView.instance.pageMap.get(pageExtend).layouts.get(0)).isCopy) {
                                shouldExtend = ((Grid) DocumentView.instance.pageMap.get(pageExtend).layouts.get(0)).fillCellsAlternating(xy, wh, shouldExtend);
                                if (DocumentView.instance.pageMap.get(pageExtend).layouts.size() > 1) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }

                        // Leaves the switch, so the single-table colouring below runs only for a
                        // table with no other pieces.
                        break;
                    }
                    // A table that neither spans nor ends the page is coloured alone, its first
                    // row in the first colour as a head table's is.
                    table.fillCellsAlternating(xy, wh, true);
                    break;
                // Colours the touched piece first, then repeats fillColors on its other pieces.
                // Before each call, the piece's selIndex is set to xy narrowed to short.
                case 2:
                    table.fillColors(xy, wh);
                    // The same spanning test as in case 1. A table that neither is a copy nor ends
                    // its page gets only the call above.
                    if (table.isCopy || editor.layouts.indexOf(table) == editor.layouts.size() - 1) {
                        if (table.isCopy) {
                            // Unlike case 1, pieces are coloured on the way back rather than by
                            // the forward pass, and the walk starts at the page before the touched
                            // one.
                            for (short extendPage = (short) (editor.pageIndex - 1); extendPage > 0; extendPage--) {
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1) instanceof Grid) {
                                    // A page holding nothing but a copy piece may carry the table
                                    // from further back, so the walk goes on. A head, or a piece
                                    // sharing its page with other blocks, is coloured and ends the
                                    // walk.
                                    if (DocumentView.instance.pageMap.get(extendPage).layouts.size() == 1 && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).isCopy) {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).fillColors(xy, wh);
                                    } else {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).fillColors(xy, wh);
                                        break;
                                    }
                                } else {
                                    // The page's last block is not a table, so the table does not
                                    // continue from that page.
                                    break;
                                }
                            }
                        }

                        // Forward walk from the page after the touched one, over pages that open
                        // with a copy piece. It runs for a spanning head as well as for a copy.
                        for (short extendPage = (short) (editor.pageIndex + 1); extendPage < DocumentView.instance.pageMap.size() + 1; extendPage++) {
                            if ((DocumentView.instance.pageMap.get(extendPage).layouts.get(0) instanceof Grid) && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).isCopy) {
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).selIndex = (short) xy;
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).fillColors(xy, wh);
                                // More blocks after the piece mean the table ends on this page.
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.size() > 1) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    break;
                // Inserts an empty text block at the current index and makes it the editing
                // target, with the width left after both paddings.
                case 5:
                    editor.layouts.add(editor.currentPageIndex, editor.currentLayout = new BorderDynamicLayout(editor.text = new SpannableStringBuilder(), editor.textPaint, (int) (editor.viewWidth - editor.leftPadding - editor.paddingRight), Layout.Alignment.ALIGN_NORMAL, 1.0f, editor.extraSpacing, false));
                    // layouts and the three offset lists stay index-aligned, so each gets an entry
                    // at the same index. The first block starts at offset 0.
                    if (editor.currentPageIndex == 0) {
                        editor.pageOffsets.add(0, 0);
                    } else {
                        // The offset is built from the last entries of the lists. For example,
                        // last offset 400, last height 300 and last spacing 20 give 720.
                        editor.pageOffsets.add(editor.currentPageIndex, (int) (editor.pageOffsets.get(editor.pageOffsets.size() - 1) + editor.pageHeights.get(editor.pageHeights.size() - 1) + editor.pageSpacings.get(editor.pageSpacings.size() - 1)));
                    }
                    // The new block's height is read from its layout, which is still empty at this
                    // point.
                    editor.pageHeights.add(editor.currentPageIndex, editor.currentLayout.getHeight());
                    editor.pageSpacings.add(editor.currentPageIndex, editor.defaultSpacing);
                    // Caret and line positions restart at the beginning of the new empty text.
                    editor.endOffset = editor.startLine = editor.startOffset = editor.endOffset = 0;
                    // Clears the table's resize, drag and handle states so that a gesture begun on
                    // it does not carry on into the new block.
                    table.rowResizing = false;
                    table.colResizing = false;
                    table.dragging = false;
                    table.handleMode = false;
                    table.dragHandle = false;
                    // Relayout comes after all four lists have their entries, so the new block is
                    // measured with the others.
                    editor.relayoutCurrent();
                    editor.invalidate();
                    break;
                // Same spanning walks as case 2, but each other piece gets resizeColumn(wh, false)
                // after its selIndex is set to xy. Nothing is called on the touched table itself
                // here.
                case 6:
                    if (table.isCopy || editor.layouts.indexOf(table) == editor.layouts.size() - 1) {
                        if (table.isCopy) {
                            // Continues back only past pages that hold a lone copy piece. The
                            // head, or a piece on a shared page, is resized and ends the walk.
                            for (short extendPage = (short) (editor.pageIndex - 1); extendPage > 0; extendPage--) {
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1) instanceof Grid) {
                                    if (DocumentView.instance.pageMap.get(extendPage).layouts.size() == 1 && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).isCopy) {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).resizeColumn(wh, false);
                                    } else {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).resizeColumn(wh, false);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }

                        // Resizes the copies that open each following page, stopping after a page
                        // with more blocks or at a page that does not open with a copy.
                        for (short extendPage = (short) (editor.pageIndex + 1); extendPage < DocumentView.instance.pageMap.size() + 1; extendPage++) {
                            if ((DocumentView.instance.pageMap.get(extendPage).layouts.get(0) instanceof Grid) && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).isCopy) {
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).selIndex = (short) xy;
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).resizeColumn(wh, false);
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.size() > 1) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        break;
                    }
                    // A table that neither is a copy nor ends its page has no other pieces, so
                    // nothing is done.
                    break;
                // Same walks as case 6, with setColumnColor(wh, false) on each other piece in
                // place of the resize. The touched table is not called here either.
                case 9:
                    if (table.isCopy || editor.layouts.indexOf(table) == editor.layouts.size() - 1) {
                        if (table.isCopy) {
                            // Copies alone on their page are changed and passed. The head, or a
                            // shared page, is changed and stops the walk, and a non-table last
                            // block stops it without a call.
                            for (short extendPage = (short) (editor.pageIndex - 1); extendPage > 0; extendPage--) {
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1) instanceof Grid) {
                                    if (DocumentView.instance.pageMap.get(extendPage).layouts.size() == 1 && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).isCopy) {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).setColumnColor(wh, false);
                                    } else {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).setColumnColor(wh, false);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }

                        // Forward pass over the copies opening the next pages, with the same
                        // stopping rules as the other table actions.
                        for (short extendPage = (short) (editor.pageIndex + 1); extendPage < DocumentView.instance.pageMap.size() + 1; extendPage++) {
                            if ((DocumentView.instance.pageMap.get(extendPage).layouts.get(0) instanceof Grid) && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).isCopy) {
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).selIndex = (short) xy;
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).setColumnColor(wh, false);
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.size() > 1) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        break;
                    }

                    break;
                // Same walks again, giving insertColumn(false) to each other piece after its
                // selIndex is set to xy. The touched table gets no call from this handler.
                case 7:
                    if (table.isCopy || editor.layouts.indexOf(table) == editor.layouts.size() - 1) {
                        if (table.isCopy) {
                            // Every piece passed on the way back gets the insert, the head
                            // included, before the walk stops.
                            for (short extendPage = (short) (editor.pageIndex - 1); extendPage > 0; extendPage--) {
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1) instanceof Grid) {
                                    if (DocumentView.instance.pageMap.get(extendPage).layouts.size() == 1 && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).isCopy) {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).insertColumn(false);
                                    } else {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).insertColumn(false);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }

                        // Each following page that opens with a copy gets the insert until the
                        // table ends.
                        for (short extendPage = (short) (editor.pageIndex + 1); extendPage < DocumentView.instance.pageMap.size() + 1; extendPage++) {
                            if ((DocumentView.instance.pageMap.get(extendPage).layouts.get(0) instanceof Grid) && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).isCopy) {
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).selIndex = (short) xy;
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).insertColumn(false);
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.size() > 1) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        break;
                    }
                    break;
                // Same walks, giving deleteColumn(false) to each other piece with selIndex set to
                // xy. The touched table gets no call from this handler.
                case 8:
                    if (table.isCopy || editor.layouts.indexOf(table) == editor.layouts.size() - 1) {
                        if (table.isCopy) {
                            // Every piece passed on the way back gets the delete, the head
                            // included, before the walk stops.
                            for (short extendPage = (short) (editor.pageIndex - 1); extendPage > 0; extendPage--) {
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1) instanceof Grid) {
                                    if (DocumentView.instance.pageMap.get(extendPage).layouts.size() == 1 && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).isCopy) {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).deleteColumn(false);
                                    } else {
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).selIndex = (short) xy;
                                        ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(DocumentView.instance.pageMap.get(extendPage).layouts.size() - 1)).deleteColumn(false);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }

                        // Each following page that opens with a copy gets the delete until the
                        // table ends.
                        for (short extendPage = (short) (editor.pageIndex + 1); extendPage < DocumentView.instance.pageMap.size() + 1; extendPage++) {
                            if ((DocumentView.instance.pageMap.get(extendPage).layouts.get(0) instanceof Grid) && ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).isCopy) {
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).selIndex = (short) xy;
                                ((Grid) DocumentView.instance.pageMap.get(extendPage).layouts.get(0)).deleteColumn(false);
                                if (DocumentView.instance.pageMap.get(extendPage).layouts.size() > 1) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        break;
                    }
                    break;
            }
        } catch (Throwable ignored) {
            
        }
        // Runs after every action, including one cut short by an exception, so partly applied
        // changes are still redrawn.
        DocumentView.instance.invalidate();
    }

    /**
     * Acts only when the committed table is the current block. It removes that block and restarts
     * editing at the first block, and any other table is left alone.
     */
    @Override
    public void onCommit(Grid table) {
        if (editor.layouts.get(editor.currentPageIndex) == table) {
            // Removing the same index from layouts and the three offset lists keeps them aligned.
            editor.layouts.remove(editor.currentPageIndex);
            editor.pageSpacings.remove(editor.currentPageIndex);
            editor.pageOffsets.remove(editor.currentPageIndex);
            editor.pageHeights.remove(editor.currentPageIndex);
            editor.currentPageIndex--;
            if (editor.currentPageIndex < 0) {
                editor.currentPageIndex = 0;
            }
            // With no blocks left, a fresh empty text block is added with offset 0 and the default
            // spacing, so the editor always keeps at least one block.
            if (editor.layouts.size() == 0) {
                editor.layouts.add(new BorderDynamicLayout(editor.text = new SpannableStringBuilder(), editor.textPaint, (int) (editor.viewWidth - editor.leftPadding - editor.paddingRight), Layout.Alignment.ALIGN_NORMAL, 1.0f, editor.extraSpacing, false));
                editor.currentLayout = editor.layouts.get(0);
                editor.currentPageIndex = editor.startOffset = editor.endOffset = editor.startLine = editor.endOffset = 0;
                editor.pageHeights.add(editor.currentLayout.getHeight());
                editor.pageOffsets.add(0);
                editor.pageSpacings.add(editor.defaultSpacing);
                // Spans are refreshed at offset 0 before the full relayout from the first block.
                editor.refreshSpans(editor.endOffset, false);
                editor.relayoutFrom(0);
            } else {

                // Editing moves to the first remaining block, with caret and line positions reset
                // to 0.
                editor.currentLayout = editor.layouts.get(0);
                editor.currentPageIndex = editor.startOffset = editor.endOffset = editor.startLine = editor.endOffset = 0;

                // A Grid supplies the text of its current cell and is reset. A text block supplies
                // its own text, which must be a SpannableStringBuilder for the cast to succeed.
                if (editor.currentLayout instanceof Grid) {
                    editor.text = (SpannableStringBuilder) ((Grid) editor.currentLayout).getCurrentText();
                    ((Grid) editor.currentLayout).reset();
                } else {
                    editor.text = (SpannableStringBuilder) editor.currentLayout.getText();
                }

                editor.refreshSpans(editor.endOffset, false);
                editor.relayoutFrom(0);

            }
            // Called last, after the relayout, so it works from the new positions.
            editor.keepCaretVisible();
        }
    }
}
