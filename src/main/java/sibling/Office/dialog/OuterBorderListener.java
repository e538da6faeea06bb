package sibling.Office.dialog;

import android.view.View;

	   /**
		 * Opens the line style options for the outer border.
		 */
		class OuterBorderListener implements View.OnClickListener{
			
			final BorderDialog owner;

			OuterBorderListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public void onClick(View v) {
				if (!owner.dismissing) {
					// 1 selects the outer border, which buildOptions and the style listeners both
					// read.
					owner.borderChoice = 1;
					owner.buildOptions();
				}
		}
		}
