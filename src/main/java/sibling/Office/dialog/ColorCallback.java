/*
 * Abstract hook that receives two ints when a colour is picked; subclasses supply onPicked.
 */
package sibling.Office.dialog;

public abstract class ColorCallback{
public abstract void onPicked(int customOrPreset, int color);
}
