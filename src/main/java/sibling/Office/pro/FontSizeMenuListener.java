/*
 * Receives the size picked from the font size list and parses it as points. It converts the points
 * to pixels with the page's xdpi and applies them to the rich text dialog, the page selection or
 * the page, then shows the picked text in fontSizeLabel.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

class FontSizeMenuListener extends TextHandler {
    final FontSizeTouchListener parent;

    FontSizeMenuListener(FontSizeTouchListener listener) {
        parent = listener;
    }

    @Override
    public void onText(String text) {
        // Null means the list closed without a pick, so only the dialog reference is cleared.
        if (text == null) {
            parent.editor.presetsDialog = null;
        } else {
            // With autoCloseMenus on, the list closes here; with it off, the list closes only in
            // the rich text dialog branch.
            if (parent.editor.autoCloseMenus) {
                parent.editor.presetsDialog.dismiss();
                parent.editor.presetsDialog = null;
            }
            // A non-numeric pick throws in parseInt and is swallowed, leaving fontSize and the
            // label unchanged.
            try {
                parent.editor.fontSize = (short) Integer.parseInt(text);
                // points to pixels, rounded up past one half
                float f = parent.editor.fontSize / 72f * parent.editor.pageView.xdpi;
                // With 12 points and an xdpi of 160, f is 26.67; the fraction is over 0.5, so f
                // becomes 27.67 and the cast applies 27.
                if (f % 1f > 0.5) f += 1f;
                if (RichTextDialog.showing) {
                    if (!parent.editor.autoCloseMenus) {
                        parent.editor.presetsDialog.dismiss();
                        parent.editor.presetsDialog = null;
                    }
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd()) {
                        RichTextDialog.instance.applyFontSize((int) f);
                    } else {
                        RichTextDialog.instance.setFontSize((int) f);
                    }
                } else if (parent.editor.pageView.selecting) {
                    parent.editor.pageView.setTextSizeSel((int) f);
                } else {
                    parent.editor.pageView.setTextsize((int) f);
                }
                parent.editor.fontSizeLabel.setText(text);
            } catch (Throwable th) {
            }
        }
    }
}
