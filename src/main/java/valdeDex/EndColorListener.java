/*
 * Sets a picked color as the gradient's end color, rebuilds the editor shader and redraws the
 * view. Type -11 changes nothing.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class EndColorListener extends ColorCallback {
	final GradientEditor gradientEditor;
	EndColorListener(GradientEditor parent){
		this.gradientEditor=parent;
	}
	@Override
	public void onPicked(int type, int color) {
	
		if(type!=-11){
		gradientEditor.gradient.endColor=color;
		gradientEditor.updateShader();
		PptView.instance.invalidate();
		}
		
	}
	
}
