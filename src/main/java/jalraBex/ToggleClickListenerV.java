/*
 * Shows the media tools when the clicked CheckableSpacer is unchecked and hides them when it is
 * checked.
 */
package jalraBex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListenerV implements View.OnClickListener {

  final PaintView2 host;

  ToggleClickListenerV(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    if (!((CheckableSpacer)v).checked) {
      host.showMediaTools();
    } else {
      host.hideMediaTools();
    }
  }

}
