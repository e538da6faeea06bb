/*
 * Finishes opening an image in the paint editor when the transition starts. It applies the
 * spelling settings, shows a loading dialog, starts auto save and attaches the dialog host to the
 * bottom layout.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

import sibling.Office.dialog.ImageDialog;

class PainterAnimationListener implements Animation.AnimationListener {

    final OpenFileRunnable parentRunnable;

    PainterAnimationListener(OpenFileRunnable runnable) {
        this.parentRunnable = runnable;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // Clears itself from the shared transitionIn, so later uses of that animation don't repeat
        // this setup.
        parentRunnable.thread.office.transitionIn.setAnimationListener(null);
        int[] sp = parentRunnable.thread.office.loadSpacingPreference();
        // A first spacing value of 0 skips the call; otherwise all three values are passed.
        if (sp != null && sp[0] != 0) {
            parentRunnable.thread.office.paintEditor.dialogHost.keyDispatcher.checkSpelling(sp[0], sp[1], sp[2]);
        }
        parentRunnable.thread.office.paintEditor.tempFile = parentRunnable.thread.office.storage.previousDir;
        // The title is " Loading " plus the file name, or "..." when previousDir is null.
        parentRunnable.thread.office.paintEditor.progressDialog = new ImageDialog(MainOffice.instance, (new StringBuilder(" Loading ")).append(parentRunnable.thread.office.storage.previousDir == null ? "..." : parentRunnable.thread.office.storage.previousDir.getName()).toString(), null);
        parentRunnable.thread.office.paintEditor.progressDialog.show();
        // No background task is started here, unlike the sheet, slide and text listeners.
        parentRunnable.thread.office.paintEditor.startAutoSave();
        parentRunnable.thread.office.paintEditor.bottomLayout.addView(parentRunnable.thread.office.paintEditor.dialogHost);
        System.gc();
    }
}
