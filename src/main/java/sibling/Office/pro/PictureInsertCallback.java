/*
 * Inserts a picture chosen in the picture dialog. The bitmap is placed in pageView.backBuffer and
 * applied through command 63.
 */
package sibling.Office.pro;

import android.graphics.Bitmap;
import android.widget.Toast;

class PictureInsertCallback extends sibling.Office.dialog.BitmapCallback2 {
    final DocumentView owner;

    PictureInsertCallback(DocumentView e) {
        this.owner = e;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        try {
            // A null bitmap inserts nothing. pictureDialog is cleared whether the insert
            // succeeded, failed or was skipped.
            if (bitmap != null) {
                owner.pageView.backBuffer = bitmap;
                owner.pageView.applyCommand(63);
            }
        } catch (Throwable e) {
            Toast.makeText(
                    owner.context,
                    "Error while adding the picture please try again",
                    Toast.LENGTH_LONG).show();
        }
        owner.pictureDialog = null;
    }
}
