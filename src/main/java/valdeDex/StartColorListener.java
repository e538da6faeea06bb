/*
 * Sets a picked color as the gradient's start color, rebuilds the editor shader and redraws the
 * view. Type -11 changes nothing.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class StartColorListener extends ColorCallback {
	final GradientEditor gradientEditor;
	StartColorListener(GradientEditor parent){
		this.gradientEditor=parent;
	}
	@Override
	public void onPicked(int type, int color) {
		if(type!=-11){
		gradientEditor.gradient.startColor=color;
		gradientEditor.updateShader();
		PptView.instance.invalidate();
		}
	}
	}
