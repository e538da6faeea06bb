/*
 * Drives the word editor's tables end to end: a table is inserted through the size picker's
 * callback, and its Grid's selection fields are set directly. The private menu helpers then open
 * Grid's menus by reflection, items are picked as a user would, and the test checks merges, column
 * widths, border paint, row colours and column count. The second test reaches the same cells by
 * real taps. It computes screen points from the page view's zoom, insets and page offset and from
 * the grid's row and column offsets.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Layout;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.junit.Test;

/** The table menus: merge and unmerge cells, borders, row colours, insert and delete a column; refusals. */
public class WordTableEditTest extends WordTestBase {

    /** Opens the table menu over the selected cells, as a tap on the table's style handle does. */
    private static void menu(Grid g) throws Exception {
        // Uses the menu method the style handle opens; the column menu is opened by passing its
        // own method name.
        menu(g, "showTableMenu");
    }

    /** Opens one of the table's menus as a tap on its handle or border does. */
    private static void menu(Grid g, String which) throws Exception {
        // getDeclaredMethod sees only methods Grid itself declares, private ones included, so a
        // name from a superclass or a typo throws and fails the test.
        java.lang.reflect.Method m = Grid.class.getDeclaredMethod(which);
        m.setAccessible(true);
        m.invoke(g);
        // Lets queued UI work run so the popup exists before pick reads g.popupMenu.
        idle();
    }

    @Test
    public void tableAfterTheTextMergesUnmergesBordersAndColours() throws Exception {
        DocumentView d = openWord();
        type("a");
        press(d.lineSpacingButton);
        // Calls the picker's callback with 2 and 3 instead of tapping the picker; the later checks
        // of colCount (3, then 4 after an insert) show the second number is the column count.
        new TableSizeCallback(new TableTouchListener(d)).onCellSelected((short) 2, (short) 3);
        idle();
        Grid g = (Grid) d.pageView.currentLayout;
        assertEquals("the typed text is kept", "a", ((Layout) d.pageView.layouts.get(0)).getText().toString());
        // Index 1 after the typed paragraph, and a block count of 3 means paragraph, table, empty
        // block.
        assertEquals("the table follows the text", 1, d.pageView.layouts.indexOf(g));
        assertEquals("and an empty block follows the table", 3, d.pageView.layouts.size());
        // Goes into the table's current cell; this "A" is what the merged cell must still hold.
        type("A");
        press(d.alignJustifyButton);
        assertEquals("Cannot set paragraph border to tables, use the table menu to change the border", lastToast());

        // One cell is no range to merge.
        g.cellSelected = g.handleMode = true;
        // End row and column are exclusive: 0..1 by 0..1 is the single cell (0,0), which the merge
        // refuses with a toast.
        g.curRow = 0; g.curCol = 0; g.endRow = 1; g.endCol = 1;
        menu(g);
        pick(g.popupMenu, "Merge cells");
        assertEquals("Please select more than one cell to merge", lastToast());
        // endCol 2 widens the range to cells (0,0) and (0,1), so merging goes ahead after its
        // confirmation dialog.
        g.endCol = 2;
        menu(g);
        pick(g.popupMenu, "Merge cells");
        accept(g.confirmDialog);
        assertEquals(1, g.merges.size());
        Layout merged = (Layout) ((ArrayList) g.rows.get(0)).get(0);
        assertEquals("A", merged.getText().toString());
        // The merged cell's layout spans both columns: colOffsets[2] minus colOffsets[0].
        assertEquals(((Short) g.colOffsets.get(2)) - ((Short) g.colOffsets.get(0)), merged.getWidth());

        // With handleMode off, the same menu offers "Unmerge cell" for the current cell.
        g.handleMode = false;
        menu(g);
        pick(g.popupMenu, "Unmerge cell");
        // Removing the only merge leaves merges null, not an empty list.
        assertNull(g.merges);
        assertEquals("A", ((Layout) ((ArrayList) g.rows.get(0)).get(0)).getText().toString());

        menu(g);
        pick(g.popupMenu, "Set border width");
        // Picking the item only opens the width slider, seen through spanInfo; the test then calls
        // the listener itself with 4 instead of moving the slider.
        assertTrue("width slider", g.spanInfo != null);
        // One TableMenuListener over g is shared by the width, border colour and row colour
        // listeners below.
        TableMenuListener tableMenu = new TableMenuListener(g);
        new BorderWidthListener(tableMenu).onPicked(0, 4);
        assertEquals(4f, g.borderPaint.getStrokeWidth(), 0f);
        menu(g);
        pick(g.popupMenu, "Set border color");
        assertTrue("colour grid", g.noteRegistry != null);
        new BorderColorListener(tableMenu).onPicked(0, Color.RED);
        assertEquals(Color.RED, g.borderPaint.getColor());
        menu(g);
        pick(g.popupMenu, "Set rows color");
        assertTrue("row colours", g.tableStyle != null);
        new RowColorListener(tableMenu).onColorsChosen(Color.RED, Color.YELLOW);
        // Row 0's first entry takes the first chosen colour and row 1's the second.
        assertEquals("first row, first colour", Color.RED, ((ArrayList) g.rowColors.get(0)).get(0));
        assertEquals(Color.YELLOW, ((ArrayList) g.rowColors.get(1)).get(0));

        // The column menu of the first column's right border inserts and deletes a column.
        g.selIndex = 1;
        // selIndex 1 picks the right border of the first column, whose menu inserts a column (3 to
        // 4 columns).
        menu(g, "showColumnMenu");
        pick(g.popupMenu, "Insert Col");
        assertEquals(4, g.colCount);
        menu(g, "showColumnMenu");
        pick(g.popupMenu, "Delete Col");
        // Deleting a column asks for confirmation first; afterwards both colCount and row 0's cell
        // list are back to 3.
        accept(g.confirmDialog);
        assertEquals(3, g.colCount);
        assertEquals(3, ((ArrayList) g.rows.get(0)).size());
    }

