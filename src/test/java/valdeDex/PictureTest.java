package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PictureTest extends PptTestBase {

    @Test
    public void pictureFromFileAddedAndSaved() throws Exception {
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(sdcard, "pic.jpg"));
        PptView ppt = openEditor();
        press(ppt.addPictureButton);
        pickFile("pic.jpg");
        waitFor("picture added", () -> ppt.pageView.objects.size() == 1);
        assertTrue(ppt.pageView.objects.get(0) instanceof PictureElement);

        PptView again = saveAndReopen(ppt, "picture");
        assertEquals(1, again.pageView.objects.size());
        assertTrue(again.pageView.objects.get(0) instanceof PictureElement);
    }
}
