package sibling.Office.dialog;

/**
 * This interface provides a hook for retrieving
 * the user's selection for the given option in
 * the dialog box.
 * @see SingleChoiceDialog
 */
public interface SelectionListener {
	/**
	 * This receives the user's selection of a given
	 * option in the dialog box.
	 * @param response The user's selection.
	 */
	void onChoiceSelected(String response);
}
