/*
 * Accept button of SaveNameCallback's overwrite prompt. It closes the prompt and the save dialog,
 * then saves under the chosen name with uploadFile(true), where the new-name path passes false.
 */
package valdeDex;

import android.view.View;

import java.io.File;

class OverwriteConfirmListener2 implements View.OnClickListener {
	final SaveNameCallback parent;
	private final String fileName;

	OverwriteConfirmListener2(final SaveNameCallback parent, final String fileName) {
		this.parent = parent;
		this.fileName = fileName;
	}

	@Override
	public void onClick(final View v) {
		try {
			// Teardown sits in one try so that a missing dialog does not stop the save.
			parent.parent.parent.parent.parent.editor.toolDialog.dismiss();
			parent.parent.parent.parent.parent.editor.toolDialog = null;
			parent.parent.parent.parent.parent.editor.pageStore.dismiss();
			parent.parent.parent.parent.parent.editor.pageStore = null;
		} catch (Throwable e) {
		}
		parent.parent.parent.parent.parent.editor.showMessage(" Saving ...");
		// A name without .pptx after its first character gets the extension appended, e.g. "deck"
		// becomes "deck.pptx".
		parent.parent.parent.parent.parent.editor.tempFile = new File((fileName.indexOf(".pptx") > 0) ? fileName : new StringBuilder(String.valueOf(fileName)).append(".pptx").toString());
		parent.parent.parent.parent.uploadFile(true);
		System.gc();
		parent.parent.parent.parent.parent.editor.busy = false;
	}
}
