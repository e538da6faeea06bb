/*
 * Opens the serial-number dialog from the licensing dialog's accept button, then dismisses and
 * clears the office's licensing dialog.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.registration.RegisterDialog;

class SerialEntryClickListener implements View.OnClickListener {

    final LicenseCallbackHandler licenseCallback;

    SerialEntryClickListener(LicenseCallbackHandler licenseCallback) {
        this.licenseCallback = licenseCallback;
    }

    public void onClick(View v) {
        try {
            // If the dialog can't be built or shown, the office closes.
            new RegisterDialog(MainOffice.instance, new SerialEntryCallback(this)).show();
        } catch (Throwable t) {
            licenseCallback.office.cleanupAndFinish();
        }
        try {
            // Runs even after the close path, and any failure here is ignored.
            licenseCallback.office.messageDialog.dismiss();
            licenseCallback.office.messageDialog = null;
        } catch (Throwable t) {
        }
    }
}
