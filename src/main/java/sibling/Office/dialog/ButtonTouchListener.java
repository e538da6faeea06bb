/*
 * Gives a TitledDialog button its press look and runs its click action. On a press it shows the
 * pressed image. On a release it runs the wrapped listener and restores the normal image, but only
 * if the dialog is not dismissing. Any other action restores the image and returns false, so that
 * event is not consumed.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ButtonTouchListener implements View.OnTouchListener
{
  final TitledDialog dialog;
  
  private final View.OnClickListener listener;
  
  ButtonTouchListener(TitledDialog dialog, View.OnClickListener whenTouched)
  {
    this.dialog = dialog;
    listener = whenTouched;
  }
  

  public boolean onTouch(View v, MotionEvent event)
  {
    boolean result = true;
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      v.setBackgroundResource(R.raw.filehandleraprrovedon);
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      // While dismissing, a release is ignored and the pressed image stays on the button.
      if (!dialog.dismissing)
      {
        listener.onClick(v);
        v.setBackgroundResource(R.raw.filehandleraprroved);
        System.gc();
      }
    }
    else
    {
      v.setBackgroundResource(R.raw.filehandleraprroved);
      System.gc();
      result = false;
    }
    return result;
  }
}
