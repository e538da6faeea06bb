package sibling.Office.dialog;

/**
 * Implementations must handle -1, which is sent for the back key and for touches outside the grid.
 */
public abstract class SelectionCallback
{
    /**
     * Called with the id of the selected item,
     * or -1 if no selection occurred.
     */
    public abstract void onSelect(int position);
}
