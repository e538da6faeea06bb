/*
 * Base node of a singly linked run chain, holding a next link, start, line and layer values, flags
 * and an extra run link.
 */
package sibling.Office.dialog;

public class Run {
    public Run next;
    public short start;
    public short line;
    public short layer;
    public byte flags;
    public Run extra = null;


    public Run() {

    }


}
