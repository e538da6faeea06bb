/*
 * Tests paragraph and text tools and checks that their effects survive a save and reopen. One test
 * uses a bullet list, centre alignment and indentation; the other uses text colour, the vertical
 * anchor and the date inserter. Shared helpers check the spans in the slide text and the text
 * boxes' fields, and they run on both the first editor and the reopened one.
 */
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
        // The indent presses (plus, plus, minus, plus) come to two steps in all, and these must
        // give a first-line leading margin of 50.
        assertTrue("indented", indent.length > 0 && indent[0].getLeadingMargin(true) == 50);
        // Exactly one pptListSpan must be present: a single paragraph carries a single bullet.
        assertEquals("bullet", 1, spans(ppt, pptListSpan.class).length);
    }

    @Test
    public void bulletAlignIndentKeptOnSave() {
        PptView ppt = openEditor();
        // The box starts empty so that the list is set before any text; the text typed after it
        // goes into the bulleted paragraph.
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

    private static void assertColourAndAnchor(PptView ppt, int colour) {
        android.text.style.ForegroundColorSpan[] c = spans(ppt, android.text.style.ForegroundColorSpan.class);
        assertTrue("coloured", c.length > 0);
        // Only the low 24 bits, the RGB part, are compared, so a change in alpha alone doesn't
        // fail the check; the last colour span found is the one tested.
        assertEquals(Integer.toHexString(colour & 0xffffff), Integer.toHexString(c[c.length - 1].getForegroundColor() & 0xffffff));
        for (Object o : ppt.pageView.objects) {
            // Every object on the slide must be a TextBoxElement anchored at 1, the value
            // vertical-align grid item 1 sets.
            assertEquals("middle", 1, ((TextBoxElement) o).anchor);
        }
    }

    @Test
    public void colourVerticalAlignAndDate() {
        PptView ppt = openEditor();
        typeBox(ppt, "Tint");
        press(ppt.dateButton);
        // The date dialog's OK button is found by layout: the last child of the dialog's content
        // box is the button row, and OK is its first child.
        android.view.ViewGroup content = lastDialog().findViewById(android.R.id.content);
        android.view.ViewGroup box = (android.view.ViewGroup) content.getChildAt(0);
        press(((android.view.ViewGroup) box.getChildAt(box.getChildCount() - 1)).getChildAt(0)); // ok
        // Only checks that the date made the text longer, so any date format passes.
        assertTrue("date typed", slideText(ppt).length() > "Tint\n".length());
        press(ppt.verticalAlignButton);
        pickGrid(1);
        // Select-all first, so the colour picked next covers the whole text, the date included.
        press(ppt.selectAllButton);
        press(ppt.fillColorView);
        pickGrid(2);
        // The colour expected in the spans is read from blackPaint after the pick, both here and
        // after the reopen.
        int colour = ppt.blackPaint.getColor();
        assertColourAndAnchor(ppt, colour);
        String text = slideText(ppt);
        PptView again = saveAndReopen(ppt, "tint");
        assertEquals(text, slideText(again));
        assertColourAndAnchor(again, colour);
    }
}
