/*
 * Handles the result of the file browser opened by the add-picture button. It clears the view's
 * fontDialog, sets isClosing, and wakes one thread waiting on the view's lock.
 */
package valdeDex;

import sibling.Office.dialog.TextHandler;

class AddPictureDialogListener extends TextHandler
{
    final AddPictureTouchListener outer;
    
    AddPictureDialogListener (AddPictureTouchListener aThis)
    {
        super ();
        outer = aThis;
    }

    @Override
    public void onText (String result)
    {
        outer.outer.fontDialog = null;
        outer.outer.isClosing = true;
        // notify has to run while the lock's monitor is held, or Java throws
        // IllegalMonitorStateException.
        synchronized (outer.outer.lock)
        {
            outer.outer.lock.notify ();
        }
    }
}
