/*
 * Drives the favorites button of a FileSaveDialog. Down and up swap the pressed and normal images.
 * A release inside the bounds opens a SuggestionDialog of the saved favorites just below the
 * button. A pick is answered by FavoriteNameHandler, and long clicks go to
 * FavoriteItemLongClickListener.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class FavoritesTouchListener implements View.OnTouchListener {
    final FileSaveDialog owner;

    FavoritesTouchListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean b = true;
        // While the dialog is dismissing, every event is consumed and ignored.
        if (owner.dismissing) {
            b = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.favsButton.setBackgroundResource(R.raw.favson);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            owner.favsButton.setBackgroundResource(R.raw.favs);
            // A release counts only between 0 and the button's right and bottom values. Outside
            // them only the image is reset.
            if (motionEvent.getX() >= 0.0f && motionEvent.getX() <= owner.favsButton.getRight() && motionEvent.getY() >= 0.0f && motionEvent.getY() <= owner.favsButton.getBottom()) {
                owner.nameListA = new SuggestionDialog(MainOffice.instance, owner.loadFavorites(), new FavoriteNameHandler(this));
                owner.nameListA.setLongClickListener(new FavoriteItemLongClickListener(this));
                final int[] array = new int[2];
                owner.favsButton.getLocationOnScreen(array);
                // popup size from the screen space left below the button
                final int n = (int) ((Math.min(MainOffice.instance.getResources().getDisplayMetrics().heightPixels, MainOffice.instance.getResources().getDisplayMetrics().widthPixels) - owner.favsButton.getHeight() - array[1] - MainOffice.instance.buttonScale) * 50.0f / MainOffice.instance.buttonScale);
                // The popup is placed at the button's left edge, just under it. n is passed as
                // both size arguments; with a shortest side of 1080, button height 100 at y 200
                // and buttonScale 100, n is (1080-100-200-100)*50/100 = 340. The last argument is
                // 72 times buttonScale over 50, which is 144 at buttonScale 100.
                owner.nameListA.showSized(array[0], array[1] + owner.favsButton.getHeight(), n, n, (int) (72.0f * MainOffice.instance.buttonScale / 50.0f));
                System.gc();
            }
        } else {
            // Any other action restores the image and returns false, so the gesture is no longer
            // consumed.
            owner.favsButton.setBackgroundResource(R.raw.favs);
            System.gc();
            b = false;
        }
        return b;
    }
}
