/*
 * Handles touches on the page settings button, ignoring all of them while RichTextDialog.showing
 * is set. Touch-down shows the pressed image; touch-up counts words and characters over every
 * block of every page and opens a PageSettingsDialog at the button, filled with the view's metrics
 * divided by xdpi, whose LayoutChangeCallback applies the result. Any other action restores the
 * normal image and clears busy.
 */
package sibling.Office.pro;

import android.text.DynamicLayout;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.PageSettingsDialog;

class TouchActionListener implements View.OnTouchListener {

	// truncates (does not round) to the given number of decimals
	private String formatDecimal(float val, int decimals) {
		// Example: 2.3456 with 2 decimals finds the dot at index 1 and keeps the first four
		// characters, "2.34"; "8.5" is already short enough and is returned as is.
		String string = "" + val;
		int index = string.indexOf('.');

		if (index != -1) {
			if (index + 1 + decimals < string.length()) {
				string = string.substring(0, index + 1 + decimals);
			}
		}

		return string;

	}

	final DocumentView owner;

	TouchActionListener(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (RichTextDialog.showing) {
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.columnsSeparator.setBackgroundResource(R.raw.settingson);

			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			try {

				int[] location = new int[2];
				owner.columnsSeparator.getLocationOnScreen(location);
				int words = 0;
				int chars = 0;
				int spaces = 0;

				String txt;

				for (int totPages = 1; totPages <= owner.pageMap.size(); totPages++) {
					for (int it = 0; it < owner.pageMap.get((short) totPages).layouts.size(); it++) {

						// Grid blocks give their full text through getAllText; other blocks are
						// read as DynamicLayout text.
						if (owner.pageMap.get((short) totPages).layouts.get(it) instanceof Grid) {
							txt = ((Grid) owner.pageMap.get((short) totPages).layouts
									.get(it)).getAllText();
						} else {
							txt = ((DynamicLayout) owner.pageMap.get((short) totPages).layouts
									.get(it)).getText().toString();
						}

						// Space, newline and carriage return end a word; chars counts every
						// character and spaces counts every other character. E.g. "ab  c" gives
						// chars 5, words 2, spaces 3.
						boolean word = false;
						for (int i = 0; i < txt.length(); i++) {
							chars++;
							if ((txt.charAt(i) == ' ') || (txt.charAt(i) == '\n')
									|| (txt.charAt(i) == '\r')) {
								if (word) {
									words++;
									word = false;
								}
							} else {

								if (!word) {
									word = true;
								}

								spaces++;

							}
						}

						// A word running to the end of a block is counted here, since no separator
						// closed it.
						if (word) {
							words++;
							word = false;
						}
					}
				}

				// Lengths are divided by xdpi and truncated to two decimals, e.g. a viewWidth of
				// 1020 with xdpi 240 shows "4.25"; extraSpacing is shown as stored.
				owner.pageSettingsDialog = new PageSettingsDialog(owner.context, formatDecimal(
						owner.pageView.viewWidth / owner.pageView.xdpi, 2),
						formatDecimal(owner.pageView.bottomOffset / owner.pageView.xdpi, 2),
						formatDecimal(owner.pageView.clipTop / owner.pageView.xdpi, 2),
						formatDecimal(owner.pageView.paddingRight / owner.pageView.xdpi, 2),
						formatDecimal(owner.pageView.bottomMargin / owner.pageView.xdpi, 2),
						formatDecimal(owner.pageView.leftPadding / owner.pageView.xdpi, 2),
						formatDecimal(
								owner.pageView.pageSpacings.get(owner.pageView.currentPageIndex)
										/ owner.pageView.xdpi, 2), formatDecimal(
								owner.pageView.extraSpacing, 2), words, spaces, chars,
						owner.pageView.fullWidth, owner.pageView.outlineEnabled,
						owner.pageView.isTracking, owner.pageView.debugBounds,
						new LayoutChangeCallback(this));
				// Placed at the button's screen x and the container's bottom edge.
				owner.pageSettingsDialog.showAt(location[0], owner.container.getBottom());

			} catch (Throwable t) {
				t.printStackTrace();
			}

			return true;
		} else {
			owner.columnsSeparator.setBackgroundResource(R.raw.settings);

			System.gc();
			owner.busy = false;

			return false;
		}
	}
}
