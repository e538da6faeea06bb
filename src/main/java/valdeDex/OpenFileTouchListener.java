/*
 * Touch handler for the Open button. A press shows the pressed image. A release first settles
 * three popups, then either asks whether to save the current workbook or, when the page is ready,
 * prepares storage and opens a file browser. Any other action restores the image and returns
 * false.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class OpenFileTouchListener implements View.OnTouchListener {
    final PptView owner;
	OpenFileTouchListener(PptView owner) {
		this.owner = owner;
	}
	
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            owner.openButton.setBackgroundResource(R.raw.openon);
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The same rule applies to each popup below: if it is mid-dismiss, opening is
            // abandoned and presetsBusy is cleared. If it is not shown, animating or showing, it
            // is dismissed and dropped. Otherwise it stays open and opening continues.
            if (owner.colorDialog != null) {
                if (owner.colorDialog.dismissing) {
                    owner.presetsBusy = false;
                    owner.openButton.setBackgroundResource(R.raw.open);
                    return result;
                } else if (!owner.colorDialog.shown) {
                    owner.colorDialog.dismiss();
                    owner.colorDialog = null;
                }
            }
            if (owner.dialogA != null) {
                if (owner.dialogA.dismissing) {
                    owner.presetsBusy = false;
                    owner.openButton.setBackgroundResource(R.raw.open);
                    return result;
                } else if (!owner.dialogA.animating) {
                    owner.dialogA.dismiss();
                    owner.dialogA = null;
                }
            }
            if (owner.presetMenu != null) {
                if (owner.presetMenu.dismissing) {
                    owner.presetsBusy = false;
                    owner.openButton.setBackgroundResource(R.raw.open);
                    return result;
                } else if (!owner.presetMenu.showing) {
                    owner.presetMenu.dismiss();
                    owner.presetMenu = null;
                }
            }
            // When pageView.ready is false, a save prompt is shown. Its accept, cancel and dismiss
            // icons go to SaveYes, SaveNo and DismissClickListener3. Each receives this listener
            // and reaches the editor through owner.owner.
            if (!owner.pageView.ready) {
                owner.toolDialog = new InfoDialog(owner.context, "Open File", "Would you like to save the current WorkBook ?");
                owner.toolDialog.addAcceptIcon(owner.context, new SaveYesClickListener(this))
                    .addCancelIcon(owner.context, new SaveNoClickListener(this))
                    .addDismissIcon(owner.context, new DismissClickListener3(this));
                // The prompt cannot be cancelled, so it closes only through one of its three
                // icons.
                owner.toolDialog.setCancelable(false);
                owner.toolDialog.show();
            } else {
                try {
                    // Storage is created on first use and marked available before refresh. Any
                    // failure here or while building the browser shows the mount toast.
                    if (MainOffice.instance.storage == null)
                        MainOffice.instance.initStorage(owner.context);
                    if (!MainOffice.instance.storageAvailable)
                        MainOffice.instance.storageAvailable = true;
                    MainOffice.instance.storage.refresh();
                    new ReadyWaitThread(owner);
                    owner.isSaving = true;
                    owner.isLoading = false;
                    // The browser starts in the storage's current directory, or in the external
                    // storage directory when none is set, with a trailing slash. This branch does
                    // not save that fallback into currentDir.
                    owner.fontDialog = new FileBrowserDialog(owner.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.externalStorageDir.getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", new OpenCompleteCallback(this));
                    owner.fontDialog.show();
                } catch (Throwable ignored) {
                    Toast.makeText(owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Moves and cancels reach here; returning false leaves the event unconsumed.
            owner.openButton.setBackgroundResource(R.raw.open);
            System.gc();
            result = false;
        }
        return result;
    }
}
