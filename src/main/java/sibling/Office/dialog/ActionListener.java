/*
 * Single no-argument callback; the dialogs invoke onAction when a touch completes.
 */
package sibling.Office.dialog;

public interface ActionListener
{
	void onAction();
}
