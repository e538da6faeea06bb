/*
 * Receives the text confirmed in a text input dialog, or null when the entry is cancelled.
 */
package sibling.Office.dialog;

public abstract class TextCallback {
	public abstract void onTextEntered(String text);
}
