package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

/**
 * Shows or hides the row header depending on the checked state of the
 * tapped button.
 */
class ActionToggleClickListener implements View.OnClickListener {

	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 */
	ActionToggleClickListener(final DocumentView editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void onClick(final View arg0) {
		final CheckableSpacer button = ((CheckableSpacer)arg0);
		// The view must be a CheckableSpacer or the cast throws. Unchecked shows the row header,
		// checked hides it.
		if (!button.checked) {
			editor.showRowHeader();
		} else {
			editor.hideRowHeader();
		}
	}
}
