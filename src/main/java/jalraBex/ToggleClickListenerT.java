/*
 * Shows the indent buttons when the clicked CheckableSpacer is unchecked and hides them when it is
 * checked.
 */
package jalraBex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListenerT implements View.OnClickListener {

  final PaintView2 host;

  ToggleClickListenerT(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    if (!((CheckableSpacer)v).checked) {
      host.showIndentButtons();
    } else {
      host.hideIndentButtons();
    }
  }

}
