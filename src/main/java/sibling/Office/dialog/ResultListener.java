/*
 * Callback interface that hands the chosen FileListAdapter to its receiver.
 */
package sibling.Office.dialog;

import sibling.Office.pro.FileListAdapter;

public interface ResultListener
{
  public void onResult(FileListAdapter chosen);
}
