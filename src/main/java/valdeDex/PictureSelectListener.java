/*
 * Receives the bitmap chosen in the gallery picker. It dismisses and forgets dialogA, then adds
 * the picture to the page and redraws.
 */
package valdeDex;

import android.graphics.Bitmap;
import android.widget.Toast;

import sibling.Office.dialog.BitmapCallback;

class PictureSelectListener extends BitmapCallback {
	final GalleryTouchListener parent;

	PictureSelectListener(GalleryTouchListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void deliver(Bitmap b)
	{
		parent.owner.dialogA.dismiss();
		parent.owner.dialogA = null;
		try
		{
			// The picture's top-left corner sits a third of the way into the slide, and the
			// picture keeps the bitmap's pixel size. For example, a 900x600 slide and a 200x100
			// bitmap give (300,200) to (500,300). Any exception shows a toast instead.
			parent.owner.pageView.addObject(new PictureElement(parent.owner.context,
					parent.owner.pageView.slideWidth / 3, parent.owner.pageView.slideHeight / 3,
					parent.owner.pageView.slideWidth / 3 + b.getWidth(),
					parent.owner.pageView.slideHeight / 3 + b.getHeight(), b));
			parent.owner.pageView.invalidate();
		}
		catch (Throwable ex)
		{
			Toast.makeText(parent.owner.context, "Couldn't add the requested picture, please try again.",
					Toast.LENGTH_LONG).show();
		}
	}
}
