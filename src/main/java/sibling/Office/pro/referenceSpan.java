/*
 * A CharacterStyle that leaves drawing unchanged and carries the data of a reference field. The
 * two constructors fill different fields: the one-argument form sets only instruction, while the
 * other sets the rest and leaves instruction null. toFieldCode prefers instruction whenever it is
 * set.
 */
package sibling.Office.pro;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * A cross-reference field over the text it shows: a bookmark's text, its page, its paragraph
 * number or "above"/"below". A document read from a file keeps the field's instruction as it
 * came; one inserted in the editor builds it from the reference type and bookmark name.
 */
public class referenceSpan extends CharacterStyle {
	public String fieldName;
	public String type;
	public String bookmark;
	public boolean isFooter;
	public String shownText;
	private String instruction;

	public referenceSpan(String instruction) {
		this.instruction = instruction;
	}

	public referenceSpan(String fieldName, String type, String bookmark, boolean isFooter, String shownText) {
		this.fieldName = fieldName;
		this.type = type;
		this.bookmark = bookmark;
		this.isFooter = isFooter;
		this.shownText = shownText;
	}

	/** The Word field instruction, e.g. PAGEREF name \h. */
	public String toFieldCode() {
		if (instruction != null) return instruction;
		// Example: type "Page reference" with bookmark Intro gives PAGEREF Intro \h. Any type not
		// matched below, null included, gives the plain REF form.
		if ("Page reference".equals(type)) return "PAGEREF " + bookmark + " \\h";
		if ("Paragraph number".equals(type)) return "REF " + bookmark + " \\r \\h";
		if ("Above/below".equals(type)) return "REF " + bookmark + " \\p \\h";
		return "REF " + bookmark + " \\h";
	}

	@Override
	public void updateDrawState(TextPaint tp) {
	}
}
