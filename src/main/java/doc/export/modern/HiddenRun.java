package doc.export.modern;

/**
 * A field: the run's text is the field instruction (PAGE ..., REF name ...), written as a
 * complex field with begin, instruction, separate and end. A REF shows the name it refers to.
 */
public class HiddenRun extends Run2 {

    @Override
    protected String runXml() {
        if (text == null) {
            return super.runXml();
        }
        String rPr = properties().length() > 0 ? "<w:rPr>" + properties() + "</w:rPr>" : "";
        String instr = text.trim();
        String shown = "";
        if (instr.startsWith("REF") && instr.indexOf(' ') != -1) {
            int start = instr.indexOf(' ') + 1;
            int end = instr.indexOf(' ', start);
            shown = instr.substring(start, end == -1 ? instr.length() : end);
        }
        return "<w:r>" + rPr + "<w:fldChar w:fldCharType=\"begin\"/></w:r>"
                + "<w:r>" + rPr + "<w:instrText xml:space=\"preserve\"> " + instr + " </w:instrText></w:r>"
                + "<w:r>" + rPr + "<w:fldChar w:fldCharType=\"separate\"/></w:r>"
                + "<w:r>" + rPr + "<w:t xml:space=\"preserve\">" + shown + "</w:t></w:r>"
                + "<w:r>" + rPr + "<w:fldChar w:fldCharType=\"end\"/></w:r>";
    }
}
