package app.sheet;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;
import sibling.Office.dialog.PatternPickerDialog;
import sibling.Office.pro.R;

/** The fill pattern dialog hands the chosen pattern to the active cell; cancel changes nothing. */
public class FillPatternDialogTest extends SheetTestBase {

    private static View viewOf(View root, String simpleName) {
        for (View v : find(root, View.class)) {
            if (v.getClass().getSimpleName().equals(simpleName)) return v;
        }
        throw new AssertionError(simpleName);
    }

    private View openPatterns(ExcelEditorView sheet) {
        for (View v : find(sheet, View.class)) {
            if (v.getBackground() != null && Shadows.shadowOf(v.getBackground()).getCreatedFromResId() == R.raw.cellpattern) {
                press(v);
                idle(1000);
                return ((PatternPickerDialog) lastDialog()).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no pattern button");
    }

    @Test
    public void chosenPatternReachesTheCell() {
        ExcelEditorView sheet = openExcel();
        viewOf(openPatterns(sheet), "DashedGridView").performClick();
        idle(1000);
        ShapeStyle cell = sheet.gridView.cells[sheet.gridView.curRow][sheet.gridView.curCol];
        assertEquals(3, cell.rotation);
        findText(openPatterns(sheet), "Cancel").performClick();
        idle(1000);
        assertEquals(3, cell.rotation);
    }
}
