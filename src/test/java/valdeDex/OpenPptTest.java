package valdeDex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;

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
            box.setAnchor(new Rectangle(100, 100, 300, 50));
            slide.addShape(box);
        }
        File file = new File(sdcard, "old.ppt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            show.write(out);
        }
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        waitFor("opened", () -> PptView.instance != null && PptView.instance.pageCount == 2);
        PptView ppt = PptView.instance;
        assertEquals("1/2", label(ppt));
        assertEquals("First\n", slideText(ppt));
        press(ppt.nextPageButton);
        assertEquals("Second\n", slideText(ppt));
    }
}
