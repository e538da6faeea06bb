/*
 * Applies the chosen pattern value to gridView in fillPaint's current color unless command is -1,
 * and clears hyperlinkDialog in both cases.
 */
package app.sheet;

import sibling.Office.dialog.ResultCallback;

class FillPatternCallback extends ResultCallback
{
	final FillPatternButtonListener owner;

	FillPatternCallback(FillPatternButtonListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onChoose(short command, short value)
	{
		if (command != -1)
			owner.owner.gridView.setFillPattern(value, owner.owner.fillPaint.getColor());
		owner.owner.hyperlinkDialog = null;
	}
}
