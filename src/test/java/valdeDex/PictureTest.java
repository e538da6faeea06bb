/*
 * Tests for adding pictures and a video to a presentation, then saving and reopening it, using the
 * PptTestBase helpers. Each test writes its images to the card with ImageIO, picks them through
 * the file picker or a gallery grid, and waits until pageView.objects grows before saving. The
 * saved .pptx is checked as a zip: it must hold a png media part, its XML must stay well formed
 * when names contain '&', and two same-named pictures from different folders must each keep their
 * own file. The nested Gallery provider serves one row and pic.jpg for the gallery test.
 */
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
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(sdcard, "pic.png"));
        PptView ppt = openEditor();
        press(ppt.addPictureButton);
        pickFile("pic.png");
        waitFor("picture added", () -> ppt.pageView.objects.size() == 1);
        assertTrue(ppt.pageView.objects.get(0) instanceof PictureElement);

        PptView again = saveAndReopen(ppt, "picture");
        assertEquals(1, again.pageView.objects.size());
        assertTrue(again.pageView.objects.get(0) instanceof PictureElement);
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(sdcard, "picture.pptx"))) {
            // At least one entry under ppt/media must end in .png.
            assertTrue(zip.stream().anyMatch(e -> e.getName().matches("ppt/media/.*\\.png")));
        }
    }

    @Test
    public void pictureAndVideoNamedWithAmpersandSavedAsWellFormedXml() throws Exception {
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(sdcard, "Q&A.png"));
        // The .avi holds 16 zero bytes; only its name and extension matter here.
        java.nio.file.Files.write(new File(sdcard, "Q&A.avi").toPath(), new byte[16]);
        PptView ppt = openEditor();
        // Adding in this order puts the picture at index 0 and the video at index 1. Each pass
        // waits for the count to grow by one before the next pick.
        for (String name : new String[] {"Q&A.png", "Q&A.avi"}) {
            int n = ppt.pageView.objects.size();
            press(ppt.addPictureButton);
            pickFile(name);
            waitFor(name + " added", () -> ppt.pageView.objects.size() == n + 1);
        }

        PptView again = saveAndReopen(ppt, "video");
        assertEquals("Q&A.png", ((PictureElement) again.pageView.objects.get(0)).file.getName());
        assertEquals("Q&A.avi", ((VideoShape) again.pageView.objects.get(1)).file.getName());
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(sdcard, "video.pptx"))) {
            for (String part : new String[] {"ppt/slides/slide1.xml", "ppt/slides/_rels/slide1.xml.rels"}) {
                // parse throws if a part is not well-formed XML, so a raw '&' from a file name in
                // either the slide or its relationships would fail the test.
                javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip.getInputStream(zip.getEntry(part)));
            }
        }
    }

    @Test
    public void picturesOfOneNameFromTwoFoldersBothSaved() throws Exception {
        new File(sdcard, "sub").mkdir();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(sdcard, "pic.png"));
        // The two pictures differ in width, 16 and 8, so the reopened deck can show which file
        // each one points to.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(sdcard, "sub/pic.png"));
        PptView ppt = openEditor();
        press(ppt.addPictureButton);
        pickFile("pic.png");
        waitFor("first picture added", () -> ppt.pageView.objects.size() == 1);
        press(ppt.addPictureButton);
        // The first pick enters the sub folder, and the second picks the picture inside it.
        pickFile("sub");
        pickFile("pic.png");
        waitFor("second picture added", () -> ppt.pageView.objects.size() == 2);

        press(ppt.saveAsButton); // the dialog opens in sub, where the last picture was picked
        saveAs("twins");
        File file = new File(sdcard, "sub/twins.pptx");
        // Waits until the file has content and the progress dialog is gone, so the reopen does not
        // read a partial write.
        waitFor("saved", () -> file.length() > 0 && ppt.progressDialog == null);
        start(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.fromFile(file)));
        // Waits for a new PptView instance, not the original one, that holds both objects and has
        // finished loading.
        waitFor("opened", () -> PptView.instance != null && PptView.instance != ppt
                && PptView.instance.pageView.objects.size() == 2 && PptView.instance.progressDialog == null);
        File second = ((PictureElement) PptView.instance.pageView.objects.get(1)).file;
        // A width of 8 proves that the second picture still refers to sub/pic.png and was not
        // replaced by the first file of the same name.
        assertEquals("the second picture shows its own file", 8, ImageIO.read(second).getWidth());
    }

    /** The device gallery (MediaStore images) holding one picture, pic.jpg on the card. */
    public static class Gallery extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Whatever the query, it returns one row with _id 1, which is the only picture the grid
         * offers.
         */
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_id"});
            c.addRow(new Object[] {1L});
            return c;
        }
        @Override public android.os.ParcelFileDescriptor openFile(android.net.Uri u, String mode) throws java.io.FileNotFoundException {
            // Every Uri opens the same pic.jpg from external storage, read-only.
            return android.os.ParcelFileDescriptor.open(new File(android.os.Environment.getExternalStorageDirectory(), "pic.jpg"),
                    android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(android.net.Uri u) { return "image/jpeg"; }
        /**
         * insert, delete and update change nothing; they return null or 0.
         */
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pictureFromGalleryAddedAndSaved() throws Exception {
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(sdcard, "pic.jpg"));
        // Registers Gallery under the authority "media", so requests for that authority reach it.
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        PptView ppt = openEditor();
        press(ppt.galleryButton);
        // Grid position 0 is the provider's single row.
        pickGrid(0);
        waitFor("picture added", () -> ppt.pageView.objects.size() == 1);
        assertTrue(ppt.pageView.objects.get(0) instanceof PictureElement);

        PptView again = saveAndReopen(ppt, "clipart");
        assertEquals(1, again.pageView.objects.size());
        assertTrue(again.pageView.objects.get(0) instanceof PictureElement);
    }
}
