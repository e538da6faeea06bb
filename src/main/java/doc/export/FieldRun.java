package doc.export;

/**
 * A field of the legacy (Word 2003 XML) writer, as headers and footers hold page numbers: begin,
 * instruction, separate, the shown text (setText), end. The readers mark a page number with the
 * text MERGEFORMAT and a page count with NUMPAGES.
 */
public class FieldRun extends Run {
    private final String instruction;
    private final String rsid;
    private final String rsidSection;

    public FieldRun(String instruction, String rsid, String rsidSection) {
        this.instruction = instruction.trim().equals("MERGEFORMAT") ? "PAGE \\* MERGEFORMAT" : instruction.trim();
        this.rsid = rsid;
        this.rsidSection = rsidSection;
    }

    @Override
    public String toXml() {
        String r = "<w:r wsp:rsidR=\"" + rsid + "\" wsp:rsidRPr=\"" + rsidSection + "\"><w:rPr>" + runProperties + "</w:rPr>";
        return r + "<w:fldChar w:fldCharType=\"begin\"/></w:r>"
                + r + "<w:instrText> " + instruction + " </w:instrText></w:r>"
                + r + "<w:fldChar w:fldCharType=\"separate\"/></w:r>"
                + r + (hasLineBreak ? "<w:br/>" : "") + "<w:t xml:space=\"preserve\">" + text + "</w:t></w:r>"
                + r + "<w:fldChar w:fldCharType=\"end\"/></w:r>";
    }
}
