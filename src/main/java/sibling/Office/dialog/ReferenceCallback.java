/*
 * Receives the chosen reference; a touch outside the dialog sends nulls and false.
 */
package sibling.Office.dialog;

public interface ReferenceCallback {
	void onReferenceChosen(String type, String target, String bookmark, boolean insertAsHyperlink);

}
