/*
 * Listens for the end of the shared cold transition-in animation, redraws the help dialog's
 * content table, then detaches itself from that animation.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class AnimationEndInvalidator
  implements Animation.AnimationListener
{
  final ToolbarHelpDialog owner;

  AnimationEndInvalidator(ToolbarHelpDialog owner)
  {
    this.owner = owner;
  }
  
  public void onAnimationEnd(Animation animation)
  {
    try
    {
      // Errors from the redraw are swallowed so that the listener below is still cleared.
      this.owner.contentTable.invalidate();
    }
    catch (Throwable e) {}
    MainOffice.instance.coldTransitionIn.setAnimationListener(null);
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation) {}
}
