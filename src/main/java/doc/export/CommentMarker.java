/*
 * Writes one piece of a comment anchor into a zip entry stream: the reference run, or the start or
 * the end of the commented range. All three forms use commentRsid as the comment id.
 */
package doc.export;

import java.io.IOException;
import java.util.zip.ZipOutputStream;
import doc.export.zip.ZipPart;

public class CommentMarker implements ZipPart {
	
       private final byte commentRsid;
       private final boolean isStart;
       final String commentId;

       public CommentMarker(final byte commentRsid, final boolean isStart, String commentId) {
              this.commentRsid = commentRsid;
              this.isStart = isStart;
              this.commentId=commentId;
       }

    @Override
    public void write(final ZipOutputStream zos) throws IOException {
      // A non-null commentId selects the reference run whatever isStart holds, and commentId
      // becomes that run's rsidR attribute.
      if (commentId!=null) { // add the comment reference
    	  final byte[] script = ("<w:r w:rsidR=\"" + commentId + "\"><w:rPr></w:rPr>"
              	  +"<w:commentReference w:id=\"" + this.commentRsid + "\"/></w:r>").getBytes();
    	  zos.write(script, 0, script.length);    	  
      }	else if (this.isStart) {
          final byte[] script = ("<w:commentRangeStart w:id=\"" + this.commentRsid + "\"/>").getBytes();
          zos.write(script, 0, script.length);
      }
			else {
          final byte[] script = ("<w:commentRangeEnd w:id=\"" + this.commentRsid + "\"/>").getBytes();
          zos.write(script, 0, script.length);
			}
    }
    
}
