package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackgroundTest extends PptTestBase {

    @Test
    public void fillColourKeptOnSave() {
        PptView ppt = openEditor();
        press(ppt.fillButton);
        pickGrid(3);
        assertTrue(ppt.pageView.background instanceof SolidBackground);
        int color = ((SolidBackground) ppt.pageView.background).color;
        PptView again = saveAndReopen(ppt, "filled");
        assertTrue(again.pageView.background instanceof SolidBackground);
        assertEquals(Integer.toHexString(color), Integer.toHexString(((SolidBackground) again.pageView.background).color));
    }
}
