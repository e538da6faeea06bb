/*
 * Callback that receives a border byte, a style byte and an int width.
 */
package sibling.Office.dialog;

public abstract class StyleChangeCallback {

	public abstract void onValueChanged(final byte border, final byte style, final int width);
}
