/*
 * Drives the document-info and slide-settings dialogs by walking their view trees by child index,
 * switches each to edit mode, fills its text fields and confirms. It then checks the values on the
 * editor, and again after a save and reopen. The indexes follow the dialogs' layout, so a change
 * to their child order breaks these tests.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;

public class InfoTest extends PptTestBase {

    @Test
    public void documentInfoEditedAndSaved() {
        PptView ppt = openEditor();
        press(ppt.infoButton);
        idle(1000);
        // The dialog's container is the first child of its content view, and the container's third
        // child is the button row, where index 2 is edit and index 0 is OK.
        ViewGroup container = (ViewGroup) ((ViewGroup) lastDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) container.getChildAt(2);
        press(buttons.getChildAt(2)); // edit
        List<EditText> fields = find(container, EditText.class);
        fields.get(0).setText("Quarter");
        fields.get(1).setText("Ann");
        // Field 2 is left as it is, and the three fields set here are read back from pageNames at
        // indexes 2, 0 and 3.
        fields.get(3).setText("Sales");
        press(buttons.getChildAt(0)); // ok
        assertEquals("Quarter", ppt.pageNames[2]);

        PptView again = saveAndReopen(ppt, "info");
        assertEquals("Quarter", again.pageNames[2]); // title
        assertEquals("Ann", again.pageNames[0]); // author
        assertEquals("Sales", again.pageNames[3]);
    }

    @Test
    public void slideSizeSetAndSaved() {
        PptView ppt = openEditor();
        press(ppt.settingsButton);
        idle(1000);
        ViewGroup scroll = (ViewGroup) ((ViewGroup) lastDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup content = (ViewGroup) scroll.getChildAt(0);
        // Here the button row is the last child of the scrolled content rather than a fixed index.
        ViewGroup buttons = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        press(buttons.getChildAt(2)); // edit
        List<EditText> fields = find(content, EditText.class);
        fields.get(0).setText("800");
        fields.get(1).setText("600");
        press(buttons.getChildAt(0)); // ok
        // Only the width is checked before saving, and the height is checked after the reopen.
        assertEquals(800, ppt.pageView.slideWidth);

        PptView again = saveAndReopen(ppt, "size");
        assertEquals(800, again.pageView.slideWidth);
        assertEquals(600, again.pageView.slideHeight);
    }
}
