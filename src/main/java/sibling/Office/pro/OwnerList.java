/*
 * A raw list that also holds a reference to the grid that owns it.
 */
package sibling.Office.pro;

import java.util.ArrayList;

public class OwnerList extends ArrayList {
	public Grid owner;

	public OwnerList(Grid owner) {
		this.owner = owner;
	}
}
