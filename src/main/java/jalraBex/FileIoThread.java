/*
 * Saves off the UI thread. The editor's work file is written into app-private storage, then sent
 * through the editor's sessionData, either as a new file or as an overwrite. The local copy is
 * then deleted and the editor's busy, progress dialog and scene state are reset. A failure is
 * logged and reported by a toast posted to the editor.
 */
package jalraBex;

import java.io.File;

class FileIoThread extends Thread {

  final DropboxMenuCallback host;
  private final boolean    saving;

  FileIoThread(DropboxMenuCallback hhost, boolean ssaving) {
    super();
    host = hhost;
    saving = ssaving;
  }

  @Override
  public void run() {
    try {
      // The work file is moved into the app files directory because openFileInput takes only a
      // bare name and must reopen it for the upload.
      host.dropboxTouchListener.editor.workFile = new File(host.dropboxTouchListener.editor.context.getFilesDir(), host.dropboxTouchListener.editor.workFile.getName());
      host.dropboxTouchListener.editor.writeFile(host.dropboxTouchListener.editor.workFile);
      if (saving) {
        host.dropboxTouchListener.editor.sessionData.uploadFileOverwrite(host.dropboxTouchListener.editor.context.openFileInput(host.dropboxTouchListener.editor.workFile.getName()), host.dropboxTouchListener.editor.workFile);
      } else {
        host.dropboxTouchListener.editor.sessionData.uploadFile(host.dropboxTouchListener.editor.context.openFileInput(host.dropboxTouchListener.editor.workFile.getName()), host.dropboxTouchListener.editor.workFile);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      host.dropboxTouchListener.editor.post(new SaveErrorToast(this));
    }
    //delete the cache file
    try {
      // Runs after success and failure alike, and a failed delete is ignored.
      new File(host.dropboxTouchListener.editor.context.getFilesDir(), host.dropboxTouchListener.editor.workFile.getName()).delete();
    } catch (Throwable t) {}
    host.dropboxTouchListener.editor.workFile = null;
    if (host.dropboxTouchListener.editor.progressDialog != null) {
      try {
        host.dropboxTouchListener.editor.progressDialog.dismiss();
        host.dropboxTouchListener.editor.progressDialog = null;
      } catch (Throwable t) {}
    }
    host.dropboxTouchListener.editor.busy = false;
    host.dropboxTouchListener.editor.dialogHost.showScene = true;
  }

}
