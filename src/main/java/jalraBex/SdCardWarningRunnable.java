/*
 * Shows a long toast telling the user an SD card is needed to email an attachment, reaching the
 * context through the email-attach listener it holds.
 */
package jalraBex;

import android.widget.Toast;

class SdCardWarningRunnable implements Runnable {
    final EmailAttachTouchListener emailWidget;

    SdCardWarningRunnable(EmailAttachTouchListener paramListener) {this.emailWidget = paramListener;}

    @Override
    public void run() {
        Toast.makeText(this.emailWidget.editor.context, "You must have an SD card installed to send an email with attachment", Toast.LENGTH_LONG).show();
    }
}
