/*
 * On a release inside docButton's bounds, gives docButton its -on image, sets aopButton and
 * docButtonOn to their plain images, and sends "&%doc" to the dialog's TextHandler. Unlike
 * DocxTouchListener, it neither checks nor sets busy.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class JpgTouchListener implements View.OnTouchListener
{
    final FileSaveDialog owner;

    JpgTouchListener(
   		 FileSaveDialog dialog)
    {
        owner = dialog;
    }

    public boolean onTouch(final View view, final MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (event.getX() > 0 && event.getY() > 0 && event.getX() < owner.docButton.getWidth() && event.getY() < owner.docButton.getHeight())
            {
                owner.docButton.setBackgroundResource(R.raw.fjpgon);
                owner.aopButton.setBackgroundResource(R.raw.faop);
                owner.docButtonOn.setBackgroundResource(R.raw.fpng);
                owner.listener.onText("&%doc");
            }
        }

        // Consuming every event keeps the gesture coming through to ACTION_UP.
        return true;
    }
}
