/*
 * Rescales the picture dialog's bitmap from its source each time the seek bar moves. It takes one
 * fixed step per callback, no matter how far the progress jumped. Any failure clears the image,
 * shows an out of memory toast, reports null to the callback and dismisses.
 */
package sibling.Office.dialog;

import android.graphics.Bitmap;
import android.widget.SeekBar;
import android.widget.Toast;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {

	ScaleSeekListener(ImageScaleDialog this_) {
		this.this_ = this_;
	}

	final ImageScaleDialog this_;

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!this_.dismissing)
		{
			if(!this_.modified){
				this_.modified=true;
			}
			try
			{
				this_.imageWidth = this_.scaled.getWidth();
				this_.imageHeight = this_.scaled.getHeight();

				// Lower progress shrinks the image; equal or higher progress grows it. Ratio is
				// cast to an int before the multiply, so a ratio of 1.333 changes the width by 10
				// and the height by 10 at each step.
				if (this_.lastProgress > progress)
				{
					this_.scaled = Bitmap.createScaledBitmap(this_.source, this_.imageWidth - (int) this_.ratio * 10, this_.imageHeight - 10, true);
				}
				else
				{
					this_.scaled = Bitmap.createScaledBitmap(this_.source, this_.scaled.getWidth() + (int) this_.ratio * 10, this_.scaled.getHeight() + 10, true);
				}

				this_.lastProgress = progress;

				this_.imageView.setImageBitmap(this_.scaled);
			}
			catch (Throwable e)
			{
				this_.imageView.setImageBitmap(null);

				try
				{
					this_.scaled.recycle();
				}
				catch (Throwable e2)
				{
				}

				Toast.makeText(this_.context, "Out Of Memory", Toast.LENGTH_LONG).show();
				this_.callback.onBitmapReady(null);
				this_.dismiss();
			}
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
