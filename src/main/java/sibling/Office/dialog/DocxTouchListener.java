/*
 * Handles taps on the docButtonOn toggle for spreadsheet storage. While the save dialog is not
 * busy, a release inside docButtonOn's bounds swaps both toggle images, sets busy and sends
 * "&%docx" to the dialog's TextHandler, so later taps are ignored.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DocxTouchListener implements View.OnTouchListener
{
    final FileSaveDialog owner;

    DocxTouchListener(
          FileSaveDialog dialog)
    {
        owner = dialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event)
    {
        if (owner.busy == false)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                if (event.getX() > 0 && event.getY() > 0 && event.getX() < owner.docButtonOn.getWidth() && event.getY() < owner.docButtonOn.getHeight())
                {
                    owner.docButton.setBackgroundResource(R.raw.filexls);
                    owner.docButtonOn.setBackgroundResource(R.raw.filexlsxon);

                    owner.busy = true;
                    owner.listener.onText("&%docx");
                }
            }
        }

        // Every event is consumed, ACTION_DOWN included, so the view keeps receiving the gesture
        // through to ACTION_UP.
        return true;
    }
}
