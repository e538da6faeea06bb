/*
 * Callback that receives a dialog's result text, or null when the dialog closes.
 */
package sibling.Office.dialog;

public abstract class TextResultListener
{
    public abstract void onResult(CharSequence text);
}
