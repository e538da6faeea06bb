/*
 * Abstract callback that receives one string of text through onText.
 */
package sibling.Office.dialog;

public abstract class TextHandler {
	public abstract void onText(String text);
}
