/*
 * Called when the canvas settings dialog finishes: drops the dialog reference, restores the
 * options button image, and resizes the canvas unless the x value is -1.
 */
package jalraBex;

import sibling.Office.pro.R;

class ColorPickCallback extends OffsetListener {
	final ColorButtonTouchListener owner; ColorPickCallback(ColorButtonTouchListener p) { super(); owner=p; }
	@Override
	public void onOffsetChanged(float newOffsetX, float newOffsetY){
		owner.owner.sizeDialog=null;
		owner.owner.optionsButton.setBackgroundResource(R.raw.settings);
		if(newOffsetX!=-1)
		{
			System.gc();
			owner.owner.dialogHost.resetAndSetSize(newOffsetX,newOffsetY);
		
		}	
	}
}
