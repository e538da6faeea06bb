/*
 * Callback interface that receives a single on or off state when toggled.
 */
package sibling.Office.dialog;

public interface FlagListener
{
  public void onToggled(boolean on);
}
