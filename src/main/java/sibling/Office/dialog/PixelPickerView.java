/*
 * Shows a ColorPickerDialog's palette bitmap and samples the pixel under a touch, sending it to
 * the preview background and its red, green and blue values to three text fields.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class PixelPickerView extends View {
   final ColorPickerDialog picker;
   PixelPickerView(ColorPickerDialog d, Context c) {
      super(c);
      picker=d;
   }
   public void onDraw(Canvas canvas){
      try {
         canvas.drawBitmap(picker.paletteBitmap,0f,0f,picker.paint);
      } catch(Throwable t){t.printStackTrace();invalidate();}   
   }
   public boolean onTouchEvent(MotionEvent event) {
      // Touches outside the bitmap are refused, which also keeps getPixel from getting an
      // out-of-range coordinate.
      if(event.getX()<0||event.getX()>=picker.paletteBitmap.getWidth()||
         event.getY()<0||event.getY()>=picker.paletteBitmap.getHeight())return false;
      picker.previewView.setBackgroundColor(picker.previewColor=
         picker.paletteBitmap.getPixel((int)event.getX(),(int)event.getY()));
      // For example, 0xFF3366CC gives 51, 102 and 204; the alpha byte is dropped.
      picker.redField.setText((picker.previewColor>>16&0xFF)+"");
      picker.greenField.setText((picker.previewColor>>8&0xFF)+"");
      picker.blueField.setText((picker.previewColor&0xFF)+"");
      return true;
   }
}
