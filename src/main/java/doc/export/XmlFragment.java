/*
 * The contract for anything that renders itself as a document markup string.
 */
package doc.export;

public interface XmlFragment {
    public String toXml();
}
