/*
 * Handles the back handle on a BorderPickerDialog's option page: pressing shows the pressed image,
 * and releasing animates back to the border table, restores the title and removes the handle
 * itself. If that swap throws, the dialog reports cancel (-1, -1) and closes.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class PressTouchListener implements android.view.View.OnTouchListener
{
    final BorderPickerDialog dialog;

    PressTouchListener(BorderPickerDialog borderpickerdialog)
    {
        super();
        dialog = borderpickerdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag = false;
        if(!dialog.dismissing)
        { // 没有取消

            // Returning true keeps the matching up event coming to this
            // listener.
            if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
            { // 按下
                dialog.leftHandle.setBackgroundResource(R.raw.fbackon);
                flag = true;
            }
            else if(motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                // ACTION_UP swaps the scroller back out for the border table and
                // removes this back handle.
                dialog.leftHandle.setBackgroundResource(R.raw.fback);
                try
                { // 响应点击事件
                    // dismissing is checked again so that an up event arriving after dismissal has
                    // begun changes no views.
                    if(dialog.dismissing)
                    { // 取消
                        return true;
                    }
                    dialog.borderTable.startAnimation(MainOffice.instance.transitionIn);
                    dialog.scroller.startAnimation(MainOffice.instance.transitionPage);
                    dialog.title.setText("Set Border");
                    // The border table is reinserted at child index 2 of root, so root needs at
                    // least two children; an index out of range throws and ends in the cancel path
                    // below.
                    dialog.root.addView(dialog.borderTable, 2);
                    dialog.root.removeView(dialog.scroller);
                    dialog.leftHandle.startAnimation(MainOffice.instance.transitionOut);
                    dialog.buttonBar.removeView(dialog.leftHandle);
                }
                catch(Throwable throwable)
                {
                    throwable.printStackTrace();
                    dialog.callback.onChoose((short)-1, (short)-1);
                    dialog.dismiss();
                }
                flag = true;
            }
            else
            {
                // Other actions restore the normal image and return false.
                dialog.leftHandle.setBackgroundResource(R.raw.fback);
                System.gc();
            }
        }
        return flag;
    }
}
