package sibling.Office.dialog;

import android.widget.CompoundButton;

import jalraBex.PaintView;

/**
 * Writes the checkbox state straight into inputManager.autoCapitalize. It is persisted only
 * through approve.
 */
class AutoCapitalizeListener implements CompoundButton.OnCheckedChangeListener {
	final OptionsDialog dialog;

	AutoCapitalizeListener(final OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		PaintView.instance.dialogHost.inputManager.autoCapitalize = isChecked;
	}
}
