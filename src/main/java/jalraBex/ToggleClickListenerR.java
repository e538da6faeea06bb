/*
 * Shows the draw tools when the clicked CheckableSpacer is unchecked and hides them when it is
 * checked.
 */
package jalraBex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListenerR implements View.OnClickListener {

  final PaintView2 host;

  ToggleClickListenerR(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    if (!((CheckableSpacer)v).checked) {
      host.showDrawTools();
    } else {
      host.hideDrawTools();
    }
  }

}
