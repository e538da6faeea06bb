/*
 * Builds a PDF file of images with iText: the constructor sizes the page, binds a writer to the
 * output file and opens the document, the add methods put each image in its own paragraph, and
 * close finishes the file. addImage and newPage share the pageStarted flag so the first page,
 * opened by the constructor, is filled before any new page is started. After close the document
 * reference is null, so an instance cannot be used again.
 */
package pdf;

import android.graphics.Rect;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePdfWriter {
    private Document document;
    private Paragraph paragraph;
    private Image image;
    private boolean pageStarted = false;

    public ImagePdfWriter(File outputFile, String pageSize, float marginTop, float marginBottom, float marginLeft,
                          float marginRight, float x, float y)
            throws DocumentException, FileNotFoundException {
        Rectangle rectangle = new Rectangle(PageSize.getRectangle(pageSize));
        rectangle.setBackgroundColor(BaseColor.WHITE);

        document = new Document(rectangle, 0, 0, 0, 0);
        // -1 means "use the named page size"
        if(x != -1)
            document.setPageSize(new Rectangle(x, y));
        // The writer must be attached before open so that it receives the document's content.
        PdfWriter.getInstance(document, new FileOutputStream(outputFile));
        document.open();
    }

    public Rect getPageRect() {
        Rectangle rectangle = document.getPageSize();
        // iText measures from the bottom-left, so the Rect receives the larger y as top; an A4
        // page of 595 by 842 points becomes Rect(0, 842, 595, 0), with fractional points truncated
        // by the int casts.
        return new Rect((int) rectangle.getLeft(),(int) rectangle.getTop(), (int) rectangle.getRight(), (int) rectangle.getBottom());
    }


    public void addImage(byte[] data) throws DocumentException, IOException {
        if(pageStarted)
            document.newPage();
        else
            pageStarted = true;
        image = Image.getInstance(data);
        paragraph = new Paragraph();
        paragraph.add(image);
        document.add(paragraph);
    }

    /**
     * Expects at least five entries when non-null; indices 0, 2, 3 and 4 supply author, title,
     * subject and keywords, and a null entry is skipped.
     */
    public void setMetadata (String[] metadata) {
        document.addCreator("Android Office");
        if (metadata != null) {
            if (metadata[0] != null)
                document.addAuthor(metadata[0]);
            if (metadata[2] != null)
                document.addTitle(metadata[2]);
            if (metadata[3] != null)
                document.addSubject(metadata[3]);
            if (metadata[4] != null)
                document.addKeywords(metadata[4]);
        }
    }

    /**
     * Starts the next page; the first call keeps the page the constructor opened, as addImage
     * does.
     */
    public void newPage() {
        if(pageStarted)
            document.newPage();
        else
            pageStarted = true;
    }

    public void addEmptyParagraph() throws DocumentException {
        document.add(new Paragraph());
    }

    /**
     * Unlike addImage, never starts a new page, so the image follows whatever is already on the
     * current page.
     */
    public void addImageOnCurrentPage(byte[] imageBytes) throws DocumentException, IOException {
        image = Image.getInstance(imageBytes);
        paragraph = new Paragraph();
        paragraph.add(image);
        document.add(paragraph);
    }

    public void close() {
        document.close();
        paragraph = null;
        image = null;
        document = null;
        System.gc();
    }
}
