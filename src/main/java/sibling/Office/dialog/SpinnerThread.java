/*
 * Animates an ImageDialog from a background thread. The constructor sets owner.dismissed to true
 * and starts the thread itself. About every 110 ms the thread rotates the dialog's shared matrix
 * by 15 degrees and posts an invalidate to imageHolder, stopping once dismissed is anything but
 * true. A full turn takes 24 ticks, about 2.6 s.
 */
package sibling.Office.dialog;

public class SpinnerThread extends Thread
{
    final ImageDialog owner;

    public SpinnerThread(ImageDialog dialog)
    {
        super();
        owner = dialog;
        // Set before start(), so the first check in run already sees true and the loop begins.
        owner.dismissed = true;
        start();
    }

    public void run()
    {
        // With a close icon, the pivot moves down by the icon's height: a 200 x 200 background
        // under a 50 px icon pivots at (100, 150).
        if (owner.closeIcon != null)
        {
            while (true)
            {
                if (owner.dismissed != true)
                {
                    break;
                }

                // Exceptions, interrupts included, are swallowed, so only clearing dismissed ends
                // the loop.
                try
                {
                    sleep(96 + 14);
                    owner.matrix.postRotate(15, owner.scaledBackground.getWidth() / 2, owner.closeIcon.getHeight() + (owner.scaledBackground.getHeight() / 2));
                    owner.imageHolder.postInvalidate();
                }
                catch (Throwable e)
                {
                }
            }
        }
        else
        {
            while (true)
            {
                if (owner.dismissed != true)
                {
                    break;
                }

                try
                {
                    sleep(96 + 14);
                    owner.matrix.postRotate(15, owner.scaledBackground.getWidth() / 2, owner.scaledBackground.getHeight() / 2);
                    owner.imageHolder.postInvalidate();
                }
                catch (Throwable e)
                {
                }
            }
        }
    }
    ;
}
