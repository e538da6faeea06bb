package valdeDex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EditTest extends PptTestBase {

    @Test
    public void copyCutPasteSelectAll() {
        PptView ppt = openEditor();
        typeBox(ppt, "Copy me");
        press(ppt.selectAllButton);
        press(ppt.copyButton); // ends the selection
        press(ppt.pasteButton);
        assertEquals("Copy meCopy me\n", slideText(ppt));
        press(ppt.selectAllButton);
        press(ppt.cutButton);
        assertEquals("\n", slideText(ppt));
        press(ppt.pasteButton);
        assertEquals("Copy meCopy me\n", slideText(ppt));
    }
}
