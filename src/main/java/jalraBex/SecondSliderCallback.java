/*
 * Applies values from the sixth row's slider through panel.setAlpha. Id -11 clears the toolbar's
 * sliderPopup reference.
 */
package jalraBex;

import sibling.Office.dialog.ColorCallback;

class SecondSliderCallback extends ColorCallback {
  final FloatingToolbar context;
  SecondSliderCallback(FloatingToolbar context){
    this.context = context;
  }
  @Override
  public void onPicked(int id, int data) {
    if (id == -11) {
      context.sliderPopup = null;
    } else {
      context.panel.setAlpha(data);
    }
  }
}
