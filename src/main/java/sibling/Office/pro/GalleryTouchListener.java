/*
 * Touch handler for the gallery button, which the code reaches as document.colorButton. A release
 * toggles an ItemPickerDialog. It first gives way to a presets or primary dialog that is still
 * showing, and closes one that is neither showing nor already closing. It then either dismisses an
 * open picker or opens a new one below the header table. useParent picks whether the picker works
 * on DocumentView.parentInstance or DocumentView.instance.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ItemPickerDialog;

class GalleryTouchListener implements View.OnTouchListener{
	  final DocumentView document;
      private final boolean useParent;
      GalleryTouchListener(final DocumentView document,final boolean useParent) {
          this.document = document;
          this.useParent = useParent;
      }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (RichTextDialog.showing)
			return true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			document.colorButton
					.setBackgroundResource(R.raw.galleryon);
			return true;
		}
		else  if (event.getAction() == MotionEvent.ACTION_UP) {
			// A presets dialog still on screen blocks the picker: the icon is reset and the
			// release is consumed with nothing opened. One that is neither showing nor dismissing
			// is closed and dropped before going on.
			if (document.presetsDialog != null)
			{
				if (document.presetsDialog.showing)
				{
					document.colorButton
							.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}
				if (!document.presetsDialog.dismissing)
				{
					document.presetsDialog.dismiss();
					document.presetsDialog = null;
				}
			}
			// Same rule for the primary dialog, using its shown flag.
			if (document.primaryDialog != null)
			{
				if (document.primaryDialog.shown)
				{
					document.colorButton
							.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}
				if (!document.primaryDialog.dismissing)
				{
					document.primaryDialog.dismiss();
					document.primaryDialog = null;
				}
			}
			if (document.editor != null) {
				// While the picker is animating or already closing, the tap is consumed and the
				// picker is left alone.
				if (document.editor.dismissing || document.editor.animating) {
					document.colorButton
							.setBackgroundResource(R.raw.gallery);
					System.gc();
					return true;
				}
				// A tap while the picker is open closes it, so the button acts as a toggle.
				document.editor.dismiss();
				document.editor = null;
				document.colorButton
						.setBackgroundResource(R.raw.gallery);
				System.gc();
				return true;
			} else {
				View a = document.colorButton;
				int loc[] = new int[2];
				a.getLocationOnScreen(loc);
				// The two size arguments are 400 scaled by heightScale and 400 scaled by
				// widthScale; a scale of 1.5 gives 600. GalleryBitmapCallback closes the picker
				// after a pick.
				document.editor = new ItemPickerDialog(document.context,
						useParent?DocumentView.parentInstance:DocumentView.instance,
						new GalleryBitmapCallback(this));
				document.editor.showAt( loc[0], document.headerTable.getBottom(),
						(int) (400 * MainOffice.instance.heightScale),
						(int) (400 * MainOffice.instance.widthScale),document.colorButton.getWidth() );
				document.colorButton
						.setBackgroundResource(R.raw.gallery);
				System.gc();
			return true; 
			}
			
		}
		else
		{
			// Other actions reset the icon, clear busy and leave the event unconsumed.
			document.colorButton.setBackgroundResource(R.raw.gallery);
			System.gc();
			document.busy = false;
			return false;
		}


				}
	 };
