package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * Decreases the selected font size by 1pt, updating label, button and
 * either the PageView selection or rich-text editor (if open).
 */
class FontSizeDecreaseTouchListener implements View.OnTouchListener {

	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 */
	FontSizeDecreaseTouchListener(final DocumentView editor) {
		super();
		this.editor = editor;
	}

	@Override
	public boolean onTouch(final View button, final MotionEvent event) {
		boolean t = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			editor.fontSizeDownButton.setBackgroundResource(R.raw.adownon);
			t = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Sizes of 4pt or less are never decreased. The release then only restores the button
			// image and clears busy.
			if (editor.fontSize <= 4) {
				editor.fontSizeDownButton.setBackgroundResource(R.raw.adown);
				System.gc();
				editor.busy = false;
				t = true;
			} else {
				editor.fontSize = (short) (editor.fontSize -1);
				// Converts points to pixels at the page DPI. For example, 11pt at 160 dpi gives
				// 11/72*160 ≈ 24.44.
				float newFontSize = ((float) editor.fontSize / 72.0F) * editor.pageView.xdpi;

				// round the size to the nearest whole number
				int rounded = (int)newFontSize;
				// Fractions above .5 round up, and exactly .5 rounds down. So 24.44 stays 24 and
				// 24.6 becomes 25.
				if ((newFontSize % 1) > 0.5) {
					rounded += 1;
				}

				// With the rich-text dialog open, a non-empty selection gets applyFontSize. An
				// empty one goes through setFontSize instead.
				if (RichTextDialog.showing) {
					if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd()) {
						RichTextDialog.instance.applyFontSize(rounded);
					} else {
						RichTextDialog.instance.setFontSize(rounded);
					}
				} else {
					if (editor.pageView.selecting) {
						editor.pageView.setTextSizeSel(rounded);
					} else {
						editor.pageView.setTextsize(rounded);
					}
				}
				// The label shows points, not the pixel value sent to the views.
				editor.fontSizeLabel.setText(editor.fontSize + "");
				editor.fontSizeDownButton.setBackgroundResource(R.raw.adown);
				System.gc();
				editor.busy = false;
				t = true;
			}
		} else {
			editor.fontSizeDownButton.setBackgroundResource(R.raw.adown);
			System.gc();
			editor.busy = false;
			t = false;
		}
		return t;
	}
}
