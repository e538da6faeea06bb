/*
 * Cancel button of the overwrite prompt. It dismisses and clears the activity's progressDialog and
 * leaves the save dialog as it is.
 */
package app.sheet;

import android.view.View;

class OverwriteCancelListener implements View.OnClickListener {
	final SaveAsNameCallback callback;
	OverwriteCancelListener(SaveAsNameCallback callback)
	{
		this.callback=callback;
	}

	@Override
	public void onClick(final View view) {
		callback.touchListener.activity.progressDialog.dismiss();
		callback.touchListener.activity.progressDialog = null;
	}
}
