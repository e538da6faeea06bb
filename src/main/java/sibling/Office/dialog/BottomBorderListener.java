package sibling.Office.dialog;

import android.view.View;

	   /**
		 * Opens the line style options for the bottom border.
		 */
		class BottomBorderListener implements View.OnClickListener{
			
			final BorderDialog owner;

			BottomBorderListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public void onClick(View v) {
				if (!owner.dismissing) {
					// 5 selects the bottom border. It must be set before buildOptions, which reads
					// it for the title.
					owner.borderChoice = 5;
					owner.buildOptions();
				}
		}
		}
