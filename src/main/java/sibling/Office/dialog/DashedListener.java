package sibling.Office.dialog;

import android.view.View;

	   /**
		 * Applies the dashed line style to the chosen border.
		 */
		class DashedListener implements View.OnClickListener{
			
			final BorderDialog owner;

			
			DashedListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public void onClick(View v) {
				// Dashed is style 2, sent with the current seek bar width. pendingStyle keeps the
				// last style sent.
				if (!owner.dismissing) owner.listener.onValueChanged(owner.borderChoice, 
						owner.pendingStyle = 2, owner.widthSeekBar.getProgress());
		}
		}
