/*
 * Handles the accept icon of the sign-up prompt by closing office.messageDialog and starting a
 * SignUpThread. If the field is already null, the return inside the try skips both the clearing
 * and the thread, so a repeated tap starts nothing.
 */
package sibling.Office.pro;

import android.view.View;

class SignUpClickListener implements View.OnClickListener
{
    final ItemClickHandler listener;

    SignUpClickListener(ItemClickHandler listener)
    {
        this.listener = listener;
    }

    public void onClick(View v)
    {
        try{ if (listener.office.messageDialog==null) return; else listener.office.messageDialog.dismiss(); }catch(Throwable t){}
        listener.office.messageDialog = null;

        new SignUpThread(this).start();
    }
}
