package jalraBex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListenerI implements View.OnClickListener {

  final SlideEditor host;

  ToggleClickListenerI(SlideEditor hhost) {
    host = hhost;
  }

  @Override
  public void onClick(View v) {
    // An unchecked spacer shows the view buttons; a checked one hides them.
    if (!((CheckableSpacer)v).checked) {
      host.showViewButtons();
    } else {
      host.hideViewButtons();
    }
  }

}
