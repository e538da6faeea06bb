/*
 * Accepts the overwrite prompt. It closes the prompt and the save dialog, builds the target file
 * from the remembered name, and starts the asynchronous save.
 */
package jalraBex;

import android.view.View;

import java.io.File;

import sibling.Office.pro.MainOffice;

class OverwriteConfirmListener2 implements View.OnClickListener {

  final FileNameHandler host;

  private final String fileName;

  OverwriteConfirmListener2(FileNameHandler hhost, String fileName) {
    host = hhost;
    this.fileName = fileName;
  }

  @Override
  public void onClick(View v) {
    host.host.host.infoDialog.dismiss();
    host.host.host.infoDialog = null;
    host.host.host.saveDialog.dismiss();
    host.host.host.saveAsButton.setBackgroundResource(sibling.Office.pro.R.raw.saveas);
    // Same extension rule as FileNameHandler: a name ending in .png, .jpg or .aop is kept;
    // otherwise kind 1 adds .png, kind 2 adds .jpg and any other kind adds .aop.
    host.host.host.tempFile = new File(MainOffice.instance.storage.currentDir, fileName.length() > 4 && (fileName.substring(fileName.length() - 4).indexOf(".png") != -1 || fileName.substring(fileName.length() - 4).indexOf(".jpg") != -1 || fileName.substring(fileName.length() - 4).indexOf(".aop") != -1) ? fileName : fileName + (host.host.host.fileKind == 1 ? ".png" : host.host.host.fileKind == 2 ? ".jpg" : ".aop"));
    host.host.host.saveAsync();
    System.gc();
    host.host.host.saveDialog = null;
  }

}
