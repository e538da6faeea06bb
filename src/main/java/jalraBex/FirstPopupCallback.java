/*
 * Sends colors picked in the first toolbar row's popup to the panel's onCrop, and drops the
 * toolbar's popup reference when it is closed.
 */
package jalraBex;

import sibling.Office.dialog.ColorCallback;

class FirstPopupCallback extends ColorCallback {
  final FloatingToolbar context;
  FirstPopupCallback(FloatingToolbar context){
    this.context = context;
  }
  @Override
  public void onPicked(int id, int data) {
    // -11 signals that the popup was closed
    if (id == -11) {
      context.colorPopup = null;
    } else {
      context.panel.onCrop(data);
    }
  }
}
