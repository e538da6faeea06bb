/*
 * Turns a choice from the document-type dialog into a start-type number and stores it through
 * saveStartType. The choice dialog is first dismissed and office.choiceDialog cleared, so that
 * shared field is null afterwards whatever was chosen. The numbers run in dialog-label order from
 * "Normal" as 0 to "Painter" as 5.
 */
package sibling.Office.pro;

import sibling.Office.dialog.SelectionListener;

/**
 * @class DocumentTypeListener
 * Used to handle the listener for the document type options.
 */
class DocumentTypeListener implements SelectionListener
{
    // The main application object.
    private final MainOffice office;
    /**
     * Constructor
     * @param theOffice The main application object.
     */
    DocumentTypeListener(MainOffice theOffice)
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
        // A failed dismiss is swallowed so that the field is still cleared below.
        try
        {
            office.choiceDialog.dismiss();
        }
        catch (Throwable e)
        {
            // Ignore
        }
        office.choiceDialog = null;
        // A null choice only clears the dialog; no start type is saved.
        if (choice != null)
        {
            // Matching is exact and case-sensitive, so "word" or any unknown label matches no
            // branch and saves nothing.
            if (choice.equals("Normal"))
            {
                office.saveStartType(0);
            }
            else
                if (choice.equals("CSV Editor"))
                {
                    office.saveStartType(1);
                }
                else
                    if (choice.equals("Excel"))
                    {
                        office.saveStartType(2);
                    }
                    else
                        if (choice.equals("Word"))
                        {
                            office.saveStartType(3);
                        }
                        else
                            if (choice.equals("PowerPoint"))
                            {
                                office.saveStartType(4);
                            }
                            else
                                if (choice.equals("Painter"))
                                {
                                    office.saveStartType(5);
                                }
        }
    }
}
