/*
 * Fills the whole dialog window with a plain view coloured with MainOffice's backColor; when the
 * dialog stops, the view reference is dropped and garbage collection is requested.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import sibling.Office.pro.MainOffice;

public class BlankDialog extends Dialog
{
  
  private View panel;
  

  public BlankDialog(Context context)
  {
    super(context, android.R.style.Theme_Panel);
    panel = new View(context);
    panel.setBackgroundColor(MainOffice.instance.backColor);
    setContentView(panel);
  }
  
  private void clearPanel()
  {
    panel = null;
    System.gc();
  }
  
  public void onStop()
  {
    clearPanel();
  }
}
