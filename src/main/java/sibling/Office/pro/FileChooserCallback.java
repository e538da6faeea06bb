package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

/**
 * Clears the file browser reference, sets the {@code ready} flag and wakes
 * the thread waiting on {@code DocumentView.trueFlag}.
 */
class FileChooserCallback extends TextHandler {
	
	final FontFamilyPickerCallback fontPicker;

	FileChooserCallback(final FontFamilyPickerCallback fontPicker) {
		super();
		this.fontPicker = fontPicker;
	}

	/**
	 * The chosen text is ignored. ready is set before notify, and notify needs trueFlag's monitor
	 * or it throws IllegalMonitorStateException.
	 */
	@Override
	public void onText(final String text) {
		fontPicker.touchListener.editor.painter = null;
		fontPicker.touchListener.editor.ready = true;
		synchronized (DocumentView.trueFlag) {
			DocumentView.trueFlag.notify();
		}
	}
}
