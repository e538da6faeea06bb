/*
 * AttachTouchListener posts this when external storage is missing or unavailable, so the toast
 * about needing an SD card is shown on the UI thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

final class NoSdCardToast implements Runnable{

    final AttachTouchListener owner;

    NoSdCardToast(AttachTouchListener owner){
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(this.owner.owner.context,
                "You must have an SD card installed to send an email with attachment",Toast.LENGTH_LONG).show();
    }
}
