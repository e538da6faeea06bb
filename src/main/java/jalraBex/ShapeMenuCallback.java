/*
 * Handles picks from the bullet-style grid by offsetting a real index by 100 and sending it as a
 * style command, so index 2 becomes command 102, while -1 sends nothing. Either way the popup
 * reference is cleared and the list button's normal image restored.
 */
package jalraBex;

import sibling.Office.dialog.SelectionCallback;
import sibling.Office.pro.R;

class ShapeMenuCallback extends SelectionCallback {
    final ShapeTouchListener touchListener;

    ShapeMenuCallback(ShapeTouchListener paramListener) {
        this.touchListener = paramListener;
    }

    @Override
    public void onSelect(int paramInt) {
        if (paramInt != -1) touchListener.editor.dialogHost.keyDispatcher.applyStyleCommand(paramInt + 100);
        touchListener.editor.gridPopup = null;
        touchListener.editor.listButton.setBackgroundResource(R.raw.list);
        System.gc();
    }
}
