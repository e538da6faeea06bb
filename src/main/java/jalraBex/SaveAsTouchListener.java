/*
 * Drives the Save As button. A press shows the saveason background, and any other non-release
 * action restores saveas. A release closes idle popups, prepares storage (initialising it on first
 * use, clearing previousDir and listing paint files), then opens a FileSaveDialog whose answer
 * goes to FileNameHandler. If storage preparation fails, a toast is shown instead.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.pro.MainOffice;

class SaveAsTouchListener implements View.OnTouchListener {

  final PaintView2 host;

  SaveAsTouchListener(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveason);
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // A popup that is neither showing nor dismissing is closed first. A dismissing one is left
      // alone. A showing one ends the touch here and no save dialog opens. The other two follow
      // the same rule.
      if (host.gridPopupDialog != null) {
        if (!host.gridPopupDialog.shown) {
          if (!host.gridPopupDialog.dismissing) {
            host.gridPopupDialog.dismiss();
            host.gridPopupDialog = null;
          }
        } else {
          host.busy = false;
          host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
          return true;
        }
      }
      if (host.itemPicker != null) {
        if (!host.itemPicker.animating) {
          if (!host.itemPicker.dismissing) {
            host.itemPicker.dismiss();
            host.itemPicker = null;
          }
        } else {
          host.busy = false;
          host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
          return true;
        }
      }
      if (host.presetList != null) {
        if (!host.presetList.showing) {
          if (!host.presetList.dismissing) {
            host.presetList.dismiss();
            host.presetList = null;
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
        // The availability flag is forced on whatever its previous value.
        if (!MainOffice.instance.storageAvailable) {
          MainOffice.instance.storageAvailable = true;
        }
        host.loading = true;
        host.drawing = true;
        MainOffice.instance.storage.previousDir = null;
        MainOffice.instance.storage.browsePaintFiles();
        new MessageWaitThread(host);
        // Each new dialog starts with kind 0, which FileNameHandler turns into .aop unless the
        // user picks another type.
        host.fileKind = 0;
        // If there is no current folder yet, external storage becomes the current folder, and the
        // dialog opens at that path with a trailing slash.
        host.saveDialog = new FileSaveDialog(host.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? (MainOffice.instance.storage.currentDir = MainOffice.instance.storage.externalStorageDir).getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", (byte)5, (byte)5, false, new FileNameHandler(this));
        host.saveDialog.show();
      } catch (Throwable t) {
        // Any exception while preparing storage or the dialog lands here and is reported as
        // missing storage.
        Toast.makeText(host.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
        host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
        System.gc();
        return true;
      }
      return true;
    }
    // Move and cancel events restore the normal background and return false.
    host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
    System.gc();
    return false;
  }

}
