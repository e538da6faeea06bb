package doc.export.modern;

import doc.export.Bookmark;

/**
 * A run inside w:hyperlink, pointing either at a relationship (an outside address) or at a
 * bookmark of the document (anchor).
 */
public class HyperlinkRun extends Run2 {
    private String relId;
    private String anchor;

    public HyperlinkRun() {
        runProperties = "<w:rStyle w:val=\"Hyperlink\"/>";
        setUnderline();
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    @Override
    protected String runXml() {
        return "<w:hyperlink " + (anchor != null ? "w:anchor=\"" + Bookmark.escapeXml(anchor) + "\"" : "r:id=\"" + relId + "\"")
                + " w:history=\"1\">" + super.runXml() + "</w:hyperlink>";
    }
}
