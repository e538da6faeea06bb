package sibling.Office.dialog;

import android.view.View;

	   /**
		 * Applies the dash dot dot line style to the chosen border.
		 */
		class ApplyClickListener implements View.OnClickListener{
			
			final BorderDialog owner;

			ApplyClickListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public void onClick(View v) {
				// Sends the chosen border with style 4 and the current seek bar width. The dialog
				// stays open for further choices; pendingStyle keeps style 4 for later seek bar
				// changes.
				if (!owner.dismissing) owner.listener.onValueChanged(owner.borderChoice, 
						owner.pendingStyle = 4, owner.widthSeekBar.getProgress());
		}
		}
