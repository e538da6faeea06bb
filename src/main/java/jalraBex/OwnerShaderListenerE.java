/*
 * Color-picker callback for the second handle: any pick except position -11 becomes the end color,
 * then the shader rebuilds and PaintView redraws.
 */
package jalraBex;

import sibling.Office.dialog.ColorCallback;

class OwnerShaderListenerE extends ColorCallback{
final GradientControl control;
OwnerShaderListenerE(GradientControl control){
	this.control=control;
}
@Override
public void onPicked(int pos, int toColor) {
  if(pos!=-11){
	  control.params.thickness=toColor
	  ;
	  control.updateShader();
	  PaintView.instance.invalidate();
  }
}
}
