/*
 * Touch handler for the help button. On release it closes an idle preset menu, resets the format
 * buttons and saves the help state. It then opens a ToolbarHelpDialog in mode 2, whose
 * HelpDialogCallback calls loadHelpState when it fires.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class HelpTouchListener implements OnTouchListener
{
    final PptView outer;
    
    HelpTouchListener (PptView aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean ret = true;
        if (event.getAction () == MotionEvent.ACTION_DOWN)
        {
            outer.helpButton.setBackgroundResource (R.raw.buttonshelpon);
        }
        else if (event.getAction () == MotionEvent.ACTION_UP)
        {
            // presetsBusy guards against re-entry: a release while it is set does nothing, and the
            // flag is cleared again once the dialog has been shown.
            if (!outer.presetsBusy)
            {
                outer.presetsBusy = true;

                if (outer.presetMenu != null)
                {
                    if (!outer.presetMenu.dismissing)
                    {
                        outer.presetMenu.dismiss ();
                        outer.presetMenu = null;
                    }

                }
                outer.helpButton.setBackgroundResource (R.raw.buttonshelp);

                outer.resetFormatButtons ();

                // This must come before the dialog opens, because it is paired with the
                // loadHelpState call made by HelpDialogCallback.
                outer.saveHelpState ();
                new ToolbarHelpDialog (outer.context, PptView.instance, outer.compact, (byte) 2,
                        new HelpDialogCallback ((HelpTouchListener) this)).show ();
                System.gc ();
                outer.presetsBusy = false;
            }

        }
        else
        {
            // Moves and cancels return false, restore the normal image and clear presetsBusy.
            ret = false;
            outer.helpButton.setBackgroundResource (R.raw.buttonshelp);
            System.gc ();
            outer.presetsBusy = false;
        }
        return ret;
    }

}
