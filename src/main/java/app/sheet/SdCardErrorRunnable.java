/*
 * Shows the Toast saying an SD card is required. EmailAttachTouchListener posts it when MainOffice
 * reports no usable storage.
 */
package app.sheet;

import android.widget.Toast;

class SdCardErrorRunnable implements Runnable {
final EmailAttachTouchListener owner;

SdCardErrorRunnable(EmailAttachTouchListener owner){
this.owner=owner;
}

@Override
public void run() {
	Toast.makeText(owner.owner.context, "You must have an SD card installed to send an email with attachment", Toast.LENGTH_LONG).show();
}
}
