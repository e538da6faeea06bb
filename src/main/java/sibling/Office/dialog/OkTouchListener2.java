package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class OkTouchListener2 implements View.OnTouchListener 
{
	final FileInfoDialog dialog;
	OkTouchListener2(FileInfoDialog dialog)
	{ 
		this.dialog = dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean b= true;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			dialog.okButton.setBackgroundResource(R.raw.filehandleraprrovedon);
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			dialog.okButton.setBackgroundResource(R.raw.filehandleraprroved);
			// Fields 0 to 2 go back to info 2, 0 and 1, the reverse of the constructor's display
			// mapping. The callback gets info before the dismiss animation starts.
			dialog.info[0]=dialog.fields[1].getText().toString();
			dialog.info[1]=dialog.fields[2].getText().toString();
			dialog.info[2]=dialog.fields[0].getText().toString();
			for(int i=3; i<7; i++)
				dialog.info[i]=dialog.fields[i].getText().toString();
			dialog.callback.handle(dialog.info);
			dialog.dismiss();
		}
		else 
		{
			// Actions other than down and up, such as move or cancel, restore the normal image and
			// report the touch as unhandled.
			dialog.okButton.setBackgroundResource(R.raw.filehandleraprroved);
			System.gc();
			b= false;
		}
		return b;
	}
}
