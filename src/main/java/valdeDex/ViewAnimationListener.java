/*
 * Listens to a ColorGridDialog's exit animation. When it ends, it clears the listener on
 * MainOffice's coldTransitionOut and calls dismissQuietly on the dialog. Start and repeat
 * callbacks do nothing.
 */
package valdeDex;

import android.view.animation.Animation;

import sibling.Office.pro.MainOffice;

class ViewAnimationListener implements Animation.AnimationListener
{
    final ColorGridDialog outer;
    
    ViewAnimationListener (ColorGridDialog aThis)
    {
        outer = aThis;
    }

    @Override
    public void onAnimationStart (Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat (Animation animation)
    {
    }

    @Override
    public void onAnimationEnd (Animation animation)
    {
        // The listener is cleared before dismissing, so a later run of coldTransitionOut does not
        // call back into this dialog.
        MainOffice.instance.coldTransitionOut.setAnimationListener (null);
        outer.dismissQuietly ();
    }
}
