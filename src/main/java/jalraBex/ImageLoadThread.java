/*
 * Loads the file held in the storage's previousDir onto the canvas from a worker thread. An .aop
 * file holds width and height, a fixed-size header that may carry notes, then tagged records: 0
 * replaces the scene, 1 adds a shape layer, and any other value ends the load. A .png or .jpg
 * becomes the background of a fixed 720 by 405 canvas. The progress dialog is dismissed on each
 * exit, and when MainOffice's active flag is set the source file is deleted and cleared.
 */
package jalraBex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;


import sibling.Office.pro.MainOffice;

class ImageLoadThread extends Thread {

  final PaintView2 host;

  ImageLoadThread(PaintView2 hhost) {
    super();
    host = hhost;
  }

  @Override
  public void run() {
    // A null file, or a name without any of the three extensions, stops here after dismissing the
    // progress dialog.
    if ((host.tempFile = MainOffice.instance.storage.previousDir) == null || (host.tempFile.getName().indexOf(".aop") == -1 && host.tempFile.getName().indexOf(".png") == -1 && host.tempFile.getName().indexOf(".jpg") == -1)) {
      try {
        host.progressDialog.dismiss();
        host.progressDialog = null;
      } catch (Throwable t) {}
      return;
    }
    if (!MainOffice.instance.active) {
      MainOffice.instance.startBackgroundTask(host.tempFile.getName(), host.tempFile.getPath(), (int)host.tempFile.length(), (byte)28, MainOffice.instance);
    }
    if (host.tempFile.getName().indexOf(".aop") != -1) {
      InputStream in = null;
      try {
        in = new FileInputStream(host.tempFile);
        byte[] header = new byte[4];
        in.read(header);
        // Each dimension is read as a 4-byte big-endian int and narrowed to short.
        host.dialogHost.widthPx = (short)(ByteBuffer.wrap(header).getInt());
        in.read(header);
        host.dialogHost.heightPx = (short)(ByteBuffer.wrap(header).getInt());
        // apply the new size on the UI thread
        host.post(new ApplySizeRunnable(this));
        // After the sizes come 2040 header bytes. There is one flag byte, then either 2039 unused
        // bytes or, when the flag is 1, a 4-byte notes length n, n notes bytes and 2035 - n unused
        // bytes; n = 100 leaves 1935.
        byte[] head = new byte[2039];
        if (in.read() == 1) {
          byte[] len = new byte[4];
          in.read(len);
          int notesLength = ByteBuffer.wrap(len).getInt();
          // Limits n to what fits in the 2035 remaining header bytes; a bad value aborts through
          // the catch.
          if (notesLength < 0 || notesLength > 2035) {
            throw new IOException("Invalid notes length: " + notesLength);
          }
          byte[] notes = new byte[notesLength];
          in.read(notes);
          host.parseInfoStrings(notes);
          head = new byte[2035 - notes.length];
        }
        in.read(head);
        // The file's layers replace the ones shown.
        host.dialogHost.selected = null;
        host.dialogHost.layers.clear();
        while (true) {
          switch (in.read()) {
            case 0:
              host.dialogHost.scene = PaintView.readScene(in);
              break;
            case 1:
              host.dialogHost.addLayer(PaintShape.readShape(in));
              break;
            default:
              try {
                host.progressDialog.dismiss();
                host.progressDialog = null;
              } catch (Throwable t) {}
              return;
            }
          }
      } catch (Throwable t) {
        t.printStackTrace();
      } finally {
        try {
          in.close();
        } catch (Throwable t) {}
        if (MainOffice.instance.active) {
          MainOffice.instance.active = false;
          MainOffice.instance.storage.previousDir.delete();
          MainOffice.instance.storage.previousDir = host.tempFile = null;
        }
      }
    } else if (host.tempFile.getName().indexOf(".png") != -1 || host.tempFile.getName().indexOf(".jpg") != -1) {
      host.dialogHost.scene.release();
      host.dialogHost.widthPx = 720;
      host.dialogHost.heightPx = 405;
      host.post(new RefreshRunnable(this));
      host.dialogHost.setBgPic(host.tempFile);
      if (MainOffice.instance.active) {
        MainOffice.instance.active = false;
        MainOffice.instance.storage.previousDir.delete();
        MainOffice.instance.storage.previousDir = host.tempFile = null;
      }
    }
    try {
      host.progressDialog.dismiss();
      host.progressDialog = null;
    } catch (Throwable t) {}
  }

}
