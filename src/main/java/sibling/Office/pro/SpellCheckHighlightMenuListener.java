package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

/**
 * @class SpellCheckHighlightMenuListener
 * Used to handle the spell check, highlight color and general options choices.
 */
class SpellCheckHighlightMenuListener extends TextHandler
{
    // The main application object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The main application object.
     */
    SpellCheckHighlightMenuListener(MainOffice theOffice)
    {
        super();
        office = theOffice;
    }
    /**
     * Process the selected option.
     * @param choice The choice selection.
     */
    @Override
    public void onText(String choice)
    {
        // A null choice is ignored. Choices are compared with localized resource strings, and
        // unmatched text does nothing.
        if (choice != null)
            if (choice.equals(office.resources.getString(R.string.SpellCheck)))
            {
                office.showDialogForCode(228);
            }
            else
                if (choice.equals(office.resources.getString(R.string.SelectionHighLightColor)))
                {
                    office.showDialogForCode(229);
                }
                else
                    if (choice.equals(office.resources.getString(R.string.General)))
                    {
                        // General maps to 500 here, while spell check and highlight colour use the
                        // shared codes 228 and 229.
                        office.showDialogForCode(500);
                    }
    }
}
