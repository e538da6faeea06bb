/*
 * Puts the text confirmed in the comment dialog into the formula input. It resets the formatting,
 * sets the text, moves the cursor to its end and refreshes the spans. It then sets the address
 * label to Comment and redraws the activity. A null result only clears fontMenu.
 */
package app.sheet;

import sibling.Office.dialog.TextResultListener;

class CommentInputCallback extends TextResultListener
{
	private final CommentTouchListener touchListener;
	CommentInputCallback(CommentTouchListener touchListener)
	{
		this.touchListener=touchListener;
	}

	@Override
	public void onResult(final CharSequence result) {
		if (result == null) {
            touchListener.activity.fontMenu = null;
            return;
        }
        touchListener.activity.formulaInput.resetFormatting();
		 touchListener.activity.formulaInput.settext(result);
		 touchListener.activity.formulaInput.setSelection(touchListener.activity.formulaInput.text.length());
		 touchListener.activity.formulaInput.refreshSpans(touchListener.activity.formulaInput.text.length(),false);
		 touchListener.activity.cellAddressLabel.setText("Comment");
		touchListener.activity.invalidate();

	}
}
