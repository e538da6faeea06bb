/*
 * Handles the dismiss choice of the save prompt before opening a file. It closes the prompt and
 * restores the open button image, with no save and no file browser.
 */
package app.sheet;

import android.view.View;

import sibling.Office.pro.R;

class OpenCancelClickListener implements View.OnClickListener {
    final OpenTouchListener owner;

    OpenCancelClickListener(OpenTouchListener openTouchListener) {
        this.owner = openTouchListener;
    }

    public void onClick(View v) {
        this.owner.owner.progressDialog.dismiss();
        this.owner.owner.openButton.setBackgroundResource(R.raw.open);
        System.gc();
        // Clearing the field lets the next open tap build a new prompt.
        this.owner.owner.progressDialog = null;
    }
}
