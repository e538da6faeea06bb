/*
 * Closes the office when the Error 4827 dialog's button is clicked, requesting garbage collection
 * before cleanup and finish.
 */
package sibling.Office.pro;

import android.view.View;

class ErrorCloseListener4827 implements View.OnClickListener {

    final LicenseCallbackHandler callback;

    ErrorCloseListener4827(LicenseCallbackHandler callback) {
        this.callback = callback;
    }

    public void onClick(View v) {
        System.gc();
        callback.office.cleanupAndFinish();
    }
}
