/*
 * Reads and writes password-protected Office files with Apache POI. isPasswordProtected tells the
 * two protected kinds apart by the entries of the OLE2 container, and decrypt follows the same
 * split. The EncryptionInfo path returns the decrypted package bytes, while the workbook path
 * rereads the .xls with the password and writes it out again. encrypt does the reverse for an
 * OOXML package, and the byte helpers read and write whole files in memory.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.crypt.ChainingMode;
import org.apache.poi.poifs.crypt.CipherAlgorithm;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.crypt.HashAlgorithm;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * File helpers for password-protected documents, through POI: an OOXML file (.docx, .xlsx,
 * .pptx) with a password is an OLE2 container holding EncryptionInfo and EncryptedPackage; a
 * .xls with a password is a workbook whose records are encrypted.
 */
public class FileUtils {

    /**
     * Encrypts the OOXML package source with the password (standard encryption, AES-128) and writes the
     * container to target; source and target may be the same file.
     */
    public static void encrypt(File source, File target, String password) throws IOException {
        // The whole source is read before target is opened, and target is written only after
        // encryption completes, so a failure during encryption leaves target as it was.
        byte[] data = readBytes(source);
        POIFSFileSystem fs = new POIFSFileSystem();
        try {
            EncryptionInfo info = new EncryptionInfo(fs, EncryptionMode.standard, CipherAlgorithm.aes128,
                    HashAlgorithm.sha1, 128, 16, ChainingMode.ecb);
            Encryptor encryptor = info.getEncryptor();
            // confirmPassword derives the key from the password and has to run before the data
            // stream is requested.
            encryptor.confirmPassword(password);
            OutputStream os = encryptor.getDataStream(fs);
            os.write(data);
            // Closing the stream writes the encrypted package into fs, so it has to come before
            // writeFilesystem.
            os.close();
        } catch (java.security.GeneralSecurityException e) {
            // Crypto failures are wrapped so callers handle only IOException.
            throw new IOException(e);
        }
        FileOutputStream out = new FileOutputStream(target);
        try {
            fs.writeFilesystem(out);
        } finally {
            out.close();
        }
    }

    /**
     * True for an encrypted OOXML container and for a .xls that can't be read without a password.
     */
    public static boolean isPasswordProtected(File file) {
        POIFSFileSystem fs;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Any failure to open or parse, a missing file included, counts as not protected.
            fs = new POIFSFileSystem(in);
        } catch (Throwable t) {
            // Not an OLE2 container: a plain zip package or another format.
            return false;
        } finally {
            close(in);
        }
        if (fs.getRoot().hasEntry("EncryptionInfo")) {
            return true;
        }
        // Workbook is the stream name in BIFF8 files and Book in older ones. The workbook is
        // opened without a password, and only an EncryptedDocumentException counts as protected.
        if (fs.getRoot().hasEntry("Workbook") || fs.getRoot().hasEntry("Book")) {
            try {
                new HSSFWorkbook(fs);
            } catch (EncryptedDocumentException e) {
                return true;
            } catch (Throwable t) {
                // Other read errors count as not protected.
                return false;
            }
        }
        // Any other OLE2 file, such as a .doc, is reported as unprotected.
        return false;
    }

    /**
     * The decrypted bytes of a protected file: the OOXML package, or the .xls workbook written
     * again after reading it with the password. A wrong password throws.
     */
    public static byte[] decrypt(File file, String password) throws Exception {
        // Unlike isPasswordProtected, a missing file or one that isn't an OLE2 container throws
        // here.
        InputStream in = new FileInputStream(file);
        POIFSFileSystem fs;
        try {
            fs = new POIFSFileSystem(in);
        } finally {
            close(in);
        }
        if (fs.getRoot().hasEntry("EncryptionInfo")) {
            EncryptionInfo info = new EncryptionInfo(fs);
            Decryptor decryptor = Decryptor.getInstance(info);
            // A wrong password throws before any package data is read.
            if (!decryptor.verifyPassword(password)) {
                throw new EncryptedDocumentException("not verified");
            }
            // readAll closes the decrypted stream once it is drained.
            return readAll(decryptor.getDataStream(fs));
        }
        // Every container without EncryptionInfo is read as a .xls, and HSSFWorkbook uses the
        // password set here when it meets an encrypted workbook.
        Biff8EncryptionKey.setCurrentUserPassword(password);
        try {
            HSSFWorkbook workbook = new HSSFWorkbook(fs);
            // Cleared before write so the workbook is written with no password set; the finally
            // clears it again when reading throws, for example on a wrong password.
            Biff8EncryptionKey.setCurrentUserPassword(null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workbook.write(out);
            return out.toByteArray();
        } finally {
            Biff8EncryptionKey.setCurrentUserPassword(null);
        }
    }

    /**
     * Replaces the file's contents; the stream is closed even when the write fails.
     */
    public static void writeBytes(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /**
     * Loads the whole file into memory; readAll closes the stream.
     */
    public static byte[] readBytes(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    /**
     * A workbook the sheet editor opens: an existing .xls or .xlsx file.
     */
    public static boolean isLoadable(File file) {
        String name = file.getName().toLowerCase();
        // Example: a regular file named "Budget.XLSX" gives true, a folder named "a.xls" gives
        // false, and "a.xlsm" gives false.
        return file.isFile() && (name.endsWith(".xls") || name.endsWith(".xlsx"));
    }

    /**
     * Drains in until read returns -1, in 8192-byte chunks, and closes in even when reading
     * throws; an empty stream gives an empty array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Accepts null and drops IOException, so a close in a finally block never hides the result or
     * the first exception.
     */
    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
