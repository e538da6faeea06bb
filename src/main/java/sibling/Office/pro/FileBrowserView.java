/*
 * A GridView that lists one directory at a time, with a list of extensions chosen for each mode,
 * and that can also create folders and copy or move files. Each browse method sets fileTypeMode,
 * filterId and extensionFilter, makes currentDir the listingDir and calls refreshListing.
 * refreshListing scans that directory through an EntryCollector and installs a new
 * FileListAdapter. navigateTo and createFolder use fileTypeMode to pick the browse method that
 * relists, then set operationDone and notify a lock held by an editor view, so a thread waiting on
 * that lock can resume. The icons live in static fields of FileListAdapter, which loadIcons fills
 * and recycleIcons clears.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.GridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import sibling.Office.dialog.ResultListener;
import app.sheet.ExcelEditorView;
import valdeDex.PptView;
import jalraBex.PaintView2;

public class FileBrowserView
extends GridView {
    /**
     * Directory being shown. refreshListing sets it from listingDir, and each browse method falls
     * back to externalStorageDir while it is null.
     */
    public volatile File currentDir = null;
    public volatile File selectedDir;
    public volatile File backupDir;
    public volatile File previousDir;
    public volatile File tempDir;
    /** The file the long-press menu copied or cut, waiting for Paste; setting one clears the other. */
    File copiedFile, cutFile;
    /**
     * Cleared at the start of each refreshListing; navigateTo and createFolder set it after
     * relisting, just before they notify a waiting lock.
     */
    public volatile boolean operationDone;
    /**
     * Filled by the EntryCollector during refreshListing and handed to the new adapter, then
     * cleared and set to null before refreshListing returns, so outside that call both lists are
     * null.
     */
    ArrayList fileEntries;
    ArrayList folderEntries;
    /**
     * Reset to null by every browse method except browseDocuments; setSearchQuery stores it before
     * it relists or filters.
     */
    String searchQuery;
    /**
     * Directory that refreshListing lists; each browse method copies currentDir into it first.
     * While it is null, refreshListing does nothing.
     */
    File listingDir;
    String[] extensionFilter;
    /**
     * Set true only by browseCsv; every other browse method sets it false.
     */
    boolean atRoot;
    /**
     * Passed to each new FileListAdapter. Some modes share a value: browseImages, browseMedia,
     * browseVideos and browsePictures all use 24.
     */
    volatile byte filterId;
    /**
     * True from setSearchView until the next refreshListing. While it is set, startTask does
     * nothing and setSearchQuery filters the adapter instead of relisting.
     */
    boolean searchMode;
    ResultListener loadTask;
    Context context;
    InfoDialog callback;
    public final File externalStorageDir;
    /**
     * Saved grid positions as Integers; refreshListing scrolls to the last one, but only from the
     * second listing onward.
     */
    ArrayList positionHistory;
    /**
     * False until the first refreshListing, so the first listing never jumps to a saved position.
     */
    boolean positionRestored = false;
    /**
     * refreshListing releases and replaces it on every relist; setSearchView swaps in a search
     * adapter.
     */
    volatile FileListAdapter adapter;
    /**
     * Set by the browse methods: 0 browseCsv, 1 browseImages, 2 browseDocuments and
     * browseWordDocs, 3 browseMedia, 4 browseSpreadsheets, 5 browsePdf, 6 browseTtf, 7
     * browsePresentations, 8 browseVideos, 10 browsePaintFiles, 11 browsePictures. navigateTo and
     * createFolder switch on it.
     */
    volatile byte fileTypeMode;
    /**
     * Whether one of the constructor's probe paths is a directory; passed to every new
     * FileListAdapter.
     */
    private boolean externalSdFound;
    /**
     * The first probe path that is a directory, or the last path tried when none is.
     */
    File externalSdDir;

    public FileBrowserView(Context context) throws IOException {
        super(context);
        // "mounted" is the state Environment reports for readable and writable storage; any other
        // state throws, so no view is built without that storage.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            throw new IOException();
        }
        // Four fixed paths are tried in order, and the first that is a directory wins; later
        // probes run only while nothing has been found.
        try {
            this.externalSdDir = new File("/mnt/sdcard/external_sd/");
            this.externalSdFound = this.externalSdDir.isDirectory();
            if (!this.externalSdFound) {
                this.externalSdDir = new File("/mnt/sdcard-ext/");
                this.externalSdFound = this.externalSdDir.isDirectory();
            }
            if (!this.externalSdFound) {
                this.externalSdDir = new File("/mnt/sdcard/sdcard-ext/");
                this.externalSdFound = this.externalSdDir.isDirectory();
            }
            if (!this.externalSdFound) {
                this.externalSdDir = new File("/mnt/sdcard/sd/");
                this.externalSdFound = this.externalSdDir.isDirectory();
            }
        }
        catch (Throwable e) {
            // Any Throwable while probing, such as a security error, counts as no external card.
            this.externalSdFound = false;
        }
        this.context = context;
        this.externalStorageDir = Environment.getExternalStorageDirectory();
        this.positionHistory = new ArrayList();
        this.setFocusableInTouchMode(true);
        this.setClickable(true);
        // loadIcons and the background colour both read MainOffice.instance, so it must exist
        // before this view is built.
        this.loadIcons();
        this.setBackgroundColor(MainOffice.instance.backColor);
        this.setMinimumHeight(350);
        this.setVerticalFadingEdgeEnabled(true);
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        PageItemLongClickListener pageItemLongClickListener = new PageItemLongClickListener(this);
        this.setOnItemLongClickListener(pageItemLongClickListener);
        FileListItemClickListener listItemClickListener = new FileListItemClickListener(this);
        this.setOnItemClickListener(listItemClickListener);
    }

    /**
     * Walks dir depth first and skips any path that starts with /sys, which also covers /system.
     * The FileSearchFilter receives fileList, dirList and a fresh subdirs list; after dir.list
     * returns, each File left in subdirs is searched the same way, so recursion depth follows
     * folder depth.
     */
    final void collectFiles(File dir, ArrayList fileList, ArrayList dirList) {
        String path = dir.getAbsolutePath();
        if (path.indexOf("/sys") == 0) {
            return;
        }
        ArrayList<File> subdirs = new ArrayList<File>();
        dir.list(new FileSearchFilter(this, subdirs, fileList, dirList));
        for (File fileCaptor : subdirs) {
            this.collectFiles(fileCaptor, fileList, dirList);
        }
    }

    /**
     * For a plain file, writes its bytes to a file of the same name inside dstFile, or inside
     * dstFile's parent when dstFile is not a directory, overwriting any existing file there, and
     * returns true. A directory is moved with renameTo instead, and the result of the rename is
     * returned. Example: copyFile(/a/b.txt, /c/d.txt) writes /c/b.txt.
     */
    final boolean copyFile(File srcFile, File dstFile) throws IOException {
        FileOutputStream instanceCaptor;
        FileInputStream reader;
        if (!srcFile.isDirectory()) {
            reader = new FileInputStream(srcFile);
            if (!dstFile.isDirectory()) {
                dstFile = dstFile.getParentFile();
            }
            instanceCaptor = new FileOutputStream(new File(dstFile, srcFile.getName()));
            // Copies in 1024-byte chunks until read returns -1 at end of stream; only the bytes
            // actually read are written.
            byte[] transferBuffer = new byte[1024];
            int transferLength = reader.read(transferBuffer);
            while (transferLength != -1) {
                instanceCaptor.write(transferBuffer, 0, transferLength);
                transferLength = reader.read(transferBuffer);
            }
            instanceCaptor.flush();
            instanceCaptor.close();
            reader.close();
            return true;
        }
        // A directory is moved rather than copied, into dstFile when dstFile is a directory and
        // otherwise into dstFile's parent.
        if (dstFile.isDirectory()) {
            return srcFile.renameTo(new File(dstFile, srcFile.getName()));
        }
        return srcFile.renameTo(new File(dstFile.getParent(), srcFile.getName()));
    }

    /**
     * Decodes each raw icon and scales it to a square of buttonScale * 64 / 50 pixels, truncated
     * to int: a buttonScale of 50 gives 64 px and 75 gives 96 px. The results go into
     * FileListAdapter's static fields, so every adapter shares them until recycleIcons runs.
     */
    public void loadIcons() {
        Bitmap bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.ffolder);
        FileListAdapter.folderIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        // createScaledBitmap can return the source itself when the size already matches, so the
        // source is recycled only when a separate bitmap came back; recycling it otherwise would
        // spoil the stored icon.
        if (bmpCaptor != FileListAdapter.folderIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fword);
        FileListAdapter.docIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.docIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fxls);
        FileListAdapter.sheetIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.sheetIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fpdf);
        FileListAdapter.slideIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.slideIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fback);
        FileListAdapter.backIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.backIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fnext);
        // This one icon is scaled without filtering, the last argument being false.
        FileListAdapter.upIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), false);
        if (bmpCaptor != FileListAdapter.upIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fopenf);
        FileListAdapter.menuIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.menuIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fpic);
        FileListAdapter.pdfIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.pdfIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.ftxt);
        FileListAdapter.txtIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.txtIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fcsv);
        FileListAdapter.imageIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.imageIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fxml);
        FileListAdapter.xmlIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.xmlIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.frtf);
        FileListAdapter.rtfIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.rtfIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fsdcard);
        FileListAdapter.sdCardIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.sdCardIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.font);
        FileListAdapter.pptIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.pptIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fppt);
        FileListAdapter.zipIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.zipIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
        bmpCaptor = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fpaint);
        FileListAdapter.apkIcon = Bitmap.createScaledBitmap(bmpCaptor, (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), (int)(MainOffice.instance.buttonScale * 64.0f / 50.0f), true);
        if (bmpCaptor != FileListAdapter.apkIcon) {
            try {
                bmpCaptor.recycle();
            }
            catch (Throwable e) {
            }
        }
    }

    /**
     * Creates folderName inside currentDir and, on success, makes it the current directory. An
     * existing folder raises IllegalArgumentException and a failed mkdir raises a plain Exception;
     * these, and anything thrown while relisting, leave through sneakyThrow even though no throws
     * clause is declared.
     */
    public void createFolder(String folderName) {
        try {
            File newDir = new File(this.currentDir, folderName);
            if (newDir.isDirectory()) {
                throw new IllegalArgumentException();
            }
            if (newDir.mkdir()) {
                // currentDir has to change before the switch, because each browse method lists
                // currentDir.
                this.currentDir = newDir;
            } else {
                throw new Exception();
            }
            // Only modes 2, 4, 5, 7 and 10 relist and wake a waiter; in any other mode the folder
            // is created and entered, but the grid keeps the old listing.
            switch (this.fileTypeMode) {
                case 4: {
                    this.browseSpreadsheets();
                    // Set after the browse call because refreshListing clears it; setting it first
                    // would be undone.
                    this.operationDone = true;
                    // notify wakes one thread waiting on this lock and must run while the lock is
                    // held, hence the synchronized block.
                    synchronized (ExcelEditorView.instance.syncLock) {
                        ExcelEditorView.instance.syncLock.notify();
                    }
                    break;
                }
                case 7: {
                    this.browsePresentations();
                    this.operationDone = true;
                    synchronized (PptView.instance.lock) {
                        PptView.instance.lock.notify();
                    }
                    break;
                }
                case 5: {
                    this.browsePdf();
                    this.operationDone = true;
                    synchronized (DocumentView.trueFlag) {
                        DocumentView.trueFlag.notify();
                    }
                    break;
                }
                case 2: {
                    this.browseDocuments();
                    this.operationDone = true;
                    synchronized (DocumentView.trueFlag) {
                        DocumentView.trueFlag.notify();
                    }
                    break;
                }
                case 10: {
                    this.browsePaintFiles();
                    this.operationDone = true;
                    synchronized (PaintView2.instance.lock) {
                        PaintView2.instance.lock.notify();
                    }
                }
            }
        } catch (Throwable thrown) {
            // The throw before the call tells the compiler that the method ends here; sneakyThrow
            // itself never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps listener in loadTask and starts a StorageScanThread on this view; the request is
     * ignored while search mode is on.
     */
    public void startTask(ResultListener listener) {
        if (!this.searchMode) {
            this.loadTask = listener;
            new StorageScanThread(this).start();
        }
    }

    /**
     * Recycles and nulls every static icon in FileListAdapter. Each recycle has its own try, so a
     * null or failing icon does not stop the rest; the fields stay null until loadIcons runs
     * again.
     */
    public void recycleIcons() {
        try {
            FileListAdapter.folderIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.folderIcon = null;
        try {
            FileListAdapter.docIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.docIcon = null;
        try {
            FileListAdapter.sheetIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.sheetIcon = null;
        try {
            FileListAdapter.slideIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.slideIcon = null;
        try {
            FileListAdapter.backIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.backIcon = null;
        try {
            FileListAdapter.upIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.upIcon = null;
        try {
            FileListAdapter.menuIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.menuIcon = null;
        try {
            FileListAdapter.pdfIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.pdfIcon = null;
        try {
            FileListAdapter.txtIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.txtIcon = null;
        try {
            FileListAdapter.imageIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.imageIcon = null;
        try {
            FileListAdapter.rtfIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.rtfIcon = null;
        try {
            FileListAdapter.sdCardIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.sdCardIcon = null;
        try {
            FileListAdapter.pptIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.pptIcon = null;
        try {
            FileListAdapter.zipIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.zipIcon = null;
        try {
            FileListAdapter.apkIcon.recycle();
        }
        catch (Throwable e) {
        }
        FileListAdapter.apkIcon = null;
    }

    /**
     * Points currentDir at location, relists it with the browse method for fileTypeMode, then sets
     * operationDone and notifies the lock of the editor view tied to that mode. Mode 0, set by
     * browseCsv, and any value not in the switch only change currentDir, with no relist and no
     * notify.
     */
    public void navigateTo(String location) {
        this.currentDir = new File(location);
        switch (this.fileTypeMode) {
            // Modes 1, 3, 6, 8 and 11 wrap the notify in try, so a failure there, such as a null
            // instance, is swallowed; modes 2, 4, 5, 7 and 10 let it propagate.
            case 1: {
                this.browseImages();
                this.operationDone = true;
                try {
                    synchronized (DocumentView.trueFlag) {
                        DocumentView.trueFlag.notify();
                        // A break inside synchronized leaves the switch, and the monitor is
                        // released on the way out.
                        break;
                    }
                }
                catch (Throwable e) {}
                break;
            }
            case 2: {
                this.browseDocuments();
                this.operationDone = true;
                synchronized (DocumentView.trueFlag) {
                    DocumentView.trueFlag.notify();
                    break;
                }
            }
            case 3: {
                this.browseMedia();
                this.operationDone = true;
                try {
                    synchronized (ExcelEditorView.instance.syncLock) {
                        ExcelEditorView.instance.syncLock.notify();
                        break;
                    }
                }
                catch (Throwable e) {}
                break;
            }
            case 4: {
                this.browseSpreadsheets();
                this.operationDone = true;
                synchronized (ExcelEditorView.instance.syncLock) {
                    ExcelEditorView.instance.syncLock.notify();
                    break;
                }
            }
            case 5: {
                this.browsePdf();
                this.operationDone = true;
                synchronized (DocumentView.trueFlag) {
                    DocumentView.trueFlag.notify();
                    break;
                }
            }
            // Mode 6 notifies DocumentView.trueFlag once for each of DocumentView, PptView and
            // ExcelEditorView that has an instance, so up to three waiters on that single lock can
            // be woken.
            case 6: {
                this.browseTtf();
                this.operationDone = true;
                try {
                    if (DocumentView.instance != null) {
                        synchronized (DocumentView.trueFlag) {
                            DocumentView.trueFlag.notify();
                        }
                    }
                    if (PptView.instance != null) {
                        synchronized (DocumentView.trueFlag) {
                            DocumentView.trueFlag.notify();
                        }
                    }
                    if (ExcelEditorView.instance == null) break;
                    synchronized (DocumentView.trueFlag) {
                        DocumentView.trueFlag.notify();
                        break;
                    }
                }
                catch (Throwable e) {}
                break;
            }
            case 7: {
                this.browsePresentations();
                this.operationDone = true;
                synchronized (PptView.instance.lock) {
                    PptView.instance.lock.notify();
                    break;
                }
            }
            case 8: {
                this.browseVideos();
                this.operationDone = true;
                try {
                    synchronized (PptView.instance.lock) {
                        PptView.instance.lock.notify();
                        break;
                    }
                }
                catch (Throwable e) {}
                break;
            }
            case 10: {
                this.browsePaintFiles();
                this.operationDone = true;
                synchronized (PaintView2.instance.lock) {
                    PaintView2.instance.lock.notify();
                    break;
                }
            }
            case 11: {
                this.browsePictures();
                this.operationDone = true;
                try {
                    synchronized (PaintView2.instance.lock) {
                        PaintView2.instance.lock.notify();
                        break;
                    }
                }
                catch (Throwable e) {}
            }
        }
    }

    /**
     * Unlike the other browse methods, this one sets atRoot and returns externalStorageDir, not
     * the directory it lists. Its mode 0 has no case in navigateTo or createFolder.
     */
    public File browseCsv() {
        this.atRoot = true;
        this.fileTypeMode = 0;
        this.filterId = 21;
        this.extensionFilter = new String[]{".csv"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
        return this.externalStorageDir;
    }

    /**
     * In search mode the query filters the current adapter in place; otherwise the query is stored
     * and the current directory is relisted, starting from externalStorageDir when none is set.
     */
    public void setSearchQuery(String query) {
        this.searchQuery = query;
        if (this.searchMode) {
            this.adapter.filter(query);
        } else {
            if (this.currentDir == null) {
                this.currentDir = this.externalStorageDir;
            }
            this.listingDir = this.currentDir;
            this.refreshListing();
        }
    }

    /**
     * Same steps as each browse method: set mode, filter id and extensions, clear the query,
     * default currentDir to externalStorageDir, then list it. The fields must be set before
     * refreshListing, because it builds the adapter from them.
     */
    public void browseTtf() {
        this.fileTypeMode = 6;
        this.filterId = 26;
        this.atRoot = false;
        this.extensionFilter = new String[]{".ttf"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    public void browseImages() {
        this.fileTypeMode = 1;
        this.filterId = 24;
        this.atRoot = false;
        this.extensionFilter = new String[]{".jpg", ".bmp", ".mpg", ".mpeg", ".gif", ".jpeg", ".png"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    /**
     * Unlike the other browse methods, it leaves searchQuery as it is, so a query stored by
     * setSearchQuery survives this relist.
     */
    public void browseDocuments() {
        this.setAdapter(null);
        this.atRoot = false;
        this.fileTypeMode = 2;
        this.filterId = 22;
        this.extensionFilter = new String[]{".doc", ".docx", ".txt", ".xml", ".rtf"};
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    /**
     * Shares mode 2 and filter 22 with browseDocuments, so a later navigateTo or createFolder
     * relists through browseDocuments and its wider extension list.
     */
    public void browseWordDocs() {
        this.setAdapter(null);
        this.atRoot = false;
        this.fileTypeMode = 2;
        this.filterId = 22;
        this.extensionFilter = new String[]{".doc", ".xml", ".docx"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    /**
     * Same extensions as browseImages minus .mpg and .mpeg; its mode 11 makes navigateTo notify
     * PaintView2's lock.
     */
    public void browsePictures() {
        this.fileTypeMode = 11;
        this.filterId = 24;
        this.atRoot = false;
        this.extensionFilter = new String[]{".jpg", ".bmp", ".gif", ".jpeg", ".png"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    public void browsePaintFiles() {
        this.setAdapter(null);
        this.atRoot = false;
        this.fileTypeMode = 10;
        this.filterId = 28;
        this.extensionFilter = new String[]{".aop", ".png", ".jpg"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    /**
     * Its mode 3 makes navigateTo notify ExcelEditorView's lock rather than DocumentView's.
     */
    public void browseMedia() {
        this.fileTypeMode = 3;
        this.filterId = 24;
        this.atRoot = false;
        this.extensionFilter = new String[]{".jpg", ".bmp", ".mpg", ".mpeg", ".gif", ".jpeg"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    public void browseSpreadsheets() {
        this.setAdapter(null);
        this.atRoot = false;
        this.fileTypeMode = 4;
        this.filterId = 25;
        this.extensionFilter = new String[]{".xls", ".xlsx"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    public void browsePdf() {
        this.setAdapter(null);
        this.atRoot = false;
        this.fileTypeMode = 5;
        this.filterId = 23;
        this.extensionFilter = new String[]{".pdf"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    public void browsePresentations() {
        this.setAdapter(null);
        this.atRoot = false;
        this.fileTypeMode = 7;
        this.filterId = 27;
        this.extensionFilter = new String[]{".pptx", ".ppt"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    /**
     * Its mode 8 makes navigateTo notify PptView's lock.
     */
    public void browseVideos() {
        this.fileTypeMode = 8;
        this.filterId = 24;
        this.atRoot = false;
        this.extensionFilter = new String[]{".jpg", ".bmp", ".mpg", ".mpeg", ".gif", ".jpeg", ".avi", ".mpeg", ".png"};
        this.searchQuery = null;
        if (this.currentDir == null) {
            this.currentDir = this.externalStorageDir;
        }
        this.listingDir = this.currentDir;
        this.refreshListing();
    }

    /**
     * Lists the file types of the editor that is open: CSV, word documents, workbooks,
     * presentations or paint files; with none open, relists the current listing.
     */
    public void refresh() {
        MainOffice office = MainOffice.instance;
        if (office.colorSettings != null) {
            this.browseCsv();
        } else if (office.wordEditor != null) {
            this.browseDocuments();
        } else if (office.sheetEditor != null) {
            this.browseSpreadsheets();
        } else if (office.presentationEditor != null) {
            this.browsePresentations();
        } else if (office.paintEditor != null) {
            this.browsePaintFiles();
        } else {
            this.refreshListing();
        }
    }

    /**
     * Rebuilds the grid from listingDir: leaves search mode, scans the directory through an
     * EntryCollector into fresh folder and file lists, releases the old adapter and installs a new
     * FileListAdapter.
     */
    public void refreshListing() {
        if (this.listingDir != null) {
            this.operationDone = false;
            this.searchMode = false;
            this.currentDir = this.listingDir;
            this.fileEntries = new ArrayList();
            this.folderEntries = new ArrayList();
            this.listingDir.list(new EntryCollector(this));
            try {
                // On the first listing there is no adapter yet; the try swallows the failure of
                // calling release on null.
                this.adapter.release();
            }
            catch (Throwable e) {}
            this.adapter = null;
            this.adapter = new FileListAdapter(this.context, this.folderEntries, this.fileEntries, this.filterId, this.externalSdFound);
            this.setAdapter(this.adapter);
            // The first listing only sets positionRestored; later ones select the last saved
            // position. Example: with history [0, 12], item 12 is selected.
            if (this.positionRestored && this.positionHistory.size() > 0) {
                this.setSelection(((Integer)this.positionHistory.get(this.positionHistory.size() - 1)).intValue());
            } else {
                this.positionRestored = true;
            }
            this.folderEntries.clear();
            this.fileEntries.clear();
            this.folderEntries = null;
            this.fileEntries = null;
            System.gc();
        }
    }

    /**
     * Installs a search adapter and turns search mode on; setSearchQuery then filters it until the
     * next refreshListing.
     */
    public void setSearchView(FileListAdapter searchView) {
        this.searchMode = true;
        this.adapter = searchView;
        this.setAdapter(this.adapter);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
