/*
 * Sets a slide background with the fill and gradient buttons and checks that each survives a save
 * and reopen. Colours are compared as hex strings, so a failure shows readable values.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackgroundTest extends PptTestBase {

    @Test
    public void fillColourKeptOnSave() {
        PptView ppt = openEditor();
        press(ppt.fillButton);
        // Any grid colour will do; the test only needs it to be kept.
        pickGrid(3);
        assertTrue(ppt.pageView.background instanceof SolidBackground);
        int color = ((SolidBackground) ppt.pageView.background).color;
        PptView again = saveAndReopen(ppt, "filled");
        assertTrue(again.pageView.background instanceof SolidBackground);
        assertEquals(Integer.toHexString(color), Integer.toHexString(((SolidBackground) again.pageView.background).color));
    }

    @Test
    public void gradientApprovedAndKeptOnSave() {
        PptView ppt = openEditor();
        press(ppt.gradientButton);
        tap(ppt.pageView, ppt.pageView.getWidth() - 3, ppt.pageView.getHeight() - 3); // approve, bottom right
        assertTrue(ppt.pageView.background instanceof GradientBackground);
        GradientBackground g = (GradientBackground) ppt.pageView.background;
        PptView again = saveAndReopen(ppt, "gradient");
        assertTrue(again.pageView.background instanceof GradientBackground);
        // Only the gradient's end colour is compared after reopening.
        assertEquals(Integer.toHexString(g.endColor), Integer.toHexString(((GradientBackground) again.pageView.background).endColor));
    }
}
