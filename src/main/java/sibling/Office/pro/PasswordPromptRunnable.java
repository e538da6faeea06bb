/*
 * Runs on the UI thread to ask for the password of an encrypted file. The dialog's answer goes to
 * PasswordCallback.
 */
package sibling.Office.pro;

class PasswordPromptRunnable implements Runnable {
    final DocumentView owner;

    PasswordPromptRunnable(DocumentView e) {
        this.owner = e;
    }

    @Override
    public void run() {
        sibling.Office.dialog.InputDialog password = new sibling.Office.dialog.InputDialog(
                owner.context, "",
                "The file is password encrypted, Please enter a password", new PasswordCallback(this));

        // Sizes are scaled from screen density: at 160 dpi this passes 320 and 144 pixels.
        password.showWithAnimation(
                (int) (2.0F * MainOffice.instance.resources.getDisplayMetrics().xdpi),
                (int) (0.9F * MainOffice.instance.resources.getDisplayMetrics().ydpi));
    }
}
