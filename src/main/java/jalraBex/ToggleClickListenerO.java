package jalraBex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListenerO implements View.OnClickListener {

  final SlideEditor host;

  ToggleClickListenerO(SlideEditor hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    if (!((CheckableSpacer)v).checked) {
      // An unchecked spacer shows the keyboard button; a checked one hides it.
      host.showKeyboardButton();
    } else {
      host.hideKeyboardButton();
    }
  }

}
