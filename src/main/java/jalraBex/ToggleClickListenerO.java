/*
 * Shows the keyboard button when the clicked CheckableSpacer is unchecked and hides it when it is
 * checked.
 */
package jalraBex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListenerO implements View.OnClickListener {

  final PaintView2 host;

  ToggleClickListenerO(PaintView2 hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    if (!((CheckableSpacer)v).checked) {
      host.showKeyboardButton();
    } else {
      host.hideKeyboardButton();
    }
  }

}
