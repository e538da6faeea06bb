/*
 * Handles touches on the back handle. A down event shows the pressed image and returns true so
 * that the up event arrives. An up event swaps the option list back out for the border table with
 * animations and restores the title. Any other action resets the image and returns false.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

	 /**
		 * Handles touches on the back handle, which returns to the border choice menu.
		 */
		class HandleTouchListener implements View.OnTouchListener{
			
			final BorderDialog owner;

			HandleTouchListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!owner.dismissing) {
					// Returning true here is what lets the up event
					// arrive.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						owner.backHandle.setBackgroundResource(R.raw.fbackon);
					return true;}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						owner.backHandle.setBackgroundResource(R.raw.fback);
						try {
							// dismissing is checked again here so that an up event arriving during
							// the exit animation changes nothing.
							if (owner.dismissing) return true;
							owner.borderTable.startAnimation(MainOffice.instance.transitionIn);
							owner.optionScroll.startAnimation(MainOffice.instance.transitionPage);
							owner.titleLabel.setText("Paragraph Border");
							// The border table is inserted at index 2 before the option scroll is
							// removed, so the title and divider stay at indices 0 and 1.
							owner.root.addView(owner.borderTable, 2);
							owner.root.removeView(owner.optionScroll);
	    					owner.backHandle.startAnimation(MainOffice.instance.transitionOut);
		    				// If any step fails, for example because a view was already released,
		    				// the catch reports a cancel and closes the dialog.
		    				owner.footer.removeView(owner.backHandle);
						} catch (Throwable e) {e.printStackTrace(); owner.listener.onValueChanged((byte)-1, (byte)-1, -1); owner.dismiss();}
						return true;}
					owner.backHandle.setBackgroundResource(R.raw.fback);
					System.gc();
				}
				return false;}}
