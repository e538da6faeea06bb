/*
 * Passes third-row slider values to panel.onIndex. An id of -11 instead clears the toolbar's
 * sliderPopup reference.
 */
package jalraBex;

import sibling.Office.dialog.ColorCallback;

class FirstSliderCallback extends ColorCallback {
  final FloatingToolbar context;
  FirstSliderCallback(FloatingToolbar context){
    this.context = context;
  }
  @Override
  public void onPicked(int id, int data) {
    if (id == -11) {
      context.sliderPopup = null;
    } else {
      context.panel.onIndex(data);
    }
  }
}
