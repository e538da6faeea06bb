/*
 * Handles touches on the DocumentView's info button and opens a properties dialog when the button
 * is released. The host's fontNames array is fetched once from host.host, has its null entries
 * replaced with empty strings, and is passed to the dialog. The DocPropsCallback built here writes
 * the dialog's result back, then clears drawer and busy.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.FileInfoDialog;

class InfoButtonTouchListener
implements View.OnTouchListener {
    final DocumentView host;

    InfoButtonTouchListener(DocumentView documentView) {
        this.host = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While RichTextDialog.showing is set, every event is consumed and nothing changes.
        if (!RichTextDialog.showing) {
            // ACTION_DOWN highlights the button; ACTION_UP opens the
            // dialog. Any other action restores the icon, clears busy and returns false.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.host.columnsButton.setBackgroundResource(R.raw.infoon);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                try {
                    // Built only once, then reused as is. If host.host is null or returns null, a
                    // seven-slot array is used, and every null slot becomes an empty string so the
                    // dialog gets no nulls.
                    if (this.host.fontNames == null) {
                        if (this.host.host != null) {
                            this.host.fontNames = this.host.host.getDocumentProp();
                        }
                        if (this.host.fontNames == null) {
                            this.host.fontNames = new String[7];
                        }
                        for (int i = 0; i < this.host.fontNames.length; ++i) {
                            if (this.host.fontNames[i] != null) continue;
                            this.host.fontNames[i] = "";
                        }
                    }
                    int[] location = new int[2];
                    this.host.columnsButton.getLocationOnScreen(location);
                    this.host.drawer = new FileInfoDialog(this.host.context, this.host.fontNames, this.host.sourceFile != null ? this.host.sourceFile.getName() : null, new DocPropsCallback(this));
                    // Placed at the button's on-screen x and the bottom edge of host.container.
                    // Any failure here or above is swallowed, and the event is still consumed.
                    this.host.drawer.showAt(location[0], this.host.container.getBottom());
                }
                catch (Throwable throwable) {}
            } else {
                this.host.columnsButton.setBackgroundResource(R.raw.info);
                System.gc();
                this.host.busy = false;
                return false;
            }
        }
        return true;
    }
}
