package sibling.Office.pro;

import sibling.Office.dialog.EditMenuListener;

/**
 * Passes the edit menu's copy, cut and paste on to the page view.
 */
class ControllerCallback implements EditMenuListener{
    final PageView editor;
    ControllerCallback(PageView viewer){
        editor = viewer;
    }
    @Override
    public void onCopy() {
        editor.copySelection();
    }

    @Override
    public void onCut() {
        editor.cutSelection();
    }

    @Override
    public void onPaste() {
        editor.pasteFromClipboard();
    }
}
