/*
 * Finishes opening a presentation when the transition starts. It applies the spelling settings,
 * shows a loading dialog, optionally starts a background task with tag 27 and then calls
 * saveInBackground.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

import util.FileUtil;
import sibling.Office.dialog.ImageDialog;

class SlideAnimationListener implements Animation.AnimationListener {

    final OpenFileRunnable parentRunnable;

    SlideAnimationListener(OpenFileRunnable runnable) {
        this.parentRunnable = runnable;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // Removes itself from the shared transitionIn, so this setup runs only once.
        parentRunnable.thread.office.transitionIn.setAnimationListener(null);
        int[] sp = parentRunnable.thread.office.loadSpacingPreference();
        // A first spacing value of 0 skips the call; otherwise all three values are passed.
        if (sp != null && sp[0] != 0) {
            parentRunnable.thread.office.presentationEditor.pageView.keyDispatcher.checkSpelling(sp[0], sp[1], sp[2]);
        }
        parentRunnable.thread.office.presentationEditor.progressDialog = new ImageDialog(MainOffice.instance, (new StringBuilder(" Loading ")).append(parentRunnable.thread.office.storage.previousDir == null ? "..." : parentRunnable.thread.office.storage.previousDir.getName()).toString(), null);
        parentRunnable.thread.office.presentationEditor.progressDialog.show();
        // Only when active is false; the length is divided by 1000 and truncated, so 1999 becomes
        // 1.
        if (!parentRunnable.thread.office.active) {
            parentRunnable.thread.office.startBackgroundTask(parentRunnable.thread.office.storage.previousDir.getName(), parentRunnable.thread.office.storage.previousDir.getAbsolutePath(), (int) (FileUtil.length(parentRunnable.thread.office.storage.previousDir) / 1000L), (byte) 27, MainOffice.instance);
        }
        parentRunnable.thread.office.presentationEditor.saveInBackground();
        System.gc();
    }
}
