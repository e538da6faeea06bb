/*
 * Receives two short values when a border choice ends; the shown listeners send (-1, -1) for a
 * cancel.
 */
package sibling.Office.dialog;

public abstract class ResultCallback
{
    public abstract void onChoose(short first, short second);

}
