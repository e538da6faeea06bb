/*
 * Chooses a DocxContent reader from the file name's extension and keeps the first candidate whose
 * constructor succeeds. Each supported extension has its own order of candidates; a failure prints
 * its stack trace and the next one is tried. If no extension matches or every candidate fails, the
 * constructor throws IllegalArgumentException.
 */
package doc.export;

import android.content.Context;

import java.io.File;

public class DocumentLoader {

    File sourceFile;
    DocxContent reader;

    public DocumentLoader(File file, Context cont) {
        sourceFile = file;
        String spath = file.getName();
        // File names shorter than five characters cannot carry a supported extension.
        if (spath.length() < 5) {
            throw new IllegalArgumentException();
        }
        // The last five characters hold ".docx"; for shorter extensions they include one extra
        // character, e.g. "notes.rtf" gives "s.rtf".
        String ext = spath.substring(spath.length() - 5);
        if (ext.equalsIgnoreCase(".docx")) {
            try {
                reader = new DocxReader(file);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    reader = new FallbackReader(file);
                    return;
                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
        }
        // Dropping the first character leaves the last four, so "s.rtf" becomes ".rtf"; a ".docx"
        // name whose readers both failed becomes "docx", matches no later branch and reaches the
        // final throw.
        ext = ext.substring(1);
        if (ext.equalsIgnoreCase(".doc")) {
            try {
                reader = new DocBinaryReader(file);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    reader = new FallbackReader(file);
                    return;
                } catch (Throwable r) {
                    r.printStackTrace();
                    try {
                        reader = new DocxReader(file);
                        return;
                    } catch (Throwable r2) {
                        r2.printStackTrace();

                    }
                }
            }
        }
        // An XML file has a single candidate, and its failure is swallowed without a stack trace.
        if (ext.equalsIgnoreCase(".xml")) {
            try {
                reader = new FallbackReader(file);
                return;
            } catch (Throwable r) {
            }
        }
        if (ext.equalsIgnoreCase(".rtf")) {
            try {
                reader = new FallbackReader(file);
                return;
            } catch (Throwable r) {
                r.printStackTrace();
                try {
                    reader = new RtfParser(file);
                    return;
                } catch (Throwable r2) {
                    r2.printStackTrace();

                }
            }
        }
        throw new IllegalArgumentException();
    }

    public DocxContent getReader() {
        return reader;
    }
}
