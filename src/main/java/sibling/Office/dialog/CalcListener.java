/*
 * Callback that receives each short key code the calculator dialog emits.
 */
package sibling.Office.dialog;

public interface CalcListener {
	abstract void onKey(short code);
}
