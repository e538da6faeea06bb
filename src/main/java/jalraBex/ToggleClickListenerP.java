package jalraBex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListenerP implements View.OnClickListener {

  final SlideEditor host;

  ToggleClickListenerP(SlideEditor hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    if (!((CheckableSpacer)v).checked) {
      // An unchecked spacer shows the align buttons; a checked one hides them.
      host.showAlignButtons();
    } else {
      host.hideAlignButtons();
    }
  }

}
