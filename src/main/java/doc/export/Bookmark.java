/*
 * Writes one end of a named bookmark into a zip entry stream as a single WordprocessingML element.
 * It also holds the attribute-escaping helper that WordDocument uses for document properties. A
 * start and an end marker pair up by carrying the same id.
 */
package doc.export;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipOutputStream;
import doc.export.zip.ZipPart;

public class Bookmark implements ZipPart {
	
       /**
        * Written as a signed decimal, so ids run from -128 to 127.
        */
       private final byte bookmarkId;
       private final boolean isStart;
       final String name;

       public Bookmark(final byte bookmarkId, final boolean isStart, String name) {
              this.bookmarkId = bookmarkId;
              this.isStart = isStart;
              this.name=name;
       }
       
    @Override
    public void write(final ZipOutputStream zos) throws IOException {
      if (this.isStart) {
          // Only the start element carries the name; the end element matches it by id alone.
          final byte[] script = ("<w:bookmarkStart w:id=\"" + this.bookmarkId + "\" w:name=\""+escapeXml(name)+"\" />").getBytes(StandardCharsets.UTF_8);
          zos.write(script, 0, script.length);
      }
			else {
          final byte[] script = ("<w:bookmarkEnd w:id=\"" + this.bookmarkId + "\" />").getBytes();
          zos.write(script, 0, script.length);
			}
    }

    /** Escapes s for an XML attribute value; a null s gives "null". */
    public static String escapeXml(final String s) {
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped a second time.
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
    
}
