/*
 * Checks that character formats applied with the editor's toolbar become Android spans on the
 * first paragraph of the first text box, and that they survive a save as .pptx and a reopen. It
 * also checks that a style preset records the typing style and reapplies it to a selection, and
 * that a chosen font is kept as a typeFaceSpan. Each test builds its slide with PptTestBase
 * helpers, so the order matters: a box must be typed before its text is selected and formatted.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;

public class FormatTest extends PptTestBase {

    /**
     * True when any StyleSpan on the first paragraph has exactly this style, so a single combined
     * BOLD_ITALIC span would match neither BOLD nor ITALIC.
     */
    private static boolean style(PptView ppt, int style) {
        for (StyleSpan s : spans(ppt, StyleSpan.class)) {
            if (s.getStyle() == style) {
                return true;
            }
        }
        return false;
    }

    private static void assertFormats(PptView ppt) {
        assertTrue("bold", style(ppt, Typeface.BOLD));
        assertTrue("italic", style(ppt, Typeface.ITALIC));
        // Underline, strike and size only need one span of their type to be present, and the size
        // value itself is not checked.
        assertTrue("underline", spans(ppt, UnderlineSpan.class).length > 0);
        assertTrue("strike", spans(ppt, StrikethroughSpan.class).length > 0);
        assertTrue("size", spans(ppt, AbsoluteSizeSpan.class).length > 0);
    }

    @Test
    public void boldItalicUnderlineStrikeSizeKeptOnSave() {
        PptView ppt = openEditor();
        typeBox(ppt, "Styled");
        press(ppt.selectAllButton);
        press(ppt.boldButton);
        press(ppt.italicButton);
        press(ppt.underlineButton);
        press(ppt.strikeButton);
        press(ppt.fontUpButton);
        assertFormats(ppt);
        PptView again = saveAndReopen(ppt, "styled");
        // The saved box reads back as one line: "Styled" plus the newline that slideText adds
        // after each box.
        assertEquals("Styled\n", slideText(again));
        assertFormats(again);
    }

    @Test
    public void stylePresetSavedAndApplied() {
        PptView ppt = openEditor();
        typeBox(ppt, "Plain");
        assertTrue(!style(ppt, Typeface.BOLD));
        // With nothing selected, bold sets the style for typing, and the preset added next records
        // that style.
        press(ppt.boldButton); // typing style bold, no selection
        press(ppt.presetButton);
        pickGrid(0); // Add Style To Pressets
        input("Heading");
        press(ppt.selectAllButton);
        press(ppt.presetButton);
        pickGrid(0); // Heading
        assertTrue("preset made it bold", style(ppt, Typeface.BOLD));
    }

    @Test
    public void fontChosenAndKeptOnSave() {
        PptView ppt = openEditor();
        typeBox(ppt, "Typed");
        press(ppt.selectAllButton);
        press(ppt.fontLabel);
        pickGrid(1); // Arial, after Default
        // fontName holds the font's file name, Arial.ttf for the second grid cell, and the same
        // value must be read back from the reopened file.
        assertEquals("Arial.ttf", spans(ppt, sibling.Office.pro.typeFaceSpan.class)[0].fontName);
        PptView again = saveAndReopen(ppt, "font");
        assertEquals("Arial.ttf", spans(again, sibling.Office.pro.typeFaceSpan.class)[0].fontName);
    }
}
