/*
 * Handles the dismiss icon of the overwrite prompt by closing the prompt only, so the save dialog
 * stays open for another name.
 */
package jalraBex;

import android.view.View;

class OverwriteCancelListener2 implements View.OnClickListener {

  final FileNameHandler host;

  OverwriteCancelListener2(FileNameHandler hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    host.host.host.infoDialog.dismiss();
    host.host.host.infoDialog = null;
  }

}
