/*
 * Checks the editor toolbar's collapsible tool groups and its keyboard button. Collapsing the font
 * group takes its buttons out of the view tree, and the collapse is kept after going back to the
 * main screen and opening the editor again through the gallery. The help dialog shows every tool
 * for as long as it is open, and the group collapses again when help is dismissed. A separate test
 * checks that the keyboard button shows and hides the soft input.
 */
package valdeDex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

import sibling.Office.dialog.ToolbarHelpDialog;

public class ToolbarTest extends PptTestBase {

    @Test
    public void groupCollapsesStaysCollapsedAndHelpShowsAll() {
        PptView ppt = openEditor();
        ViewGroup fontGroup = (ViewGroup) ppt.boldButton.getParent();
        press(fontGroup.getChildAt(0)); // the group's toggle
        // A collapsed group takes its buttons out of the view tree, so boldButton has no parent.
        assertNull(ppt.boldButton.getParent());

        press(ppt.backToMainButton);
        idle(1000);
        // tapGallery gives a new editor, and the collapsed state must carry over into it.
        ppt = tapGallery();
        assertNull("collapsed group kept", ppt.boldButton.getParent());

        press(ppt.helpButton);
        assertNotNull(ToolbarHelpDialog.currentInstance);
        assertNotNull("help shows every tool", ppt.boldButton.getParent());
        ToolbarHelpDialog.currentInstance.dismiss();
        idle(2000);
        assertNull("collapsed again after help", ppt.boldButton.getParent());
    }

    @Test
    public void keyboardButtonShowsAndHidesTheSoftInput() {
        PptView ppt = openEditor();
        office.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true); // the IME serves the focused editor
        idle();
        // The shadow of ppt's InputMethodManager records whether the soft input is showing.
        org.robolectric.shadows.ShadowInputMethodManager ime = org.robolectric.Shadows.shadowOf(ppt.inputMethod);
        // The same button toggles: the first press shows the soft input and the second hides it.
        press(ppt.keyboardButton);
        assertTrue(ime.isSoftInputVisible());
        press(ppt.keyboardButton);
        assertFalse(ime.isSoftInputVisible());
    }
}
