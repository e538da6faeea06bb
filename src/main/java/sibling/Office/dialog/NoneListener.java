/*
 * Reports the chosen border with style -1 and width 0, leaving pendingStyle and the dialog as they
 * are; clicks are ignored while the dialog is closing.
 */
package sibling.Office.dialog;

import android.view.View;

	   /**
		 * Removes the chosen border.
		 */
		class NoneListener implements View.OnClickListener{
			
			final BorderDialog owner;

			NoneListener(BorderDialog borderDialog) {
				owner = borderDialog;
			}

			@Override
			public void onClick(View v) {
				if (!owner.dismissing) owner.listener.onValueChanged(owner.borderChoice, (byte)-1, 0);}}
