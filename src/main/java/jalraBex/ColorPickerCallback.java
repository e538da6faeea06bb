/*
 * Receives the result of the shadow color picker opened by ColorPickerTouchListener and applies it
 * to the owning ShadowDialog's shadow paint and preview text.
 */
package jalraBex;

import sibling.Office.dialog.ColorCallback;

class ColorPickerCallback extends ColorCallback 
{
	final ColorPickerTouchListener owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	ColorPickerCallback(ColorPickerTouchListener owner)
	{
		this.owner = owner;
	}

// interface implementation -----------------------------------------------------------------------------------------------

	@Override
	public void onPicked(int event, int color) 
	{   
		// Event -11 only drops the popup reference held in settings; no color is applied.
		if (event == -11)
		{
			owner.owner.settings = null;
		}
		
		else
		{    
            // setColor also replaces alpha, so the old opacity is saved and put back. With alpha
            // 128, picking opaque red leaves red at alpha 128, and the shadow layer is then
            // rebuilt with it.
            int opacity = owner.owner.shadowPaint.getAlpha();
            
            owner.owner.shadowPaint.setColor(color);  
            owner.owner.shadowPaint.setAlpha(opacity);
            
            owner.owner.textPaint.setShadowLayer(owner.owner.blur, owner.owner.offsetX, owner.owner.offsetY, owner.owner.shadowPaint.getColor());
            
			owner.owner.contentTable.invalidate();
		}
	}
}