    @Test
    public void tapsIntoTheTableReachItWithTheTwoRowToolbar() throws Exception {
        DocumentView d = openWord();
        // compact is set on this screen, so the toolbar has two rows and the table must still be
        // reachable by taps.
        assertTrue("two-row toolbar", d.compact);
        press(d.lineSpacingButton);
        new TableSizeCallback(new TableTouchListener(d)).onCellSelected((short) 2, (short) 3);
        idle();
        Grid g = (Grid) d.pageView.currentLayout;
        PageView pv = d.pageView;
        // Page coordinates are unzoomed: top adds the top inset to the current page's offset, and
        // every point is then multiplied by zoom to give view pixels.
        float z = pv.zoom, top = pv.topInset + (Integer) pv.pageOffsets.get(pv.currentPageIndex);
        float border = (pv.leftInset + (Short) g.colOffsets.get(1)) * z;
        // Middle of the first row, which assumes rowOffsets[0] is 0. With rowOffsets 0, 40, 80,
        // row1 is top+20 and row2 is top+60, each times zoom.
        float row1 = (top + (Short) g.rowOffsets.get(1) / 2f) * z;
        float row2 = (top + ((Short) g.rowOffsets.get(1) + (Short) g.rowOffsets.get(2)) / 2f) * z;
        // Each tap selects the cell it falls in.
        tap(pv, border + 40 * z, row2);
        // These single taps are spaced apart, unlike the quick pair at the end that opens the
        // column menu.
        idle(600);
        // Forty units left of the first column's right border on row 1 falls in cell (0,0).
        tap(pv, border - 40 * z, row1);
        assertEquals(0, g.curRow);
        assertEquals(0, g.curCol);
        idle(600);
        // Two quick taps on the first column's right border open its menu.
        tap(pv, border, row2);
        tap(pv, border, row2);
        // The popup the double tap opened is the one pick searches.
        pick(g.popupMenu, "Insert Col");
        assertEquals(4, g.colCount);
    }
}
