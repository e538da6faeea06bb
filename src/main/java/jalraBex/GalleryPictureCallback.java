/*
 * Adds a bitmap delivered by the item picker as a new photo layer, after closing the picker.
 */
package jalraBex;

import android.graphics.Bitmap;
import android.widget.Toast;

import sibling.Office.dialog.BitmapCallback;

class GalleryPictureCallback extends BitmapCallback
{
	final GalleryTouchListener owner;
	
	GalleryPictureCallback(GalleryTouchListener master)
	{owner = master;}
	
	@Override
	public void deliver(Bitmap resource)
	{
		owner.owner.itemPicker.dismiss();
		owner.owner.itemPicker = null;
		try 
		{
			// The top-left corner sits a third across and a third down, and the size is the
			// bitmap's. A 900x600 canvas and a 200x100 bitmap give 300,200 to 500,300.
			owner.owner.dialogHost.addLayer
			(new PhotoItem
			 (owner.owner.dialogHost.widthPx/3, owner.owner.dialogHost.heightPx/3, 
			  owner.owner.dialogHost.widthPx/3 + resource.getWidth(), owner.owner.dialogHost.heightPx/3 + resource.getHeight(),
			  resource));
			owner.owner.dialogHost.showScene = false;
		} catch (Throwable t)
		{
			Toast.makeText(owner.owner.context, "Couldn't add the requested picture, please try again.", Toast.LENGTH_LONG).show();
		}
	}
	
}
