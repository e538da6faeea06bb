/*
 * Touch handler for the picture dialog's apply button. On release it hands the current scaled
 * bitmap to the callback and dismisses, unless the dialog is already closing or the picture is too
 * large.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class  ConfirmTouchListener implements View.OnTouchListener{

	ConfirmTouchListener(ImageScaleDialog this_){
		this.this_=this_;
	}
	
	final ImageScaleDialog this_;

	public boolean onTouch(View v, MotionEvent event){
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this_.applyButton.setBackgroundResource(R.raw.filehandleraprrovedon);
			return true;
		}
		else if (event.getAction() != MotionEvent.ACTION_UP)
		{
			this_.applyButton.setBackgroundResource(R.raw.filehandleraprroved);
			System.gc();
			return false;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if(!this_.dismissing){
				// Both sides must be at most 1210 pixels. A 1300 by 900 picture gets the toast,
				// and the dialog stays open for more scaling.
				if(this_.scaled.getWidth()<=1210 && this_.scaled.getHeight()<=1210){
					this_.callback.onBitmapReady(this_.scaled);
					this_.dismiss();
					this_.applyButton.setBackgroundResource(R.raw.filehandleraprroved);
				}else{
					Toast.makeText(this_.context,"Picture is too big !",Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}
		return true;
	}
}
