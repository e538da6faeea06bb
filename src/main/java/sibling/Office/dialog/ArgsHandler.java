/*
 * Abstract callback that receives an array of strings through handle.
 */
package sibling.Office.dialog;

public abstract class ArgsHandler {
	public abstract void handle(String[] rv);
}
