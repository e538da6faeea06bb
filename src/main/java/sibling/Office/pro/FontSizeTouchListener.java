/*
 * Opens the font size preset list from the toolbar label. On release it first settles the other
 * dialogs held by the DocumentView: primaryDialog, the editor field and presetsDialog. If one of
 * them is shown, animating, showing or dismissing, the tap only resets the label and returns. A
 * second tap on an open size list (mode 1) closes it instead of reopening it. Otherwise it builds
 * fifteen sizes and shows a PresetListDialog below the container, and the pick goes to
 * FontSizeMenuListener. Each release path restores the label image and clears busy.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import sibling.Office.dialog.PresetListDialog;

class FontSizeTouchListener implements View.OnTouchListener {
    final DocumentView editor;
    /**
     * Chooses the list's parent: DocumentView.parentInstance when true, DocumentView.instance when
     * false.
     */
    private final boolean secondary;

    FontSizeTouchListener(DocumentView documentView, boolean flag) {
        editor = documentView;
        secondary = flag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframeon);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (editor.primaryDialog != null) {
                // A shown primary dialog blocks the list. One that is neither shown nor dismissing
                // is closed first.
                if (editor.primaryDialog.shown) {
                    editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
                    System.gc();
                    editor.busy = false;
                    return true;
                }
                if (!editor.primaryDialog.dismissing) {
                    editor.primaryDialog.dismiss();
                    editor.primaryDialog = null;
                }
            }
            // The editor field is handled the same way, with animating in place of shown.
            if (editor.editor != null) {
                if (editor.editor.animating) {
                    editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
                    System.gc();
                    editor.busy = false;
                    return true;
                }
                if (!editor.editor.dismissing) {
                    editor.editor.dismiss();
                    editor.editor = null;
                }
            }
            if (editor.presetsDialog != null) {
                // A list that is mid-show or mid-dismiss blocks the tap. A settled list of another
                // mode is replaced by the new size list below; a settled size list is just closed,
                // so the label works as a toggle.
                if (!editor.presetsDialog.dismissing && !editor.presetsDialog.showing) {
                    if (editor.presetsDialog.mode != 1) {
                        editor.presetsDialog.dismiss();
                        editor.presetsDialog = null;
                    } else {
                        // a second tap closes the already open size list
                        editor.presetsDialog.dismiss();
                        editor.presetsDialog = null;
                        editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
                        System.gc();
                        editor.busy = false;
                        return true;
                    }
                } else {
                    editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
                    System.gc();
                    editor.busy = false;
                    return true;
                }
            }
            int[] loc = new int[2];
            editor.fontSizeLabel.getLocationOnScreen(loc);
            String[] items = new String[15];
            int i = 0;
            // Entries 0 to 10 hold even sizes from 8 to 28 (i = 10 gives 28); the last four
            // entries are 36, 48, 72 and 96.
            for (i = 0; i <= 10; ++i) {
                items[i] = "" + (i * 2 + 8);
            }
            items[11] = "36";
            items[12] = "48";
            items[13] = "72";
            items[14] = "96";
            editor.presetsDialog = new PresetListDialog(editor.context,items, (byte) 1
                    , (secondary ? DocumentView.parentInstance : DocumentView.instance)
                    , "Font size", new FontSizeMenuListener(this));
            // The list appears at the label's screen x and the container's bottom. The next two
            // values are 250 scaled by heightScale and 500 scaled by widthScale, each times
            // buttonScale over 50. With both scales at 1 and buttonScale at 50 they stay 250 and
            // 500. The font name label's width is passed last.
            editor.presetsDialog.showAt(loc[0], editor.container.getBottom()
                    , (int) (250.0F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50.0F)
                    , (int) (500.0F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0F)
                    , editor.fontNameLabel.getWidth());
            editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
            System.gc();
            editor.busy = false;
        } else {
            // Cancel and other actions restore the label, clear busy and return false.
            editor.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
            System.gc();
            editor.busy = false;
            return false;
        }
        return true;
    }
}
