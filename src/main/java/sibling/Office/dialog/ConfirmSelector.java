/*
 * Handles a tap on the None row: unless the picker is dismissing, it reports the selected side
 * with style 0 and starts the animated dismissal.
 */
package sibling.Office.dialog;

import android.view.View;

class ConfirmSelector implements View.OnClickListener
{
  
  final BorderPickerDialog owner;
  
  


  ConfirmSelector(BorderPickerDialog owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View v)
  {
    if (!owner.dismissing)
    {
      owner.callback.onChoose(owner.selected, (short)0);
      owner.dismiss();
    }
  }
}
