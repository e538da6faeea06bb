/*
 * Forwards copy, cut and paste choices from an edit menu to the matching PageView methods, and
 * keeps no state beyond that view.
 */
package sibling.Office.pro;

import sibling.Office.dialog.EditMenuListener;

class ControllerCallback implements EditMenuListener{
    final PageView editor;
    ControllerCallback(PageView viewer){
        editor = viewer;
    }
    @Override
    public void onCopy() {
        editor.copy();
    }

    @Override
    public void onCut() {
        editor.cut();
    }

    @Override
    public void onPaste() {
        editor.paste();
    }
}
