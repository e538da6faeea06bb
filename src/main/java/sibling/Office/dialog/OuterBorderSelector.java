/*
 * Handles a tap on the Outer Border row: unless the picker is dismissing, it records side code 5
 * and opens the style list.
 */
package sibling.Office.dialog;

import android.view.View;

class OuterBorderSelector implements View.OnClickListener
{
  
  final BorderPickerDialog owner;
  
  


  OuterBorderSelector(BorderPickerDialog owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View v)
  {
    if (!owner.dismissing)
    {
      owner.selected = 5;
      owner.showOptionList();
    }
  }
}
