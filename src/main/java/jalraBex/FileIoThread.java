package jalraBex;

import java.io.File;

/**
 * Worker thread that moves the work file into app-private storage and then saves or loads it.
 * Whether that succeeds or fails, it deletes the copy and clears the work file and progress
 * dialog.
 */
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
      // Points workFile at a file of the same name under the app files dir, so openFileInput below
      // can find it by name.
      host.dropboxTouchListener.host.workFile = new File(host.dropboxTouchListener.host.context.getFilesDir(), host.dropboxTouchListener.host.workFile.getName());
      host.dropboxTouchListener.host.writeFile(host.dropboxTouchListener.host.workFile);
      if (saving) {
        host.dropboxTouchListener.host.sessionData.saveStream(host.dropboxTouchListener.host.context.openFileInput(host.dropboxTouchListener.host.workFile.getName()), host.dropboxTouchListener.host.workFile);
      } else {
        host.dropboxTouchListener.host.sessionData.loadStream(host.dropboxTouchListener.host.context.openFileInput(host.dropboxTouchListener.host.workFile.getName()), host.dropboxTouchListener.host.workFile);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      // Handed to post so the toast is not shown from this worker thread.
      host.dropboxTouchListener.host.post(new SaveErrorToast(this));
    }
    //delete the cache file
    try {
      // Runs after success and failure alike; a failed delete is ignored.
      new File(host.dropboxTouchListener.host.context.getFilesDir(), host.dropboxTouchListener.host.workFile.getName()).delete();
    } catch (Throwable t) {}
    host.dropboxTouchListener.host.workFile = null;
    if (host.dropboxTouchListener.host.progressDialog != null) {
      try {
        host.dropboxTouchListener.host.progressDialog.dismiss();
        host.dropboxTouchListener.host.progressDialog = null;
      } catch (Throwable t) {}
    }
    host.dropboxTouchListener.host.flagW = false;
    host.dropboxTouchListener.host.dialogHost.showScene = true;
  }

}
