/*
 * An abstract callback with a single method; every subclass has to handle a null text.
 */
package sibling.Office.pro;

import android.text.SpannableStringBuilder;

/**
 * Receives what was written in a RichTextDialog: the text on OK, null on cancel or an outside
 * touch.
 */
abstract class TextResultCallback {
	public abstract void onTextResult(SpannableStringBuilder text);
}
