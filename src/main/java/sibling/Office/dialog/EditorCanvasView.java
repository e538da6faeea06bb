/*
 * Draws ColorPickerDialog's current button bitmap and, when a touch is released inside that
 * bitmap, calls incrementChannel on greenField.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class EditorCanvasView extends View {
	
	final ColorPickerDialog editor;
	
	EditorCanvasView(ColorPickerDialog d, Context context) {
		super(context);
		this.editor = d;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(editor.nextBitmapPressed, 0, 0, editor.paint);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent touchEvent) {
		boolean handled = true;
		
		// Swapping nextBitmapPressed, the field onDraw paints, and invalidating rootLayout gives
		// the pressed look; UP restores the released bitmap.
		if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// Show that the button is being pressed
			editor.nextBitmapPressed = editor.nextOnBitmap;
			editor.rootLayout.invalidate();
		}
		
		if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
			// Back to the released look
			editor.nextBitmapPressed = editor.nextBitmap;
			editor.rootLayout.invalidate();
			
			// Ignore a release outside the button
			if (touchEvent.getX() < 0 || touchEvent.getX() > editor.nextBitmap.getWidth()
			|| touchEvent.getY() < 0 || touchEvent.getY() > editor.nextBitmap.getHeight()) {
				handled = false;
			}
			
			else {
				editor.incrementChannel(editor.greenField);
			}
		}
    	
    	return handled;
	}
}
