/*
 * Acts as a pressable button inside the color picker. It draws the dialog's current back bitmap.
 * On touch-down it swaps in the pressed image, and on touch-up it restores the normal one. When
 * the release lands inside the bitmap's bounds, it lowers the green channel through the dialog's
 * decrementChannel.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class BrushSurface extends View { 

	final ColorPickerDialog dialog;
	
	BrushSurface(ColorPickerDialog dialog, Context context) { 
		super(context); 
		this.dialog = dialog;
	}
	
	@Override
	public void onDraw(Canvas canvas) { 
		canvas.drawBitmap(dialog.backBitmapPressed, 0, 0, dialog.paint);
	}
	
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
		boolean consumed = true;  
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {  
            dialog.backBitmapPressed = dialog.backOnBitmap;
            dialog.rootLayout.invalidate();
        }   
		
		// The image is restored on every release, inside or outside, so the button never stays
		// drawn as pressed.
		if (event.getAction() == MotionEvent.ACTION_UP) {  
            dialog.backBitmapPressed = dialog.backBitmap;
			dialog.rootLayout.invalidate();
			
			// A release outside the bitmap, such as x = -3 or y past its height, is reported as
			// not consumed and changes no channel.
			if (event.getX() < 0 || event.getX() > dialog.backBitmap.getWidth() ||
				event.getY() < 0 || event.getY() > dialog.backBitmap.getHeight()) {
				consumed = false;
			} else {
				dialog.decrementChannel(dialog.greenField);
			}
		}  
		
		return consumed;  
	}
}
