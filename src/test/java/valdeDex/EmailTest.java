/*
 * Tests for mailing a presentation as an attachment, using the PptTestBase helpers. After the
 * attach button is pressed, the editor starts a chooser wrapping an ACTION_SEND whose EXTRA_STREAM
 * names a written .pptx, and the tests open that file as a zip to check its slides. Other tests
 * check that a failed write shows the save-error toast and starts no activity, and that mailing a
 * reopened deck leaves its saved file's bytes unchanged.
 */
package valdeDex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Shadows;

public class EmailTest extends PptTestBase {

    @Test
    public void attachesThePresentationAsPptx() throws Exception {
        PptView ppt = openEditor();
        typeBox(ppt, "Mail");
        press(ppt.emailAttachButton);
        // A one-element array lets the polling lambda store the intent it finds, because a local
        // captured by a lambda must be effectively final.
        Intent[] chooser = new Intent[1];
        waitFor("mail started", () -> (chooser[0] = Shadows.shadowOf(office).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri's path is used directly as a file path, so the attachment is expected to
        // be a file Uri.
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // A deck that was never saved is mailed as Untitled.pptx, and its single slide is
        // slide1.xml.
        assertEquals("Untitled.pptx", file.getName());
        try (ZipFile zip = new ZipFile(file)) {
            assertNotNull(zip.getEntry("ppt/slides/slide1.xml"));
        }
    }

    @Test
    public void failedWriteShowsTheSaveErrorAndMailsNothing() throws Exception {
        File pic = new File(sdcard, "gone.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        PptView ppt = openEditor();
        press(ppt.addPictureButton);
        pickFile("gone.png");
        waitFor("picture added", () -> ppt.pageView.objects.size() == 1);
        // Deleting the picture's source file after it is added is what makes the later write fail.
        Files.delete(pic.toPath()); // its file is gone by the time the deck is written
        press(ppt.emailAttachButton);
        // Polls until no EmailAttachThread is alive, so the attach work has finished before the
        // toast is checked.
        waitFor("attach ended", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof EmailAttachThread));
        idle();
        assertEquals("An error occured while Saving this file, please try again", lastToast());
        assertNull(Shadows.shadowOf(office).getNextStartedActivity());
    }

    @Test
    public void mailingAnOpenedDeckLeavesItsFileAlone() throws Exception {
        PptView ppt = openEditor();
        typeBox(ppt, "Kept");
        PptView again = saveAndReopen(ppt, "kept");
        File kept = new File(sdcard, "kept.pptx");
        // The saved bytes are captured before the unsaved change, so they can be compared at the
        // end.
        byte[] saved = Files.readAllBytes(kept.toPath());
        press(again.newPageButton); // not saved
        press(again.emailAttachButton);
        Intent[] chooser = new Intent[1];
        // Polling also requires ACTION_CHOOSER, so any other started activity that is taken from
        // the queue is skipped.
        waitFor("mail started", () -> (chooser[0] = Shadows.shadowOf(office).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("kept.pptx", file.getName());
        try (ZipFile zip = new ZipFile(file)) {
            // slide2.xml shows that the unsaved new page went into the mailed copy, which still
            // carries the deck's own name.
            assertNotNull(zip.getEntry("ppt/slides/slide2.xml"));
        }
        office.refreshLayout(); // back home
        idle(1000);
        assertArrayEquals("the user's file is neither overwritten nor deleted", saved, Files.readAllBytes(kept.toPath()));
    }
}
