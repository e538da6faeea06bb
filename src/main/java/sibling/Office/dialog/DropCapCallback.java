/*
 * Receiver for the values DropCapDialog reports when it closes.
 */
package sibling.Office.dialog;

public abstract class DropCapCallback {

	public abstract void apply(short newLines,short newDistance,byte dropCapType,boolean autoFormat);

}
