/*
 * Acts as the accept icon's handler on the "save the current WorkBook first?" dialog. It closes
 * the editor's infoDialog, clears that reference, then sends the save-as button a synthetic touch
 * whose action code 1 is ACTION_UP, running its release handling.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DropboxMenuCallback menuCallback;

    DialogDismissListener(DropboxMenuCallback dropboxMenu) {
        this.menuCallback = dropboxMenu;
    }

    @Override
    public void onClick(View paramView) {
        this.menuCallback.dropboxTouchListener.editor.infoDialog.dismiss();
        this.menuCallback.dropboxTouchListener.editor.infoDialog = null;
        this.menuCallback.dropboxTouchListener.editor.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(400L, System.currentTimeMillis(), 1, 5.0F, 5.0F, 0));
    }
}
