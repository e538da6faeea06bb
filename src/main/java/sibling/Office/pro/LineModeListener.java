package sibling.Office.pro;

import sibling.Office.dialog.SelectionListener;

/**
 * @class LineModeListener
 * Used to handle the listener for the tool bar line options.
 */
class LineModeListener implements SelectionListener
{
    // The main application object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The main application object.
     */
    LineModeListener(MainOffice theOffice)
    {
        office = theOffice;
    }
    /**
     * Process the selected option.
     * @param choice The choice selection.
     */
    @Override
    public void onChoiceSelected(String choice)
    {
        // The choice dialog is closed and cleared first, even for a null choice. Dismiss failures
        // are ignored.
        try
        {
            office.choiceDialog.dismiss();
        }
        catch (Throwable e)
        {
            // Ignore
        }
        office.choiceDialog = null;
        // Only the exact text "One line" saves 0. Any other non-null choice saves 1, and null
        // saves nothing.
        if (choice != null)
            if (choice.equals("One line"))
            {
                office.saveToolBarRows(0);
            }
            else
            {
                office.saveToolBarRows(1);
            }
    }
}
