/*
 * Cancel button of the overwrite prompt built by SaveNameHandler. It closes and clears that
 * prompt, leaving the save dialog open so another name can be typed.
 */
package app.sheet;

import android.view.View;

class OverwriteCancelListener3 implements View.OnClickListener {
        final SaveNameHandler handler;

    OverwriteCancelListener3(SaveNameHandler handler) {
        this.handler = handler;
    }

        @Override
        public void onClick(View v) {
            handler.owner.sheet.progressDialog.dismiss();
            handler.owner.sheet.progressDialog = null;
        }
    }
