package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

/**
 * @class SpellCheckGeneralMenuListener
 * Used to handle the spell check and general options choices.
 */
class SpellCheckGeneralMenuListener extends TextHandler
{
    // The main application object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The main application object.
     */
    SpellCheckGeneralMenuListener(MainOffice theOffice)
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
                if (choice.equals(office.resources.getString(R.string.General)))
                {
                    // General maps to 301 here. Spell check shares 228 with the other menu
                    // listeners.
                    office.showDialogForCode(301);
                }
    }
}
