/*
 * Forwards colors picked in the second toolbar row's popup to panel.onFlip. Id -11 clears the
 * toolbar's colorPopup reference.
 */
package jalraBex;

import sibling.Office.dialog.ColorCallback;

class SecondPopupCallback extends ColorCallback {
  final FloatingToolbar context;
  SecondPopupCallback(FloatingToolbar context){
    this.context = context;
  }
  @Override
  public void onPicked(int id, int data) {
    if (id == -11) {
      context.colorPopup = null;
    } else {
      context.panel.onFlip(data);
    }
  }
}
