/*
 * Opens the file info dialog from the info button. A press shows the infoon background and a
 * release opens a FileInfoDialog below the top bar. Any other action restores the info background
 * and reports the event as unhandled.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.FileInfoDialog;

class InfoTouchListener implements View.OnTouchListener {

  final PaintView2 host;

  InfoTouchListener(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      host.infoButton.setBackgroundResource(sibling.Office.pro.R.raw.infoon);
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      try {
        // A document without info gets seven empty strings, so in that case the dialog receives no
        // null fields.
        if (host.docInfo == null) {
          host.docInfo = new String[7];
          for (int i = 0; i < host.docInfo.length; ++i) {
            if (host.docInfo[i] == null) {
              host.docInfo[i] = "";
            }
          }
        }
        int[] location = new int[2];
        host.infoButton.getLocationOnScreen(location);
        host.printDialog = new FileInfoDialog(host.context, host.docInfo, host.tempFile != null ? host.tempFile.getName() : null, new InfoArgsHandler(this));
        // The dialog is anchored at the button's screen x and at the bottom of whichever top bar
        // matches readOnly.
        host.printDialog.showAt(location[0], host.readOnly ? host.topLayout2.getBottom() : host.topLayout.getBottom());
      } catch (Throwable t) {
      }
      System.gc();
      return true;
    }
    host.infoButton.setBackgroundResource(sibling.Office.pro.R.raw.info);
    System.gc();
    return false;
  }

}
