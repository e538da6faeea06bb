package doc.export.modern;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

import doc.export.zip.ZipPart;

/**
 * The w:body of word/document.xml: its sections in the order they were added.
 */
public class Body implements ZipPart {
    private ArrayList sections = new ArrayList();

    public void addSection(SectionProperties2 section) {
        sections.add(section);
    }

    @Override
    public void write(ZipOutputStream zos) throws IOException {
        byte[] data = "<w:body>".getBytes("UTF-8");
        zos.write(data, 0, data.length);
        for (int i = 0; i < sections.size(); i++) {
            ((ZipPart) sections.get(i)).write(zos);
        }
        data = "</w:body>".getBytes("UTF-8");
        zos.write(data, 0, data.length);
    }
}
