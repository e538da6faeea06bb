/*
 * Drives the font-name button: a press highlights its label, and a release closes any popup that
 * has settled and opens a PresetListDialog of font names below the container. The list holds
 * "Default", the asset names ending in .ttf, the files from the private externalFonts directory
 * inserted in sorted position, and "Add new Font..." last, with the pick going to
 * FontFamilyPickerCallback. Any other action restores the label and clears busy.
 */
package sibling.Office.pro;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sibling.Office.dialog.PresetListDialog;

/**
 * Opens the font family preset-list dialog, populating it from assets and
 * any externally-installed TTF files.
 */
class FontFamilyTouchListener implements View.OnTouchListener {

	private final boolean alternateColor;
	final DocumentView editor;

	/**
	 * Sole constructor.
	 * @param editor the {@code DocumentView} owning this listener.
	 * @param alternateColor {@code true} to hand
	 * {@code DocumentView.parentInstance} instead of
	 * {@code DocumentView.instance} to the dialog.
	 */
	FontFamilyTouchListener(final DocumentView editor, final boolean alternateColor) {
		super();
		this.editor = editor;
		this.alternateColor = alternateColor;
	}

	@Override
	public boolean onTouch(final View button, final MotionEvent event) {
		boolean t = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			editor.fontNameLabel.setBackgroundResource(R.raw.colorframeon);
			t = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release while another popup is still shown, animating or closing only resets the
			// label; a settled popup is dismissed first, so only one stays on screen.
			if (editor.primaryDialog != null) {
				if (editor.primaryDialog.shown) {
					editor.fontNameLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					return true;
				} else if (!editor.primaryDialog.dismissing) {
					editor.primaryDialog.dismiss();
					editor.primaryDialog = null;
				}
			}
			if (editor.editor != null) {
				if (editor.editor.animating) {
					editor.fontNameLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					return true;
				} else if (!editor.editor.dismissing) {
					editor.editor.dismiss();
					editor.editor = null;
				}
			}
			if (editor.presetsDialog != null) {
				if (editor.presetsDialog.dismissing || editor.presetsDialog.showing) {
					editor.fontNameLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					return true;
				} else if (editor.presetsDialog.mode == 0) {
					editor.presetsDialog.dismiss();
					editor.presetsDialog = null;
					editor.fontNameLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					return true;
				} else {
					editor.presetsDialog.dismiss();
					editor.presetsDialog = null;
				}
			}
			final TextView bottomView = editor.fontNameLabel;
			final int[] loc = new int[2];
			bottomView.getLocationOnScreen(loc);
			final ArrayList<String> fonts = new ArrayList<String>();
			final String[] assets;
			try {
				assets = editor.context.getAssets().list("");
			} catch (final IOException e) {
				editor.fontNameLabel.setBackgroundResource(R.raw.colorframe);
				System.gc();
				return true;
			}
			for (int i = 0; i < assets.length; i++) {
				// Any asset name containing .ttf is counted, and the suffix is removed wherever it
				// occurs, so "Serif.ttf" becomes "Serif".
				if (assets[i].contains(".ttf")) {
					fonts.add(assets[i].replace(".ttf", ""));
				}
			}
			try {
				final File list = editor.context.getDir("externalFonts", Context.MODE_PRIVATE);
				// A null listing means the directory could not be read; the throw lands in the
				// empty catch, so only the asset fonts are listed.
				if (list.list() == null) {
					throw new Throwable();
				}
				if (list.list().length > 0) {
					final String[] externalFonts = list.list();
					for (int i = 0; i < externalFonts.length; i++) {
						// Each external name goes in before the first entry that sorts after it,
						// so "B" added to [A, C] lands at index 1. Duplicate names are kept.
						final String name = externalFonts[i].replace(".ttf", "").replace(".TTF", "");
						int location = 0;
						for (; location < fonts.size(); location++) {
							if (fonts.get(location).compareTo(name) > 0) {
								break;
							}
						}
						fonts.add(location, name);
					}
				}
			} catch (final Throwable e) {}
			// Two extra slots hold the fixed first and last entries, so three fonts give five
			// elements, with the fonts at indexes 1 to 3.
			final String[] fontNames = new String[fonts.size() + 2];
			fontNames[0] = "Default";
			for (int i = 0; i < fontNames.length - 2; i++) {
				fontNames[i + 1] = fonts.get(i);
			}
			fontNames[fontNames.length - 1] = "Add new Font...";
			editor.presetsDialog = new PresetListDialog(editor.context, fontNames, (byte)0, alternateColor ? DocumentView.parentInstance : DocumentView.instance, "Font", new FontFamilyPickerCallback(this));
			// The popup sits at the label's x and the container's bottom and gets sizes of 400 and
			// 500, each scaled by a screen scale times buttonScale over 50, so scales of 1 give 8
			// and 10.
			editor.presetsDialog.showAt(loc[0], editor.container.getBottom(), (int)(400.0F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50.0F), (int)(500.0F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50.0F), editor.fontNameLabel.getWidth());
			fonts.clear();
			editor.fontNameLabel.setBackgroundResource(R.raw.colorframe);
			System.gc();
			editor.busy = false;
			t = true;
		} else {
			editor.fontNameLabel.setBackgroundResource(R.raw.colorframe);
			System.gc();
			editor.busy = false;
		}
		return t;
	}
}
