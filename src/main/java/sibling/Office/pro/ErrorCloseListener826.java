/*
 * Closes the office from the cancel button of the serial-number question, requesting garbage
 * collection before cleanup and finish.
 */
package sibling.Office.pro;

import android.view.View;

class ErrorCloseListener826 implements View.OnClickListener {

    final LicenseCallbackHandler callback;

    ErrorCloseListener826(LicenseCallbackHandler callback) {
        this.callback = callback;
    }

    public void onClick(View v) {
        System.gc();
        callback.office.cleanupAndFinish();
    }
}
