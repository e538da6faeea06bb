/*
 * Finishes opening a text document once the transition ends. It shows a loading message, loads the
 * document, applies the spelling settings, focuses the editor and optionally starts a background
 * task.
 */
package sibling.Office.pro;

import android.view.animation.Animation;

import util.FileUtil;

class TextAnimationListener implements Animation.AnimationListener {

    final OpenFileRunnable parentRunnable;

    TextAnimationListener(OpenFileRunnable runnable) {
        this.parentRunnable = runnable;
    }

    /**
     * Runs on end rather than start, so loading begins after the editor has slid in; the listener
     * is removed first so it runs only once.
     */
    public void onAnimationEnd(Animation animation) {
        parentRunnable.thread.office.transitionIn.setAnimationListener(null);
        // The message shows previousDir's full path, not just its name.
        parentRunnable.thread.office.wordEditor.showMessage(" Loading " + parentRunnable.thread.office.storage.previousDir);
        parentRunnable.thread.office.wordEditor.loadDocument();
        int[] sp = parentRunnable.thread.office.loadSpacingPreference();
        if (sp != null && sp[0] != 0) {
            parentRunnable.thread.office.wordEditor.pageView.startSpellCheck(sp[0], sp[1], sp[2]);
        }
        parentRunnable.thread.office.wordEditor.requestFocus();
        System.gc();
        // Only when active is false; the task gets tag 22 and the length divided by 1000, so 4096
        // gives 4.
        if (!parentRunnable.thread.office.active) {
            parentRunnable.thread.office.startBackgroundTask(parentRunnable.thread.office.storage.previousDir.getName(), parentRunnable.thread.office.storage.previousDir.getAbsolutePath(), (int) (FileUtil.length(parentRunnable.thread.office.storage.previousDir) / 1000L), (byte) 22, MainOffice.instance);
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
