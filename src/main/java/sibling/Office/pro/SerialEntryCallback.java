/*
 * Receives the serial-number dialog's text. On null it shows a contact-support toast and closes
 * the office; non-null text is not acted on here.
 */
package sibling.Office.pro;

import android.widget.Toast;

import sibling.Office.dialog.TextCallback;

class SerialEntryCallback extends TextCallback {

    final SerialEntryClickListener clickListener;

    SerialEntryCallback(SerialEntryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onTextEntered(String text) {
        if (text == null) {
            Toast.makeText(MainOffice.instance, "Please contact support for assistant support@docs-help.example", Toast.LENGTH_LONG).show();
            clickListener.licenseCallback.office.cleanupAndFinish();
        }
    }
}
