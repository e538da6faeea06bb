package valdeDex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import org.junit.Test;

import sibling.Office.dialog.ToolbarHelpDialog;

public class ToolbarTest extends PptTestBase {

    @Test
    public void groupCollapsesStaysCollapsedAndHelpShowsAll() {
        PptView ppt = openEditor();
        ViewGroup fontGroup = (ViewGroup) ppt.boldButton.getParent();
        press(fontGroup.getChildAt(0)); // the group's toggle
        assertNull(ppt.boldButton.getParent());

        press(ppt.backToMainButton);
        idle(1000);
        ppt = tapGallery();
        assertNull("collapsed group kept", ppt.boldButton.getParent());

        press(ppt.helpButton);
        assertNotNull(ToolbarHelpDialog.currentInstance);
        assertNotNull("help shows every tool", ppt.boldButton.getParent());
        ToolbarHelpDialog.currentInstance.dismiss();
        idle(2000);
        assertNull("collapsed again after help", ppt.boldButton.getParent());
    }
}
