/*
 * Closes the shared message dialog when its accept icon is tapped, then clears
 * office.messageDialog even if the dismiss call threw.
 */
package sibling.Office.pro;

import android.view.View;

class DismissHelpListener implements View.OnClickListener
{
    final MenuOverlayView panel;

    DismissHelpListener(MenuOverlayView panel)
    {
        this.panel = panel;
    }

    public void onClick(View v)
    {
        try{ panel.office.messageDialog.dismiss(); }catch(Throwable t){}
        panel.office.messageDialog = null;
    }
}
