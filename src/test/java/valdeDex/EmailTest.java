package valdeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Shadows;

public class EmailTest extends PptTestBase {

    @Test
    public void attachesThePresentationAsPptx() throws Exception {
        PptView ppt = openEditor();
        typeBox(ppt, "Mail");
        press(ppt.emailAttachButton);
        Intent[] chooser = new Intent[1];
        waitFor("mail started", () -> (chooser[0] = Shadows.shadowOf(office).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("Untitled.pptx", file.getName());
        try (ZipFile zip = new ZipFile(file)) {
            assertNotNull(zip.getEntry("ppt/slides/slide1.xml"));
        }
    }
}
