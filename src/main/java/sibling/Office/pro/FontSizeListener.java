package sibling.Office.pro;

import sibling.Office.dialog.SelectionListener;

/**
 * @class FontSizeListener
 * Used to handle the listener for the size options.
 */
class FontSizeListener implements SelectionListener
{
    // The main application object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The main application object.
     */
    FontSizeListener(MainOffice theOffice)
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
        // The choice dialog is closed and cleared before the choice is handled, even when choice
        // is null. Dismiss failures are ignored.
        try
        {
            office.choiceDialog.dismiss();
        }
        catch (Throwable e)
        {
            // Ignore
        }
        office.choiceDialog = null;
        if (choice != null)
        {
            // The stored codes do not follow size order: Small is 3, Normal 0, Large 1, Larger 2.
            // Labels are literal, and any other label leaves setButtonSize uncalled.
            if (choice.equals("Small"))
            {
                office.setButtonSize(3);
            }
            else
                if (choice.equals("Normal"))
                {
                    office.setButtonSize(0);
                }
                else
                    if (choice.equals("Large"))
                    {
                        office.setButtonSize(1);
                    }
                    else
                        if (choice.equals("Larger"))
                        {
                            office.setButtonSize(2);
                        }
        }
    }
}
