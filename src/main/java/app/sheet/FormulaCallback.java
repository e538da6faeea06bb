/*
 * Turns a pick from the formula category list into a second popup. A null pick only forgets the
 * first popup. Otherwise the first popup is dismissed and showFormatPopup opens at the formula
 * button's left edge, under the toolbar.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class FormulaCallback extends TextHandler
{
	final FormulaTouchListener listener;
	
	FormulaCallback(final FormulaTouchListener ref)
	{
		listener = ref;
	}

	@Override
	public void onText(String formulaName) 
	{
		if (formulaName == null)
		{
			listener.activity.formatDialog = null;
			return;
		}
		listener.activity.formatDialog.dismiss();
		listener.activity.formatDialog = null;
		// show a sub-selector popup for the chosen entry
		{
			final int[] loc = new int[2];
			listener.activity.formulaButton.getLocationOnScreen(loc);
			// determine size (guess)
			listener.activity.showFormatPopup(formulaName, loc[0], listener.activity.toolbarTable.getBottom());
			listener.activity.gridView.invalidate();
		}
	}
}
