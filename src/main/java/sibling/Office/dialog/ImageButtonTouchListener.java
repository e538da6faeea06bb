/*
 * Handles pressing and releasing an ImageDialog's close icon, a Bitmap, with bounds checked
 * against the icon's own size from the view's top-left. A press inside swaps in the highlighted
 * bitmap and arms pressed. A cancel or a release restores the normal bitmap, and only a release
 * inside the bounds calls the dialog listener's onAction. When closeIcon is null, every event
 * returns false.
 */
package sibling.Office.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class ImageButtonTouchListener implements View.OnTouchListener
{
    final ImageDialog owner;
	/**
	 * Armed only by a down event that lands inside the icon.
	 */
	private boolean pressed;

	ImageButtonTouchListener(final ImageDialog dialog)
	{
		owner = dialog;
		pressed = false;
	}

	public boolean onTouch(final View view, final MotionEvent event)
	{
		if (owner.closeIcon != null)
		{
			// ACTION_DOWN is consumed even outside the icon so the rest of the
			// gesture still arrives, but pressed stays false, so the later events do nothing.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if (event.getX() > 0 && event.getX() < owner.closeIcon.getWidth() && event.getY() > 0 && event.getY() < owner.closeIcon.getHeight())
				{
					pressed = true;

					Bitmap unexpandedBitmap = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.filehandlermcancelon);

					// The decoded bitmap is scaled to a square of buttonScale pixels, with the int
					// cast truncating: 72.6 gives 72 x 72.
					owner.closeIcon = Bitmap.createScaledBitmap(unexpandedBitmap, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);

					// createScaledBitmap can return its source when the size already matches, so
					// the source is recycled only when a new bitmap was made.
					if (unexpandedBitmap != owner.closeIcon)
					{
						try
						{
							unexpandedBitmap.recycle();
						}
						catch (final Throwable e)
						{
						}
					}
				}

				return true;
			}
			else if (pressed == true)
			{
				// ACTION_CANCEL restores the normal icon without firing.
				if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					Bitmap unexpandedBitmap = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.filehandlermcancel);

					owner.closeIcon = Bitmap.createScaledBitmap(unexpandedBitmap, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);

					if (unexpandedBitmap != owner.closeIcon)
					{
						try
						{
							unexpandedBitmap.recycle();
						}
						catch (Throwable e)
						{
						}
					}

					pressed = false;
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Bitmap unexpandedBitmap = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.filehandlermcancel);

					owner.closeIcon = Bitmap.createScaledBitmap(unexpandedBitmap, (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, true);

					if (unexpandedBitmap != owner.closeIcon)
					{
						try
						{
							unexpandedBitmap.recycle();
						}
						catch (Throwable e)
						{
						}
					}

					pressed = false;

					// Bounds come from the rescaled icon, a square of
					// buttonScale pixels.
					if (event.getX() > 0 && event.getX() < owner.closeIcon.getWidth() && event.getY() > 0 && event.getY() < owner.closeIcon.getHeight())
					{
						owner.listener.onAction();
					}
				}

				return true;
			}
		}

		// Reached when closeIcon is null, or when an event other than a down arrives without a
		// press, leaving it unhandled.
		return false;
	}
}
