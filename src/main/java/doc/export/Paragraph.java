package doc.export;

/**
 * A body paragraph of the legacy (Word 2003 XML) writer, in the Normal style.
 */
public class Paragraph extends Paragraph2 {

    public Paragraph(String rsid, String rsidParagraph) {
        super(rsid, rsidParagraph);
    }
}
