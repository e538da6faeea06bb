/*
 * Callback that receives a single integer index through onIndex.
 */
package sibling.Office.dialog;

public interface IndexListener {
	void onIndex(int index);
}
