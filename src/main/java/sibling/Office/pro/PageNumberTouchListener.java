/*
 * Touch handler for the footer page label that opens a PresetListDialog listing every page number,
 * with a PageNumberPickerCallback to act on the pick. Before opening it settles the other dialogs
 * on DocumentView: if primaryDialog is shown, editor is animating, or presetsDialog is showing or
 * dismissing, the tap is dropped; otherwise those dialogs are dismissed. A press highlights the
 * label, and other actions restore it, clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import sibling.Office.dialog.PresetListDialog;

class PageNumberTouchListener implements View.OnTouchListener {
    final DocumentView outer;
    /**
     * Chooses whether DocumentView.parentInstance or DocumentView.instance is handed to the page
     * list.
     */
    private final boolean forward;

    PageNumberTouchListener(DocumentView outer, boolean forward) {
        this.outer = outer;
        this.forward = forward;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (RichTextDialog.showing) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.footerLabel.setBackgroundResource(R.raw.colorframeon);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!outer.busy) {
                outer.busy = true;
                // With a single page there is nothing to pick, so the release just restores the
                // label.
                if (outer.pageMap.size() > 1) {
                    if (outer.primaryDialog != null) {
                        if (outer.primaryDialog.shown) {
                            outer.footerLabel.setBackgroundResource(R.raw.colorframe);
                            System.gc();
                            outer.busy = false;
                            return true;
                        }
                        // A dialog that is already dismissing is left alone and its reference
                        // kept; the reference is cleared only when dismiss() is called here.
                        if (!outer.primaryDialog.dismissing) {
                            outer.primaryDialog.dismiss();
                            outer.primaryDialog = null;
                        }
                    }
                    if (outer.editor != null) {
                        if (outer.editor.animating) {
                            outer.footerLabel.setBackgroundResource(R.raw.colorframe);
                            System.gc();
                            outer.busy = false;
                            return true;
                        }
                        if (!outer.editor.dismissing) {
                            outer.editor.dismiss();
                            outer.editor = null;
                        }
                    }
                    if (outer.presetsDialog != null) {
                        if ((outer.presetsDialog.dismissing) || (outer.presetsDialog.showing)) {
                            outer.footerLabel.setBackgroundResource(R.raw.colorframe);
                            System.gc();
                            outer.busy = false;
                            return true;
                        }
                        if (outer.presetsDialog.mode == 2) {
                            // A tap while the page list is open just closes it
                            outer.presetsDialog.dismiss();
                            outer.presetsDialog = null;
                            outer.footerLabel.setBackgroundResource(R.raw.colorframe);
                            System.gc();
                            outer.busy = false;
                            return true;
                        }
                        outer.presetsDialog.dismiss();
                        outer.presetsDialog = null;
                    }
                    TextView labelView = outer.footerLabel;
                    int[] location = new int[2];
                    labelView.getLocationOnScreen(location);
                    // Labels run from "1" to pageMap.size(), e.g. {"1","2","3"} for three pages,
                    // matching the numbers PageNumberPickerCallback parses.
                    String[] pageNumbers = new String[outer.pageMap.size()];
                    for (int i = 0; i < outer.pageMap.size(); i++) {
                        pageNumbers[i] = ("" + (i + 1));
                    }
                    outer.presetsDialog = new PresetListDialog(outer.context, pageNumbers, (byte) 2, forward ? DocumentView.parentInstance : DocumentView.instance, "Pages", new PageNumberPickerCallback(this));
                    // Placed at the label's left edge and the container's bottom; with buttonScale
                    // 50 and both scales 1, the two size arguments come to 250 and 400.
                    outer.presetsDialog.showAt(location[0], outer.container.getBottom(), (int) (250.0F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50.0F), (int) (400.0F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0F), outer.footerLabel.getWidth());
                }
                outer.footerLabel.setBackgroundResource(R.raw.colorframe);
                System.gc();
                outer.busy = false;
                return true;
            }
            // When busy is already set, the release is consumed without restoring the label's
            // background.
            return true;
        } else {
            outer.footerLabel.setBackgroundResource(R.raw.colorframe);
            System.gc();
            outer.busy = false;
        }
        return false;
    }
}
