/*
 * Acts on the text the save dialog returns. Null text, or text that arrives while the editor is
 * busy, cancels: one thread waiting on the editor's lock is woken and the dialog is dropped. Other
 * text is a folder request, a file-type choice, an existing name that raises an overwrite prompt,
 * or a new name that closes the dialog and starts an asynchronous save. Busy is cleared again on
 * every path after it is set, exceptions included.
 */
package jalraBex;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;

class FileNameHandler extends TextHandler {

  final SaveAsTouchListener host;

  FileNameHandler(SaveAsTouchListener hhost) {
    super();
    host = hhost;
  }

  @Override
  public void onText(String text) {
    try {
      // The cancel path also marks the document dirty and restores the saveas background.
      if (text == null || host.host.busy) {
        host.host.dirty = true;
        synchronized (host.host.lock) {
          host.host.lock.notify();
        }
        host.host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
        System.gc();
        host.host.saveDialog = null;
        return;
      }
      // Set before the branches, so a second callback arriving meanwhile takes the cancel path.
      host.host.busy = true;
      if (text.length() == 0) {
        Toast.makeText(host.host.context, "Please enter a file Name first", Toast.LENGTH_LONG).show();
        host.host.busy = false;
        return;
      } else if (text.indexOf("%newDir$") != -1) {
        // folder request: the folder name follows the first space
        String dirName = text.substring(text.indexOf(" ") + 1).trim();
        try {
          MainOffice.instance.storage.createFolder(dirName);
        } catch (Throwable t) {
          t.printStackTrace();
          Toast.makeText(host.host.context, " An Error occured while trying to create the Folder " + dirName, Toast.LENGTH_LONG).show();
        }
        host.host.busy = false;
        return;
      } else if (text.indexOf("&%doc") != -1) {
        // file type selection
        if (text.indexOf("x") != -1) {
          // For a type choice, text with an x gives kind 1, otherwise text with an s gives kind 0,
          // otherwise kind 2. For example "&%docs" gives 0, which later maps to .aop.
          host.host.fileKind = 1;
        } else if (text.indexOf("s") != -1) {
          host.host.fileKind = 0;
        } else {
          host.host.fileKind = 2;
        }
        host.host.busy = false;
        return;
      } else if (new File(MainOffice.instance.storage.currentDir, text).exists() ||
                 new File(MainOffice.instance.storage.currentDir, text + ".png").exists() ||
                 new File(MainOffice.instance.storage.currentDir, text + ".jpg").exists() ||
                 new File(MainOffice.instance.storage.currentDir, text + ".aop").exists()) {
        // Reached when the name exists bare or with .png, .jpg or .aop added. The save dialog
        // stays open while the prompt waits for an answer.
        host.host.infoDialog = new InfoDialog(host.host.context, "File Exist", "OverWrite ?");
        host.host.infoDialog.addAcceptIcon(host.host.context, new OverwriteConfirmListener2(this, text)).addDismissIcon(host.host.context, new OverwriteCancelListener2(this));
        host.host.infoDialog.setCancelable(false);
        host.host.infoDialog.show();
        host.host.busy = false;
        return;
      } else {
        host.host.saveDialog.dismiss();
        host.host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
        System.gc();
        host.host.saveDialog = null;
        // A name ending in .aop, .png or .jpg is kept as it is. Otherwise fileKind picks the
        // extension, so "plan" with kind 1 becomes "plan.png".
        host.host.tempFile = new File(MainOffice.instance.storage.currentDir, text.length() > 4 && (text.substring(text.length() - 4).indexOf(".aop") != -1 || text.substring(text.length() - 4).indexOf(".png") != -1 || text.substring(text.length() - 4).indexOf(".jpg") != -1) ? text : text + (host.host.fileKind == 0 ? ".aop" : host.host.fileKind == 1 ? ".png" : ".jpg"));
        host.host.saveAsync();
        host.host.busy = false;
        return;
      } // else
    } catch (Throwable t) {
      host.host.busy = false;
      host.host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
    }
  }

}
