/*
 * Text span that draws with a font file found by name, adding .ttf when the name does not contain
 * it. The typeface is loaded once, trying the assets first, then the externalFonts directory, then
 * fonts under the files directory. If all three fail, typeface stays null.
 */
package sibling.Office.pro;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import java.io.File;

public class typeFaceSpan extends TypefaceSpan {
	public final String fontName;
	Typeface typeface;

	public typeFaceSpan(String name) {
		super(name);
		if (name.indexOf(".ttf") == -1) {
			fontName = (name + ".ttf");
		} else {
			fontName = name;
		}
		try {
			typeface = Typeface.createFromAsset(MainOffice.instance.assets,
					fontName);
		} catch (Throwable e) {
			try {
				typeface = Typeface.createFromFile(new File(
						MainOffice.instance.getDir("externalFonts", 0),
						fontName));
			} catch (Throwable t) {
				try {
					typeface = Typeface.createFromFile(new File(
							MainOffice.instance.filesDir, "fonts/"
									+ fontName));
				} catch (Throwable t2) {
				}
			}
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setTypeface(typeface);
	}
}
