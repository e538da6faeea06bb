/*
 * Receives the chosen cell's code; 0 means a cancel or a blank cell.
 */
package valdeDex;

public interface ShapeCallback {
	boolean onShapeChosen(byte code);
}
