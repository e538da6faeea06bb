package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.pro.MainOffice;

/**
 * Save-as button. On release it opens the file save dialog, unless one of dialogs A, B or C is
 * already done.
 */
class SaveAsTouchListener implements View.OnTouchListener {

  final SlideEditor host;

  SaveAsTouchListener(SlideEditor hhost) {
    host = hhost;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveason);
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // A dialog that is neither done nor persistent is closed first. A persistent unfinished one
      // stays open. A done one ends the touch here and no save dialog opens. B and C follow the
      // same rule.
      if (host.dialogA != null) {
        if (!host.dialogA.done) {
          if (!host.dialogA.persistent) {
            host.dialogA.dismiss();
            host.dialogA = null;
          }
        } else {
          host.busy = false;
          host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
          return true;
        }
      }
      if (host.dialogB != null) {
        if (!host.dialogB.done) {
          if (!host.dialogB.persistent) {
            host.dialogB.dismiss();
            host.dialogB = null;
          }
        } else {
          host.busy = false;
          host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
          return true;
        }
      }
      if (host.dialogC != null) {
        if (!host.dialogC.done) {
          if (!host.dialogC.persistent) {
            host.dialogC.dismiss();
            host.dialogC = null;
          }
        } else {
          host.busy = false;
          host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
          return true;
        }
      }
      try {
        if (MainOffice.instance.storage == null) {
          MainOffice.instance.initStorage(host.context);
        }
        if (!MainOffice.instance.storageAvailable) {
          MainOffice.instance.storageAvailable = true;
        }
        // Both flags are set before the dialog opens.
        host.loading = true;
        host.drawing = true;
        MainOffice.instance.storage.previousDir = null;
        MainOffice.instance.storage.browsePaintFiles();
        new MessageWaitThread(host);
        // Starts at 0, which FileNameHandler turns into ".aop" (1 gives ".png", 2 gives ".jpg").
        host.fileKind = 0;
        // A null currentDir falls back to the external storage dir. The start path always ends
        // with "/".
        host.saveDialog = new FileSaveDialog(host.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? (MainOffice.instance.storage.currentDir = MainOffice.instance.storage.externalStorageDir).getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", (byte)5, (byte)5, false, new FileNameHandler(this));
        host.saveDialog.show();
      } catch (Throwable t) {
        // Any failure while preparing storage or the dialog is reported as missing storage.
        Toast.makeText(host.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
        host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
        System.gc();
        return true;
      }
      return true;
    }
    host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
    System.gc();
    return false;
  }

}
