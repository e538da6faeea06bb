package sibling.Office.dialog;

import android.view.View;

	   /**
		 * Applies the solid line style to the chosen border.
		 */
		class ApplyListener implements View.OnClickListener{
			
			final BorderDialog owner;

			ApplyListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public void onClick(View v) {
				if (!owner.dismissing) {
					// Solid is style 0. The width is read from the seek bar at click time, and the
					// dialog stays open.
					owner.listener.onValueChanged(owner.borderChoice, owner.pendingStyle = 0, 
							owner.widthSeekBar.getProgress());}}}
