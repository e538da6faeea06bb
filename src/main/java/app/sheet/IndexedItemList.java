/*
 * A CellReference list whose indexOf searches the owner's definedNames rather than its own items,
 * and returns -1 when no entry equals the object.
 */
package app.sheet;

import java.util.ArrayList;

class IndexedItemList extends ArrayList<CellReference> {
	final WorkbookEditor owner;
	IndexedItemList(WorkbookEditor owner)
	{
		this.owner=owner;
	}

	@Override
	public int indexOf(Object object) {
		for (int i = 0; i < owner.definedNames.size(); i++)
			if (owner.definedNames.get(i).equals(object))
				return i;
		return -1;
	}
}
