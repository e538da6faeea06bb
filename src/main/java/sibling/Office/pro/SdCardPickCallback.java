/*
 * Runs when the file browser opened by AddPictureTouchListener finishes: it drops
 * document.painter, sets pickFinished, and wakes one thread waiting on the DocumentView.trueFlag
 * monitor.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

class SdCardPickCallback extends TextHandler {
    final AddPictureTouchListener listener;

    SdCardPickCallback(final AddPictureTouchListener listener) {
        this.listener = listener;
    }
	@Override
	public void onText(String text) {
		listener.document.painter = null;
		listener.document.pickFinished = true;
		synchronized (DocumentView.trueFlag) {
			DocumentView.trueFlag.notify();
		}
		
	}
};
