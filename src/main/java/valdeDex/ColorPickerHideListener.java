/*
 * Finishes a colour picker dismissal when the shared exit animation ends. It detaches itself from
 * that animation, so a later dialog can attach its own listener, then calls finishDismiss to close
 * the window. Start and repeat events are ignored.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ColorPickerHideListener  implements Animation.AnimationListener
{
               public void onAnimationEnd(Animation animation)
               {
                  MainOffice.instance.animRightToLeftOut.setAnimationListener(null);
                  owner.finishDismiss();
               }     // public void onAnimationEnd(Animation animation)

               public void onAnimationRepeat(Animation animation)
               {
               }     // public void onAnimationRepeat(Animation animation)

               public void onAnimationStart(Animation animation)
               {
               }     // public void onAnimationStart(Animation animation)

    final ColorPickerDialog owner;
    ColorPickerHideListener(ColorPickerDialog owner)
    {this.owner = owner;}

}
