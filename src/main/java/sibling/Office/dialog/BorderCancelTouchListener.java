package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

	 /**
		 * Handles touches on the cancel handle, which closes the dialog.
		 */
		class BorderCancelTouchListener implements View.OnTouchListener{
			
			final BorderDialog owner;

			BorderCancelTouchListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!owner.dismissing) {
					// ACTION_DOWN shows the pressed image and consumes the touch
					// so the up event follows.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    			owner.cancelHandle.setBackgroundResource(R.raw.filehandlermcancelon);
						return true;}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						owner.cancelHandle.setBackgroundResource(R.raw.filehandlermcancel);
						// On ACTION_UP, the cancel values (-1, -1, -1) are reported before the out
						// animation starts.
						owner.listener.onValueChanged((byte)-1, (byte)-1, -1);
						owner.dismiss();
						return true;}
					// Any other action restores the normal image and is not consumed.
					owner.cancelHandle.setBackgroundResource(R.raw.filehandlermcancel);
					System.gc();
				}
				return false;}}
