package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.LeadingMarginSpan;

import org.junit.Test;

public class TextToolsTest extends PptTestBase {

    private static void assertParagraph(PptView ppt) {
        AlignmentSpan[] align = spans(ppt, AlignmentSpan.class);
        assertTrue("aligned", align.length > 0);
        assertEquals(Layout.Alignment.ALIGN_CENTER, align[0].getAlignment());
        LeadingMarginSpan[] indent = spans(ppt, LeadingMarginSpan.Standard.class);
        assertTrue("indented", indent.length > 0 && indent[0].getLeadingMargin(true) == 50);
        assertEquals("bullet", 1, spans(ppt, pptListSpan.class).length);
    }

    @Test
    public void bulletAlignIndentKeptOnSave() {
        PptView ppt = openEditor();
        typeBox(ppt, "");
        press(ppt.listButton);
        pickGrid(1);
        type("Centered");
        press(ppt.alignCenterButton);
        press(ppt.indentPlusButton);
        press(ppt.indentPlusButton);
        press(ppt.indentMinusButton);
        press(ppt.indentPlusButton);
        assertParagraph(ppt);
        PptView again = saveAndReopen(ppt, "para");
        assertEquals("Centered\n", slideText(again));
        assertParagraph(again);
    }
}
