package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

/**
 * @class SpellCheckMenuListener
 * Used to handle the spell check, highlight color and general options choices.
 */
class SpellCheckMenuListener extends TextHandler
{
    // The main application object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The main application object.
     */
    SpellCheckMenuListener(MainOffice theOffice)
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
        // A null choice is ignored. Choices are compared with localized resource strings, so they
        // must come from the same resources, and unmatched text does nothing.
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
                        // Only the General code differs between the menu listeners: 300 here, and
                        // 301, 302 and 500 in the others.
                        office.showDialogForCode(300);
                    }
    }
}
