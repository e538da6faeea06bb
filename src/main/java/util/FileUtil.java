/*
 * Provides one static helper that returns File.length directly, adding no checks of its own.
 */
package util;

import java.io.File;

/**
 * Small file helpers for the cloud and the editors' background tasks.
 */
public class FileUtil {

    /**
     * The size of the file in bytes, 0 when it doesn't exist.
     */
    public static long length(File file) {
        return file.length();
    }
}
