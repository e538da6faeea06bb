/*
 * Starts the app with VIEW intents for file, http and content URIs, then checks which editor
 * opens, where downloads land and which toast appears when the source fails. The tests that expect
 * success build the same one-cell .xls with Apache POI, so success shows as office.sheetEditor
 * becoming non-null. Web sources come from a JDK HttpServer on a free loopback port, and content
 * sources come from SharingProvider, which Robolectric registers under a fixed authority. The last
 * tests check the manifest's VIEW filter and that the start does not wait for a download.
 */
package sibling.Office.pro;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.Gallery;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ViewIntentTest extends OfficeTestBase {

    /**
     * Writes a workbook with one sheet "S" whose first cell holds "hello" into memory, so that
     * each test serves or stores identical bytes without a fixture file.
     */
    private static byte[] workbook() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        wb.createSheet("S").createRow(0).createCell(0).setCellValue("hello");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        return out.toByteArray();
    }

    @Test
    public void escapedPathOpensInTheEditorOfItsExtension() throws Exception {
        File f = new File(sdcard, "my book.xls");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(workbook());
        }
        // The URI escapes the space as %20. The storage's previousDir must equal the real file,
        // which shows the path is decoded before the file is opened, and the .xls extension picks
        // the sheet editor.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + sdcard.getPath() + "/my%20book.xls")));
        waitFor("the sheet editor", () -> office.sheetEditor != null);
        assertEquals(f, office.storage.previousDir);
    }

    @Test
    public void urlIsDownloadedFirst() throws Exception {
        byte[] xls = workbook();
        // Port 0 lets the system choose a free port, which the URI then reads back through
        // getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] hits = { 0 };
        http.createContext("/files/web.xls", ex -> {
            hits[0]++;
            ex.sendResponseHeaders(200, xls.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(xls);
            }
        });
        http.start();
        try {
            start(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://127.0.0.1:" + http.getAddress().getPort() + "/files/web.xls")));
            // the download is opened from AO Temp, then removed once the sheet has read it
            File temp = new File(sdcard, "AO Temp/web.xls");
            // hits must be exactly 1, so the file is fetched once. The temporary copy is deleted
            // once the sheet has loaded, and the assertion after this shows that the AO Temp
            // folder itself is kept.
            waitFor("the downloaded workbook to load", () -> office.sheetEditor != null && hits[0] == 1 && !temp.exists());
            assertTrue(temp.getParentFile().isDirectory());
        } finally {
            http.stop(0);
        }
    }

    /** A download that breaks off midway is not opened as if it were whole. */
    @Test
    public void brokenDownloadGivesItsToast() throws Exception {
        byte[] xls = workbook();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/files/cut.xls", ex -> {
            // chunked, and the connection drops before the last chunk
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(xls, 0, xls.length / 2);
            ex.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        http.start();
        try {
            start(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://127.0.0.1:" + http.getAddress().getPort() + "/files/cut.xls")));
            waitFor("the error", () -> lastToast() != null);
            // The failure must produce the generic access message, no sheet editor, and the home
            // screen, which is detected by a Gallery in the window.
            assertEquals(office.resources.getString(R.string.Couldntaccessthisfile), lastToast());
            assertNull(office.sheetEditor);
            assertFalse("home screen shown", find(office.getWindow().getDecorView(), Gallery.class).isEmpty());
        } finally {
            http.stop(0);
        }
    }

    /** Another app's provider that shares one file, as a mail or file app does. */
    public static class SharingProvider extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider itself, so each test sets the file
         * here before the provider is used.
         */
        static File shared;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row with only DISPLAY_NAME. That name, ending in ".xls", is the only
            // place the app can learn the file type, since getType returns null.
            MatrixCursor c = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
            c.addRow(new Object[] { shared.getName() });
            return c;
        }

        @Override
        public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Gives a read-only descriptor over the whole file, from offset 0 to its length.
            return new AssetFileDescriptor(ParcelFileDescriptor.open(shared, ParcelFileDescriptor.MODE_READ_ONLY), 0, shared.length());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contentUriIsCopiedThenOpened() throws Exception {
        SharingProvider.shared = File.createTempFile("shared", ".xls");
        try (FileOutputStream out = new FileOutputStream(SharingProvider.shared)) {
            out.write(workbook());
        }
        // Registers the provider under "mail.attachments", the authority of the content URI
        // started next.
        Robolectric.setupContentProvider(SharingProvider.class, "mail.attachments");
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://mail.attachments/1")));
        waitFor("the shared workbook to open in the sheet editor", () -> office.sheetEditor != null);
        // No toast means the copy and the open went through without the error path firing.
        assertNull(lastToast());
    }

    @Test
    public void unreadableUriGivesItsToast() {
        // No provider is registered for this authority. The toast is checked straight after start
        // with no waitFor, so the failure is reported before start returns.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://nobody.here/file.xls")));
        assertEquals(office.resources.getString(R.string.Couldntaccessthisfile), lastToast());
        assertNull(office.sheetEditor);
    }

    /** The VIEW filter offers the program only the types an editor opens: a .csv has no VIEW branch. */
    @Test
    public void viewFilterLeavesCsvOut() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Resolves against the manifest's intent filters: exactly one activity matches a .docx
        // path and none matches a .csv path.
        assertEquals(1, pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.docx")), 0).size());
        assertEquals(0, pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.csv")), 0).size());
    }

    /** The start does not wait for a web download: the screen is up before the file comes, then it opens. */
    @Test
    public void urlDownloadsAfterTheStart() throws Exception {
        byte[] xls = workbook();
        CountDownLatch release = new CountDownLatch(1);
        boolean[] served = { false };
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/files/slow.xls", ex -> {
            try {
                // The handler blocks for up to 5 seconds until the test releases the latch, which
                // keeps the response from arriving until after start returns.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            ex.sendResponseHeaders(200, xls.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(xls);
            }
            served[0] = true;
        });
        http.start();
        try {
            start(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://127.0.0.1:" + http.getAddress().getPort() + "/files/slow.xls")));
            // served is still false here, which proves start returned while the handler was still
            // waiting. countDown then lets the response through so the load can finish.
            assertFalse("the start waited for the download", served[0]);
            release.countDown();
            waitFor("the downloaded workbook to load", () -> office.sheetEditor != null);
        } finally {
            http.stop(0);
        }
    }
}
