/*
 * Answers the Delete or Cancel popup opened by a long click on a favorite. It closes that popup on
 * the FileSaveDialog reached through owner.owner.owner. On "Delete from Favorites" it removes the
 * entry at the saved position and refreshes the favorites list.
 */
package sibling.Office.dialog;

class FavoriteDeleteHandler extends TextHandler {
    final FavoriteItemLongClickListener owner;
    private final int position;

    FavoriteDeleteHandler(final FavoriteItemLongClickListener paramFavoriteItemLongClickListener, final int position) {
        super();
        owner = paramFavoriteItemLongClickListener;
        this.position = position;
    }

    @Override
    public void onText(final String s) {
        // A null nameListB means the popup was already answered, so a second answer does nothing.
        if (owner.owner.owner.nameListB != null) {
            try {
                owner.owner.owner.nameListB.dismiss();
            } catch (Throwable t) {
            }
            owner.owner.owner.nameListB = null;
            // Any other text, such as "Cancel", only closes the popup.
            if (s.equals("Delete from Favorites")) {
                owner.owner.owner.removeFavorite(owner.owner.owner.nameListA.getAdapter().getItemText(this.position));
                owner.owner.owner.nameListA.getAdapter().notifyDataSetChanged();
                owner.owner.owner.nameListA.getAdapter().notifyDataSetInvalidated();
            }
        }
    }
}
