/*
 * Touch handler for the add-picture button on a PptView. A press shows the highlighted image. A
 * release prepares MainOffice storage, calls browseVideos, constructs a ReadyWaitThread with the
 * view and opens a FileBrowserDialog. That dialog's AddPictureDialogListener later clears
 * fontDialog and notifies the view's lock. Any Throwable during that setup is shown as a toast,
 * and the button is reset either way.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class AddPictureTouchListener implements OnTouchListener
{
    final PptView outer;
    
    AddPictureTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = true;
        if (event.getAction () == MotionEvent.ACTION_DOWN)
        {
            outer.addPictureButton.setBackgroundResource (R.raw.addpicon);
        }
        else if (event.getAction () == MotionEvent.ACTION_UP)
        {
            try
            {
                // Storage is created lazily with the view's context on the first release that
                // finds it missing.
                if (MainOffice.instance.storage == null)
                {
                    MainOffice.instance.initStorage (outer.context);
                }
                if (!MainOffice.instance.storageAvailable)
                {
                    MainOffice.instance.storageAvailable = true;
                }
                MainOffice.instance.storage.browseVideos ();
                new ReadyWaitThread (outer);

                outer.isSaving = false;
                outer.saveRequested = false;
                // The start directory is currentDir when set and externalStorageDir otherwise,
                // with a slash appended, so a path of /storage/x becomes /storage/x/.
                outer.fontDialog = new FileBrowserDialog (
                        outer.context,
                        MainOffice.instance.storage,
                        String.valueOf (MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.externalStorageDir.getPath ()
                                : MainOffice.instance.storage.currentDir.getPath ())
                                + "/", new AddPictureDialogListener ((AddPictureTouchListener) this)); //$NON-NLS-1$
                outer.fontDialog.show ();

            }
            catch (final Throwable e)
            {
                // This also catches a storage that is still null after initStorage, because the
                // calls above then throw before the dialog exists.
                Toast.makeText (outer.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show (); //$NON-NLS-1$
            }
            // This runs after both success and failure, so the idle image and the cleared
            // presetsBusy flag do not depend on the dialog opening.
            outer.addPictureButton.setBackgroundResource (R.raw.addpic);
            System.gc ();
            outer.presetsBusy = false;

        }
        else
        {
            // Moves and cancels return false, which reports them to Android as not consumed, and
            // they reset the button.
            ret = false;
            outer.addPictureButton.setBackgroundResource (R.raw.addpic);
            System.gc ();
            outer.presetsBusy = false;
        }
        return ret;
    }

}
