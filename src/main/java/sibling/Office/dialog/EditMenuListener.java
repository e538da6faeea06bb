/*
 * Receives the copy, paste and cut actions from EditMenu's buttons.
 */
package sibling.Office.dialog;

public interface EditMenuListener
{
    public void onCopy();
    public void onPaste();
    public void onCut();
}
