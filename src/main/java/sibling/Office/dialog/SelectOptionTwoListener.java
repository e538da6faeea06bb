/*
 * Click handler for one pattern swatch that reports (0, 2) to the picker's callback and then
 * starts its animated dismiss.
 */
package sibling.Office.dialog;

import android.view.View;

class SelectOptionTwoListener implements View.OnClickListener
{
	final PatternPickerDialog picker;
	
	SelectOptionTwoListener(PatternPickerDialog picker)
	{
		this.picker=picker;
	}
	
	@Override
	public void onClick(View view) 
	{
		// This guard keeps a second tap during the exit animation from reporting again.
		if(!picker.dismissing)
		{
			picker.callback.onChoose((short)0, (short)2);
			picker.dismiss();
		}
	}
}
