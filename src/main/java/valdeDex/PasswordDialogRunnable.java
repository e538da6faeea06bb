/*
 * Shows an input dialog asking for the file's password and passes the answer to
 * PasswordEntryCallback.
 */
package valdeDex;

import sibling.Office.dialog.InputDialog;
import sibling.Office.pro.MainOffice;

        class PasswordDialogRunnable implements Runnable {
             final  PptView owner;

                PasswordDialogRunnable(PptView view) {
                	owner=view;
                }

		/**
		 * The size comes from screen density. With xdpi and ydpi of 160, the two arguments are 320
		 * and 144 pixels.
		 */
		public void run() {
            // show dialog asking for password
            new InputDialog(owner.context, "", "The file is password protected, "
                    + "Please enter a password", new PasswordEntryCallback(this))
                    .showWithAnimation((int) (2.0f * MainOffice.instance.resources
                            .getDisplayMetrics().xdpi),
                            (int) (0.9f * MainOffice.instance.resources
                                    .getDisplayMetrics().ydpi));
		}
        };
