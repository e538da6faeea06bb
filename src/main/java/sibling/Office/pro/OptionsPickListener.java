/*
 * Receives the label picked in the settings SuggestionDialog and maps it to a code passed to
 * office.showDialogForCode. Text matching none of the four labels, such as Cancel, only closes the
 * dialog.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

class OptionsPickListener extends TextHandler{

    final MenuOverlayView panel;

    OptionsPickListener(MenuOverlayView panel)
    {
        this.panel = panel;
    }

    public void onText(String text)
    {
        // A null text only drops the reference; dismiss is not called on this path.
        if (text==null)
            panel.office.suggestionDialog = null;
        else{
            // If dismiss throws, the reference is cleared and the pick is ignored.
            try{ panel.office.suggestionDialog.dismiss(); }catch(Throwable t){ panel.office.suggestionDialog = null; return; }
            panel.office.suggestionDialog = null;

            if (text.equals(panel.office.resources.getString(R.string.SetToolBarRows)))
                panel.office.showDialogForCode(1308);
            else
                if (text.equals(panel.office.resources.getString(R.string.SetButtonsSize)))
                    panel.office.showDialogForCode(1307);
                else
                    if (text.equals(panel.office.resources.getString(R.string.SetStartType)))
                        panel.office.showDialogForCode(307);
                    else
                        if (text.equals(panel.office.resources.getString(R.string.menubackground)))
                            panel.office.showDialogForCode(308);
        }
    }
}
