/*
 * Checks that a collapsed alignment group in the spreadsheet editor stays collapsed: the group is
 * hidden, the editor is left for the home screen and reopened, and the group is still detached
 * while bold stays attached.
 */
package app.sheet;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class ToolbarTest extends SheetTestBase {

    @Test
    public void hiddenGroupStaysHiddenNextTime() throws Exception {
        ExcelEditorView e = openExcel();
        ViewGroup align = (ViewGroup) e.alignRightButton.getParent();
        assertNotNull("align group shown", align);
        // The group's first child collapses it, taking the align buttons out of the view tree.
        press(align.getChildAt(0));
        assertNull("align group hidden", e.alignRightButton.getParent());
        press(e.backButton);
        idle(1500);
        waitFor("the home screen", () -> editor() == null);
        tapExcel();
        assertNull("still hidden", editor().alignRightButton.getParent());
        assertNotNull(editor().boldButton.getParent());
    }
}
