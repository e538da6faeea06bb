package doc.export;

import android.util.Base64;

/**
 * A picture run of the legacy (Word 2003 XML) writer: the image bytes go inline as w:binData,
 * shown by a v:shape sized in points from the pixel size given.
 */
public class ImageRun extends Run {
    private static int count;
    private byte[] bytes;
    private float width;
    private float height;

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toXml() {
        int id = ++count;
        // PNG is the default; JPEG data starts with 0xFF 0xD8.
        String name = "wordml://" + id + (bytes != null && bytes.length > 1 && (bytes[0] & 0xFF) == 0xFF
                && (bytes[1] & 0xFF) == 0xD8 ? ".jpg" : ".png");
        return "<w:r " + attributes + "><w:rPr>" + runProperties + "</w:rPr><w:pict>"
                + "<w:binData w:name=\"" + name + "\" xml:space=\"preserve\">"
                + (bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP)) + "</w:binData>"
                + "<v:shape id=\"_x0000_i" + id + "\" type=\"#_x0000_t75\" style=\"width:" + width * 0.75f
                + "pt;height:" + height * 0.75f + "pt\"><v:imagedata src=\"" + name + "\" o:title=\"\"/></v:shape>"
                + "</w:pict></w:r>";
    }
}
