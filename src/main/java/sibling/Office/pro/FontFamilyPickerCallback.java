/*
 * Receives the name picked in the font list. A null name only forgets the presets dialog. The
 * entry "Add new Font..." closes the list, prepares storage and opens a FileBrowserDialog, whose
 * FileChooserCallback later clears that browser. Any other name goes to the rich-text dialog or
 * the page view and is shown in the font label, and every error is swallowed.
 */
package sibling.Office.pro;

import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.dialog.TextHandler;

/**
 * Applies the selected font family to the main view or rich-text editor,
 * or opens the {@code FileBrowserDialog} when "Add new Font..." is chosen.
 */
class FontFamilyPickerCallback extends TextHandler {
	
	final FontFamilyTouchListener touchListener;

	FontFamilyPickerCallback(final FontFamilyTouchListener touchListener) {
		super();
		this.touchListener = touchListener;
	}

	@Override
	public void onText(final String text) {
		try {
			if (text == null) {
				touchListener.editor.presetsDialog = null;
			} else {
				// With autoCloseMenus on, the list closes here for every pick; otherwise the
				// add-font and rich-text branches below close it themselves, while a page-view
				// pick leaves the list open.
				if (touchListener.editor.autoCloseMenus) {
					touchListener.editor.presetsDialog.dismiss();
					touchListener.editor.presetsDialog = null;
				}
				if (text.equals("Add new Font...")) {
					if (!touchListener.editor.autoCloseMenus) {
						touchListener.editor.presetsDialog.dismiss();
						touchListener.editor.presetsDialog = null;
					}
					try {
						if (MainOffice.instance.storage == null) {
							MainOffice.instance.initStorage(touchListener.editor.context);
						}
						if (!MainOffice.instance.storageAvailable) {
							MainOffice.instance.storageAvailable = true;
						}
						MainOffice.instance.storage.refresh();
						new DocumentSaver(touchListener.editor);
						touchListener.editor.hasPending = false;
						// The browser starts in the storage's current directory, which is set to
						// externalStorageDir on first use, with a trailing slash appended to the
						// path.
						touchListener.editor.painter = new FileBrowserDialog(touchListener.editor.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? (MainOffice.instance.storage.currentDir = MainOffice.instance.storage.externalStorageDir).getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", new FileChooserCallback(this));
						touchListener.editor.painter.show();
					} catch (final Throwable storageError) {
						Toast.makeText(touchListener.editor.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
					}
				} else {
					if (RichTextDialog.showing) {
						if (!touchListener.editor.autoCloseMenus) {
							touchListener.editor.presetsDialog.dismiss();
							touchListener.editor.presetsDialog = null;
						}
						// A non-empty selection gets the family applied through applyFontFamily;
						// with only a caret, setFontName is called instead.
						if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd()) {
							RichTextDialog.instance.applyFontFamily(text);
						} else {
							RichTextDialog.instance.setFontName(text);
						}
					} else {
						if (touchListener.editor.pageView.selecting) {
							touchListener.editor.pageView.setTextFamilySel(text);
						} else {
							touchListener.editor.pageView.setTextFamily(text);
						}
					}
					touchListener.editor.fontNameLabel.setText(text);
				}
			}
		} catch (final Throwable e) {}
	}
}
