/*
 * A long click on a favorites list entry opens a two-option popup just below that entry. The popup
 * is answered by FavoriteDeleteHandler, which gets the clicked position.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

import sibling.Office.pro.MainOffice;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesTouchListener owner;

    FavoriteItemLongClickListener(final FavoritesTouchListener paramFavoritesTouchListener) {
        owner = paramFavoritesTouchListener;
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
        // The last entry of the list opens no popup, but the long click is still consumed by
        // returning true.
        if (position != parent.getCount() - 1) {
            owner.owner.nameListB = new SuggestionDialog(MainOffice.instance, new String[]{"Delete from Favorites", "Cancel"}, new FavoriteDeleteHandler(this, position));
            int[] array = new int[2];
            view.getLocationOnScreen(array);
            // Takes the room left below the entry and scales it by 50 over buttonScale. Example:
            // shortest screen side 1080, favs button height 100, entry top 400 and buttonScale 100
            // give (1080-100-400-100)*50/100 = 240.
            int i = (int) ((Math.min(MainOffice.instance.getResources().getDisplayMetrics().heightPixels, MainOffice.instance.getResources().getDisplayMetrics().widthPixels) - owner.owner.favsButton.getHeight() - array[1] - MainOffice.instance.buttonScale) * 50 / MainOffice.instance.buttonScale);
            owner.owner.nameListB.showSized(array[0], (array[1] + view.getHeight()), i, i, (int) (72 * MainOffice.instance.buttonScale / 50));
        }
        return true;
    }
}
