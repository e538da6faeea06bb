/*
 * Callback given to the properties dialog that InfoButtonTouchListener opens: on handle, a
 * non-null array replaces the host's fontNames, then drawer is cleared, the info icon restored and
 * busy reset.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ArgsHandler;

class DocPropsCallback
extends ArgsHandler {
    final InfoButtonTouchListener touchListener;

    DocPropsCallback(InfoButtonTouchListener infoButtonTouchListener) {
        this.touchListener = infoButtonTouchListener;
    }

    @Override
    public void handle(String[] props) {
        if (props != null) {
            this.touchListener.host.fontNames = props;
        }
        this.touchListener.host.drawer = null;
        this.touchListener.host.columnsButton.setBackgroundResource(R.raw.info);
        System.gc();
        this.touchListener.host.busy = false;
    }
}
