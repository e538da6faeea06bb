// Stand-in for the Dropbox Core SDK (com.dropbox.client2, served by no registry): only the members
// the app calls. The "cloud" is a folder on this machine: the system property dropbox.root names
// it, by default <app files>/dropbox (made when missing). A dropbox.root that doesn't exist reads
// as a cloud that can't be reached. Paths are "/"-separated below that folder.
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxLocalStorageFullException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DropboxAPI {

    private final Session session;

    public DropboxAPI(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /**
     * A file or folder of the cloud. contents holds a listed folder's entries.
     */
    public static class Entry {
        public boolean isDir;
        /** Last change, as "EEE, dd MMM yyyy HH:mm:ss Z". */
        public String modified;
        /** Size for people to read, e.g. "2.4 KB". */
        public String size;
        public String path;
        public List<Entry> contents;

        public String fileName() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    public static class DropboxFileInfo {
        private final long fileSize;

        DropboxFileInfo(long fileSize) {
            this.fileSize = fileSize;
        }

        public long getFileSize() {
            return fileSize;
        }
    }

    /** The cloud folder; an unreachable cloud throws. */
    private static File root() {
        String setting = System.getProperty("dropbox.root");
        File root;
        if (setting != null) {
            root = new File(setting);
        } else {
            root = new File(appFilesDir(), "dropbox");
            root.mkdirs();
        }
        if (!root.isDirectory()) {
            throw new DropboxException("The cloud can't be reached: " + root);
        }
        return root;
    }

    private static File appFilesDir() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return ((android.content.Context) app).getFilesDir();
        } catch (Exception e) {
            return new File(System.getProperty("java.io.tmpdir"));
        }
    }

    private void checkLinked() {
        if (!session.isLinked()) {
            throw new DropboxException("Not signed in");
        }
    }

    /** "/a//b/" -> "/a/b"; ".." is refused so every path stays inside the cloud folder. */
    private static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.length() == 0 || part.equals(".")) continue;
            if (part.equals("..")) throw new DropboxException("Bad path: " + path);
            out.append('/').append(part);
        }
        return out.length() == 0 ? "/" : out.toString();
    }

    private static File file(String path) {
        String p = normalize(path);
        return p.equals("/") ? root() : new File(root(), p.substring(1));
    }

    private static Entry entry(File f, String path) {
        Entry e = new Entry();
        e.path = normalize(path);
        e.isDir = f.isDirectory();
        e.modified = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date(f.lastModified()));
        long bytes = e.isDir ? 0 : f.length();
        e.size = bytes < 1024 ? bytes + " bytes" : bytes < 1024 * 1024
                ? String.format(Locale.US, "%.1f KB", bytes / 1024.0)
                : String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
        return e;
    }

    /**
     * The entry at path; with list, a folder's entries (at most fileLimit) in contents.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) {
        // hash and rev are ignored in this stub; the real Core SDK's metadata call fails with a
        // not-modified error when hash still matches, and describes the given revision when rev is
        // set.
        checkLinked();
        File f = file(path);
        if (!f.exists()) {
            throw new DropboxException("Not found: " + path);
        }
        Entry e = entry(f, path);
        if (list && e.isDir) {
            e.contents = new ArrayList<Entry>();
            File[] children = f.listFiles();
            if (children != null) {
                Arrays.sort(children);
                // This stub stops after fileLimit entries and drops the rest; the real Dropbox API
                // fails a listing whose folder holds more than fileLimit entries (a 406 error)
                // instead of cutting it short.
                for (int i = 0; i < children.length && e.contents.size() < fileLimit; i++) {
                    e.contents.add(entry(children[i], e.path + "/" + children[i].getName()));
                }
            }
        }
        return e;
    }

    /**
     * Copies the cloud file at path into os.
     */
    public DropboxFileInfo getFile(String path, String rev, OutputStream os, ProgressListener listener)
            throws DropboxLocalStorageFullException, DropboxPartialFileException {
        checkLinked();
        File f = file(path);
        if (!f.isFile()) {
            throw new DropboxException("Not found: " + path);
        }
        long copied = 0;
        InputStream in;
        try {
            in = new FileInputStream(f);
        } catch (IOException e) {
            throw new DropboxException("Can't read " + path);
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while (true) {
                try {
                    n = in.read(buffer);
                } catch (IOException e) {
                    throw new DropboxPartialFileException(copied);
                }
                if (n == -1) break;
                try {
                    os.write(buffer, 0, n);
                } catch (IOException e) {
                    throw new DropboxLocalStorageFullException();
                }
                copied += n;
                if (listener != null) listener.onProgress(copied, f.length());
            }
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return new DropboxFileInfo(copied);
    }

    /**
     * Stores length bytes of is at path. A file already there stays: the new one is named
     * "name (1).ext", "name (2).ext", ...
     */
    public Entry putFile(String path, InputStream is, long length, String parentRev, ProgressListener listener) {
        checkLinked();
        String p = normalize(path);
        File f = file(p);
        String dir = p.substring(0, p.lastIndexOf('/') + 1);
        String name = p.substring(p.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        // parentRev is ignored here, so an existing file is always kept and the upload renamed;
        // with the real SDK, a parentRev equal to the file's latest revision overwrites that file.
        for (int i = 1; f.exists(); i++) {
            p = dir + name.substring(0, dot) + " (" + i + ")" + name.substring(dot);
            f = file(p);
        }
        return write(f, p, is, length, listener);
    }

    /**
     * Stores length bytes of is at path, replacing a file already there.
     */
    public Entry putFileOverwrite(String path, InputStream is, long length, ProgressListener listener) {
        checkLinked();
        return write(file(path), path, is, length, listener);
    }

    private Entry write(File f, String path, InputStream is, long length, ProgressListener listener) {
        f.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                byte[] buffer = new byte[8192];
                long left = length;
                int n;
                while (left > 0 && (n = is.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                    out.write(buffer, 0, n);
                    left -= n;
                    if (listener != null) listener.onProgress(length - left, length);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new DropboxException("Upload failed: " + e.getMessage());
        }
        return entry(f, path);
    }

    /**
     * Makes the folder (and its parents); a folder already there is refused.
     */
    public Entry createFolder(String path) {
        checkLinked();
        File f = file(path);
        if (f.exists()) {
            throw new DropboxException("Already there: " + path);
        }
        if (!f.mkdirs()) {
            throw new DropboxException("Can't make folder " + path);
        }
        return entry(f, path);
    }
}
