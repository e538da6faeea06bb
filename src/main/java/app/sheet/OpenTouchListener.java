/*
 * Handles touches on the open button. A release first checks the three popups the editor shares,
 * quitting if one is still visible and dismissing idle ones. If the grid and formula input show
 * unsaved work, a save prompt is offered. Its accept icon leads to OpenDiscardClickListener, its
 * cancel icon to OpenSaveClickListener and its dismiss icon to OpenCancelClickListener. Otherwise
 * a file browser opens at once and reports through OpenFileCallback.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class OpenTouchListener implements View.OnTouchListener {
    final ExcelEditorView owner;

    OpenTouchListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN shows the pressed image. Other non-release actions restore it without
        // changing isSaving.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.openButton.setBackgroundResource(R.raw.openon);
            return true;
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            this.owner.openButton.setBackgroundResource(R.raw.open);
            System.gc();
            return false;
        } else {
            // A shown fontPicker ends the tap with isSaving reset; one that is not dismissing is
            // closed and forgotten before going on.
            if (this.owner.fontPicker != null) {
                if (this.owner.fontPicker.shown) {
                    this.owner.isSaving = false;
                    this.owner.openButton.setBackgroundResource(R.raw.open);
                    return true;
                } else if (!this.owner.fontPicker.dismissing) {
                    this.owner.fontPicker.dismiss();
                    this.owner.fontPicker = null;
                }
            }
            if (this.owner.borderPicker != null) {
                if (this.owner.borderPicker.animating) {
                    this.owner.isSaving = false;
                    this.owner.openButton.setBackgroundResource(R.raw.open);
                    return true;
                } else if (!this.owner.borderPicker.dismissing) {
                    this.owner.borderPicker.dismiss();
                    this.owner.borderPicker = null;
                }
            }
            if (this.owner.formatDialog != null) {
                if (this.owner.formatDialog.showing) {
                    this.owner.isSaving = false;
                    this.owner.openButton.setBackgroundResource(R.raw.open);
                    return true;
                } else if (!this.owner.formatDialog.dismissing) {
                    this.owner.formatDialog.dismiss();
                    this.owner.formatDialog = null;
                }
            }
            // The prompt is skipped only when the grid's autoScroll is true and the formula input
            // is untouched. Either flag failing brings up the prompt.
            if (!this.owner.gridView.autoScroll || !this.owner.formulaInput.untouched) {
                this.owner.progressDialog = new InfoDialog(this.owner.context, "Open File", "Would you like to save the current WorkBook ?");
                this.owner.progressDialog.addAcceptIcon(this.owner.context, new OpenDiscardClickListener(this)).addCancelIcon(this.owner.context, new OpenSaveClickListener(this)).addDismissIcon(this.owner.context, new OpenCancelClickListener(this));
                // The prompt cannot be closed by back or outside touches, so one of its three
                // icons must run.
                this.owner.progressDialog.setCancelable(false);
                this.owner.progressDialog.show();
                return true;
            }
            try {
                if (MainOffice.instance.storage == null) {
                    MainOffice.instance.initStorage(this.owner.context);
                }
                if (!MainOffice.instance.storageAvailable) {
                    MainOffice.instance.storageAvailable = true;
                }
                MainOffice.instance.storage.browseSpreadsheets();
                new MessageDispatchThread(this.owner);
                this.owner.autoSaveEnabled = true;
                this.owner.isRecalculating = false;
                // The start path is currentDir if set, else the external storage directory, always
                // ending with "/". Unlike the prompt path, currentDir is not assigned here.
                this.owner.zoomDialog = new FileBrowserDialog(this.owner.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.externalStorageDir.getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", new OpenFileCallback(this));
                this.owner.zoomDialog.show();
                return true;
            } catch (Throwable th) {
                // Any failure while preparing storage or the browser ends in this toast, and the
                // release is still consumed.
                th.printStackTrace();
                Toast.makeText(this.owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
                return true;
            }
        }
    }
}
