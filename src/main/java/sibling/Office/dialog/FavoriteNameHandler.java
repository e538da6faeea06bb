/*
 * Answers the favorites popup. It closes the popup, then adds the current folder if "Add folder to
 * Favorites" was picked, or otherwise opens the picked favorite.
 */
package sibling.Office.dialog;

class FavoriteNameHandler extends TextHandler {
    final FavoritesTouchListener owner;

    FavoriteNameHandler(final FavoritesTouchListener paramFavoritesTouchListener) {
        super();
        owner = paramFavoritesTouchListener;
    }

    @Override
    public void onText(final String s) {
        // A null nameListA means the popup was already answered, so repeat calls are ignored.
        if (owner.owner.nameListA != null) {
            try {
                owner.owner.nameListA.dismiss();
            } catch (Throwable t) {
            }
            owner.owner.nameListA = null;
            if (s.equals("Add folder to Favorites")) {
                owner.owner.addFavorite();
            } else {
                owner.owner.openFavorite(s);
            }
        }
    }
}
