/*
 * Shows a long toast when no matching mail account is found; SignUpThread posts it through
 * office.frame so it runs on the UI thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

class SignUpErrorToast implements Runnable{

    final SignUpThread thread;

    SignUpErrorToast(SignUpThread thread)
    {
        this.thread = thread;
    }

    public void run(){

        Toast.makeText(MainOffice.instance, "Could not signup, Please Contact support (error 712)", Toast.LENGTH_LONG).show();
    }
}
