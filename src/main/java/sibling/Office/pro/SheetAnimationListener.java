/*
 * Finishes opening a spreadsheet when the transition starts. It applies the spelling and
 * selection-color settings to the formula input, shows a loading dialog, optionally starts a
 * background task and then begins loading.
 */
package sibling.Office.pro;

import android.os.Build;
import android.view.animation.Animation;

import util.FileUtil;
import sibling.Office.dialog.ImageDialog;

class SheetAnimationListener implements Animation.AnimationListener {

    final OpenFileRunnable parentRunnable;

    SheetAnimationListener(OpenFileRunnable runnable) {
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
        // A first spacing value of 0 skips the spell-check setup.
        if (sp != null && sp[0] != 0) {
            parentRunnable.thread.office.sheetEditor.formulaInput.loadSpellCheck(sp[0], sp[1], sp[2]);
        }
        int color = parentRunnable.thread.office.loadBackgroundPreference();
        // A stored color of 0 uses yellow, but only above API level 8 (Froyo); on older versions
        // no selection color is set.
        if (color != 0)
            parentRunnable.thread.office.sheetEditor.formulaInput.showSelection(color);
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
            parentRunnable.thread.office.sheetEditor.formulaInput.showSelection(android.graphics.Color.YELLOW);
        parentRunnable.thread.office.sheetEditor.messageDialog = new ImageDialog(MainOffice.instance, (new StringBuilder(" Loading ")).append(parentRunnable.thread.office.storage.previousDir == null ? "..." : parentRunnable.thread.office.storage.previousDir.getName()).toString(), null);
        parentRunnable.thread.office.sheetEditor.messageDialog.show();
        // active comes from the DelayedItemClickThread constructor. When it is false, a task gets
        // the name, the path, the length divided by 1000 (25600 becomes 25) and tag 25.
        if (!parentRunnable.thread.office.active) {
            parentRunnable.thread.office.startBackgroundTask(parentRunnable.thread.office.storage.previousDir.getName(), parentRunnable.thread.office.storage.previousDir.getAbsolutePath(), (int) (FileUtil.length(parentRunnable.thread.office.storage.previousDir) / 1000L), (byte) 25, MainOffice.instance);
        }
        // Loading starts after the loading dialog is already showing.
        parentRunnable.thread.office.sheetEditor.loadInBackground();
        System.gc();
    }
}
