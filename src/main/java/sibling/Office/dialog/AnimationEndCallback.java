/*
 * Listens for the end of the shared cold transition-out animation, detaches itself from it, then
 * closes the owning help dialog quietly.
 */
package sibling.Office.dialog;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class AnimationEndCallback
  implements Animation.AnimationListener
{
  final ToolbarHelpDialog owner;

  AnimationEndCallback(ToolbarHelpDialog owner)
  {
    this.owner = owner;
  }
  
  public void onAnimationEnd(Animation animation)
  {
    // Clearing the listener first means a later run of the same shared animation no longer calls
    // back into this dialog.
    MainOffice.instance.coldTransitionOut.setAnimationListener(null);
    try
    {
      this.owner.closeQuietly();
    }
    catch (Throwable e) {}
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation) {}
}
