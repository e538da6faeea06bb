/*
 * write receives a stream that already has an entry open, and any stream error reaches the caller
 * as IOException.
 */
package doc.export.zip;

import java.io.IOException;
import java.util.zip.ZipOutputStream;

/**
 * A piece of a .docx part that writes its own markup straight into the open zip entry.
 */
public interface ZipPart {
    public void write(ZipOutputStream zos) throws IOException;
}
