/*
 * Handles a tap on the Bottom Border row: unless the picker is dismissing, it records side code 4
 * and opens the style list.
 */
package sibling.Office.dialog;

import android.view.View;

class BottomBorderSelector implements View.OnClickListener
{
  
  final BorderPickerDialog owner;
  
  


  BottomBorderSelector(BorderPickerDialog owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View v)
  {
    if (!owner.dismissing)
    {
      owner.selected = 4;
      owner.showOptionList();
    }
  }
}
