/*
 * Drives the add-picture button: a press shows the highlighted icon, and a release prepares
 * storage and opens a picture browser whose result comes back through AddPictureBrowseListener. A
 * failure during that setup becomes a toast, and every release restores the icon and clears the
 * owner's busy flag.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class AddPictureTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	AddPictureTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			owner.addPictureButton.setBackgroundResource(R.raw.addpicon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			try
			{
				if(MainOffice.instance.storage == null)MainOffice.instance.initStorage(owner.context);
				if(!MainOffice.instance.storageAvailable){
					MainOffice.instance.storageAvailable = true;
				}
				MainOffice.instance.storage.browsePictures();
				new MessageWaitThread(owner);
				
				owner.loading = false;
				owner.flagNotUsed = false;
				// The browser starts in storage.currentDir, or in externalStorageDir when that is
				// null, with "/" appended; currentDir itself is left unchanged here.
				owner.fileBrowser = new FileBrowserDialog(owner.context, MainOffice.instance.storage, (((MainOffice.instance.storage.currentDir==null)? MainOffice.instance.storage.externalStorageDir.getPath():MainOffice.instance.storage.currentDir.getPath()))+"/", new AddPictureBrowseListener(this));
				
				owner.fileBrowser.show();
			}
			catch(Throwable t)
			{
				// Catches any Throwable from storage setup or dialog creation; the icon reset and
				// busy clear below still run afterwards.
				Toast.makeText(owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
			}
			owner.addPictureButton.setBackgroundResource(R.raw.addpic);
			System.gc();
			owner.busy = false;
			return true;
		}
		// Other actions such as moves or cancels restore the icon and clear busy, but return false
		// so the event is not consumed.
		owner.addPictureButton.setBackgroundResource(R.raw.addpic);
		System.gc();
		owner.busy = false;
		return false;
	}
}
