/*
 * Shows the fill buttons when the clicked CheckableSpacer is unchecked and hides them when it is
 * checked.
 */
package jalraBex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListenerQ implements View.OnClickListener {

  final PaintView2 host;

  ToggleClickListenerQ(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    if (!((CheckableSpacer)v).checked) {
      host.showFillButtons();
    } else {
      host.hideFillButtons();
    }
  }

}
