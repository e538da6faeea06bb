/*
 * Drives the close button of the help dialog: a press swaps in the pressed image, a release
 * restores the normal one and dismisses the dialog if the finger is still inside the button, and
 * any other action resets the image and passes the event on. While the dialog is already
 * dismissing, every event is consumed with no change.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class TouchDismissListener
  implements View.OnTouchListener
{
  final ToolbarHelpDialog owner;

  TouchDismissListener(ToolbarHelpDialog owner)
  {
    this.owner = owner;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    boolean handled = true;
    // While dismissing, handled stays true, so events are swallowed instead of reaching other
    // handlers.
    if (!this.owner.dismissing)
    {
      // ACTION_DOWN shows the pressed image.
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        this.owner.closeButton.setBackgroundResource(R.raw.filehandlermcancelon);
      }
      else if (event.getAction() == MotionEvent.ACTION_UP)
      {
        // The normal image is restored before any dismiss.
        this.owner.closeButton.setBackgroundResource(R.raw.filehandlermcancel);
        // only close when the finger is released inside the button
        if (!(event.getX() < 0.0F) && !(event.getX() > this.owner.closeButton.getRight()) && !(event.getY() < 0.0F) && !(event.getY() > this.owner.closeButton.getBottom()))
        {
          this.owner.dismiss();
          System.gc();
        }
      }
      else
      {
        view.setBackgroundResource(R.raw.filehandlermcancel);
        System.gc();
        // Returning false for any other action, such as a move or a cancel, leaves the event for
        // other handlers.
        handled = false;
      }
    }
    return handled;
  }
}
