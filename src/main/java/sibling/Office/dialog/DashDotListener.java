package sibling.Office.dialog;

import android.view.View;

	   /**
		 * Applies the dash dot line style to the chosen border.
		 */
		class DashDotListener implements View.OnClickListener{
			
			final BorderDialog owner;

			DashDotListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public void onClick(View v) {
				// Dash dot is style 1, sent with the current seek bar width. The dialog stays
				// open.
				if (!owner.dismissing) owner.listener.onValueChanged(owner.borderChoice, 
						owner.pendingStyle = 1, owner.widthSeekBar.getProgress());
		}
		}
