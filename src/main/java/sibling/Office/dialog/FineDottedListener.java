package sibling.Office.dialog;

import android.view.View;

	   /**
		 * Applies the fine dotted line style to the chosen border.
		 */
		class FineDottedListener implements View.OnClickListener{
			
			final BorderDialog owner;

			FineDottedListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public void onClick(View v) {
				// Fine dotted is style 3, sent with the current seek bar width. The dialog stays
				// open.
				if (!owner.dismissing) owner.listener.onValueChanged(owner.borderChoice, 
						owner.pendingStyle = 3, owner.widthSeekBar.getProgress());
		}
		}
