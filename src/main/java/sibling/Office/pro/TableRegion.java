/*
 * A page location that also points at a table and an index within it.
 */
package sibling.Office.pro;

public class TableRegion extends Location {
	Grid table;
	int index;

	public TableRegion(short page, int x, int y, Grid table, int index) {
		super(page, x, y);
		this.table = table;
		this.index = index;
	}
}
