/*
 * Shows the ConfirmDialog's background color as a square swatch and, when tapped, opens a color
 * grid popup under it; picks come back through BackColorCallback.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;

class BackColorView extends View {
  final ConfirmDialog dialog;

  public BackColorView(ConfirmDialog dialog, Context context)
        {
          super(context);
          this.dialog = dialog;
        }

        @Override
        public void onDraw(Canvas c)
        {
            dialog.swatchPaint.setColor(dialog.backColor);
            // swatchPaint is shared with ForeColorView, so its color is set before each draw; the
            // rect starts 5 pixels in, e.g. 5 to 60 with buttonScale 60.
            c.drawRect(5, 0, MainOffice.instance.buttonScale, MainOffice.instance.buttonScale, dialog.swatchPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                dialog.colorPicker = new GridPopupDialog(dialog.context, 0, (byte) 2, null, (int)MainOffice.instance.buttonScale, true, new BackColorCallback(this));
                int[] xy = new int[2];
                dialog.backColorView.getLocationOnScreen(xy);
                // The popup is placed at the swatch's on-screen left edge and buttonScale below
                // its top, which is the bottom of this buttonScale-high view.
                dialog.colorPicker.showAt(xy[0], xy[1] + (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale * 9, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale);
            }

            // Returning true for every event keeps the gesture coming here, so the ACTION_UP that
            // opens the picker is received.
            return true;
        }
    }
