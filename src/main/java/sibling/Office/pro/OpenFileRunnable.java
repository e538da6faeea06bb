/*
 * Opens the file named by the office's previousDir on the UI thread, in an editor chosen from its
 * name. Each branch builds the editor, hooks a one-shot listener onto the shared transitionIn
 * animation, makes the editor the content view and starts the animation. That listener does the
 * actual loading. The old table layout is released once the new view is in place.
 */
package sibling.Office.pro;

import android.graphics.Color;
import android.widget.Toast;

import jalraBex.PaintView2;
import valdeDex.PptView;
import app.sheet.ExcelEditorView;

class OpenFileRunnable implements Runnable {

    final DelayedItemClickThread thread;

    OpenFileRunnable(DelayedItemClickThread thread) {
        this.thread = thread;
    }

    public void run() {
        // Matches by substring of the lowercased name, in this order. So "a.xls.ppt" opens in the
        // sheet editor, and ".xlsx" also matches ".xls".
        if (thread.office.storage.previousDir.getName().toLowerCase().indexOf(".xls") != -1) {//Sheet Editor
            thread.office.sheetEditor = new ExcelEditorView(MainOffice.instance, (int) thread.office.loadButtonSize(), thread.office.hasTwoRowToolbar());
            // The listener is set before the animation starts, so it receives this animation's
            // callbacks.
            thread.office.transitionIn.setAnimationListener(new SheetAnimationListener(this));
            thread.office.setContentView(thread.office.sheetEditor);
            thread.office.registerForContextMenu(thread.office.sheetEditor);

            if (thread.office.tableLayout != null) thread.office.releaseResources();

            thread.office.sheetEditor.startAnimation(thread.office.transitionIn);
        } else if (thread.office.storage.previousDir.getName().toLowerCase().indexOf(".ppt") != -1) {//Presentation Editor
            // A failed editor construction shows a toast and returns before the content view
            // changes, also skipping the options menu step.
            try {
                thread.office.presentationEditor = new PptView(MainOffice.instance, (int) thread.office.loadButtonSize(), thread.office.hasTwoRowToolbar());
            } catch (Throwable t) {
                Toast.makeText(MainOffice.instance, "Couldn't start the PowerPoint editor please contact support (error 0909)", Toast.LENGTH_LONG).show();
                return;
            }

            thread.office.transitionIn.setAnimationListener(new SlideAnimationListener(this));
            thread.office.setContentView(thread.office.presentationEditor);
            thread.office.registerForContextMenu(thread.office.presentationEditor);

            if (thread.office.tableLayout != null) thread.office.releaseResources();

            thread.office.presentationEditor.startAnimation(thread.office.transitionIn);
        } else if (thread.office.storage.previousDir.getName().toLowerCase().indexOf(".aop") != -1 || thread.office.storage.previousDir.getName().toLowerCase().indexOf(".jpg") != -1 || thread.office.storage.previousDir.getName().toLowerCase().indexOf(".png") != -1) {//Painter Program

            try {
                thread.office.paintEditor = new PaintView2(MainOffice.instance, (int) thread.office.loadButtonSize(), thread.office.hasTwoRowToolbar());
            } catch (Throwable e) {
                Toast.makeText(MainOffice.instance, "Couldn't start the Painter editor please contact support (error 0919)", Toast.LENGTH_LONG).show();
                return;
            }
            thread.office.transitionIn.setAnimationListener(new PainterAnimationListener(this));
            thread.office.setContentView(thread.office.paintEditor);
            thread.office.registerForContextMenu(thread.office.paintEditor);

            if (thread.office.tableLayout != null) thread.office.releaseResources();

            thread.office.paintEditor.startAnimation(thread.office.transitionIn);
        } else {//Word Processor
            // A stored background of 0 falls back to yellow; unlike the other branches, no context
            // menu is registered.
            int color = thread.office.loadBackgroundPreference();
            thread.office.wordEditor = new DocumentView(MainOffice.instance, false, (color == 0 ? Color.YELLOW : color), (int) thread.office.loadButtonSize(), thread.office.hasTwoRowToolbar());

            thread.office.transitionIn.setAnimationListener(new TextAnimationListener(this));
            thread.office.setContentView(thread.office.wordEditor);

            if (thread.office.tableLayout != null) thread.office.releaseResources();
            thread.office.wordEditor.startAnimation(thread.office.transitionIn);
        }

        // Opens the options menu and closes it at once; any failure is ignored.
        try {
            thread.office.openOptionsMenu();
            thread.office.closeOptionsMenu();
        } catch (Throwable t) {
        }
    }
}
