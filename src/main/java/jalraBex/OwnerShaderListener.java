/*
 * Color-picker callback for the first handle: any pick except position -11 becomes the start
 * color, then the shader rebuilds and PaintView redraws.
 */
package jalraBex;

import sibling.Office.dialog.ColorCallback;

class OwnerShaderListener extends ColorCallback{
final GradientControl control;
OwnerShaderListener(GradientControl control){
	this.control=control;
}
@Override
public void onPicked(int pos, int toColor) {
  if(pos!=-11){
	  // to bottom
	  control.params.bottom=toColor
	  ;
	  control.updateShader();
	  PaintView.instance.invalidate();
  }
}
}
