/*
 * Shows the save failure toast. FileIoThread posts it through the editor instead of calling Toast
 * from its worker thread.
 */
package jalraBex;

import android.widget.Toast;

class SaveErrorToast implements Runnable {

  final FileIoThread host;

  SaveErrorToast(FileIoThread hhost) {
    host = hhost;
  }

  @Override
  public void run() {
    Toast.makeText(host.host.dropboxTouchListener.editor.context, "An error occured while Saving this file, please try again", Toast.LENGTH_LONG).show();
  }

}
