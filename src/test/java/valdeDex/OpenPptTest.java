/*
 * Builds legacy binary .ppt files with Apache POI's HSLF API in the card folder, opens them in the
 * editor through an ACTION_VIEW intent, and checks what the editor shows. One test uses two text
 * slides to check the page label and moving to the next page. The other puts two different PNG
 * pictures on one slide and checks that each picture element's file holds exactly the bytes
 * written for it, in order.
 */
package valdeDex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.apache.poi.hslf.model.Picture;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.TextBox;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.junit.Test;

public class OpenPptTest extends PptTestBase {

    @Test
    public void opensPptMadeWithHslf() throws Exception {
        SlideShow show = new SlideShow();
        for (String text : new String[] {"First", "Second"}) {
            Slide slide = show.createSlide();
            TextBox box = new TextBox();
            box.setText(text);
            // Rectangle takes x, y, width and height, and the anchor only has to place the box on
            // the slide.
            box.setAnchor(new Rectangle(100, 100, 300, 50));
            slide.addShape(box);
        }
        File file = new File(sdcard, "old.ppt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            show.write(out);
        }
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        // Waits for the editor instance to report both slides before reading anything from it.
        waitFor("opened", () -> PptView.instance != null && PptView.instance.pageCount == 2);
        PptView ppt = PptView.instance;
        assertEquals("1/2", label(ppt));
        // Each slide holds one text box, so slideText gives its text followed by one newline.
        assertEquals("First\n", slideText(ppt));
        press(ppt.nextPageButton);
        assertEquals("Second\n", slideText(ppt));
    }

    @Test
    public void showsEachPictureOfPpt() throws Exception {
        SlideShow show = new SlideShow();
        Slide slide = show.createSlide();
        byte[][] images = new byte[2][];
        for (int i = 0; i < 2; i++) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            // One pixel set to red or blue makes the two PNGs differ, so a swapped or repeated
            // picture fails the byte comparison.
            image.setRGB(0, 0, i == 0 ? Color.RED.getRGB() : Color.BLUE.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            images[i] = png.toByteArray();
            Picture picture = new Picture(show.addPicture(images[i], Picture.PNG));
            // The anchors sit 200 apart, at x 100 and 300 and each 100 wide, so the pictures do
            // not overlap.
            picture.setAnchor(new Rectangle(100 + 200 * i, 100, 100, 100));
            slide.addShape(picture);
        }
        File file = new File(sdcard, "pictures.ppt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            show.write(out);
        }
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        waitFor("opened", () -> PptView.instance != null && PptView.instance.pageCount == 1
                && PptView.instance.progressDialog == null);
        PptView ppt = PptView.instance;
        assertEquals(2, ppt.pageView.objects.size());
        for (int i = 0; i < 2; i++) {
            // Objects are expected in the order the pictures were added, and each PictureElement's
            // file is compared byte for byte with the PNG made for it.
            assertArrayEquals("picture " + i, images[i], Files.readAllBytes(((PictureElement) ppt.pageView.objects.get(i)).file.toPath()));
        }
    }
}
