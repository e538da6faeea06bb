/*
 * Responds to license check results by keeping a one-byte marker in the app's private file
 * "lcc.che" and by showing error dialogs whose buttons close the office. An allowed check writes
 * 10 to the marker. Each denial reads the marker and bumps it until it reaches 7, and from then on
 * asks for a serial number. Application errors map some codes to fixed error dialogs and send code
 * 3 down the denial path.
 */
package sibling.Office.pro;

import android.content.Context;

import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;

class LicenseCallbackHandler implements LicenseCheckerCallback {

    final MainOffice office;

    LicenseCallbackHandler(MainOffice office) {
        this.office = office;
    }


    /**
     * Overwrites the marker with the single byte 10, the value that dontAllow treats as allowed;
     * failures are ignored.
     */
    public void allow(int i) {
        try {
            FileOutputStream fileOutputStream = MainOffice.instance.openFileOutput("lcc.che", Context.MODE_PRIVATE);
            fileOutputStream.write(0x0A);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Throwable t) {
        }
    }

    /**
     * Codes 1, 5, 2 and 6 show Error 4826, 4827, 4828 and 4830. Code 3 is handled as a denial, and
     * any other code only logs.
     */
    public void applicationError(int i) {
        System.out.println("exits-----applicationError------" + i);
        // error code 4 is ignored
        if (i != 4) {
            if (i == 1) {
                new InfoDialog(MainOffice.instance, "Licensing error",
                        "Please contact support for further assistence,\n Error 4826").addAcceptIcon(MainOffice.instance, new ErrorCloseListener4826(this)).show();
            } else if (i == 5) {
                new InfoDialog(MainOffice.instance, "Licensing error",
                        "Please contact support for further assistence,\n Error 4827").addAcceptIcon(MainOffice.instance, new ErrorCloseListener4827(this)).show();
            } else if (i == 2) {
                new InfoDialog(MainOffice.instance, "Licensing error",
                        "Please contact support for further assistence,\n Error 4828").addAcceptIcon(MainOffice.instance, new ErrorCloseListener4828(this)).show();
            } else if (i == 3) {
                dontAllow(3);
            } else if (i == 6) {
                new InfoDialog(MainOffice.instance, "Licensing error",
                        "Please contact support for further assistence,\n Error 4830").addAcceptIcon(MainOffice.instance, new ErrorCloseListener4830(this)).show();
            }
            // Logged for every code except 4, including codes that already showed a dialog.
            System.err.println("Error licensing has occured please check the code");
        }
    }

    public void dontAllow(int i) {

        // the marker file counts failed checks; the value 10 marks an allowed copy
        try {
            // Trace starting with no file. The first denial creates the file empty. The next reads
            // -1 (end of stream) and writes 0, and later ones write 1 up to 7. The tenth
            // consecutive denial reads 7 and shows the dialog, and so does every denial after it,
            // since 7 is never bumped.
            if (MainOffice.instance.getFileStreamPath("lcc.che").isFile()) {
                FileInputStream io = MainOffice.instance.openFileInput("lcc.che");
                int mark = io.read();
                io.close();
                if (mark != 10) {
                    if (mark < 7) {
                        FileOutputStream fileOutputStream1 = MainOffice.instance.openFileOutput("lcc.che", Context.MODE_PRIVATE);
                        fileOutputStream1.write(mark + 1);
                        fileOutputStream1.flush();
                        fileOutputStream1.close();
                    } else {
                        // The dialog is kept on the office so the serial-entry listener can
                        // dismiss it later.
                        office.messageDialog = new InfoDialog(MainOffice.instance,
                                "Licensing error",
                                "Office Pro couldn't authorize your copy, if you see this message by error please contact Support at support@docs-help.example\nPlease check if you are connected to the internet, If this error persists please contact support for further assistence(Error 826).\n Would you like to enter a serial number ?")
                                .addAcceptIcon(MainOffice.instance, new SerialEntryClickListener(this))
                                .addCancelIcon(MainOffice.instance, new ErrorCloseListener826(this));
                        office.messageDialog.show();
                    }
                }
            } else {
                // Creates an empty marker; this call counts nothing.
                FileOutputStream fileOutputStream2 = MainOffice.instance.openFileOutput("lcc.che", Context.MODE_PRIVATE);
                fileOutputStream2.close();
            }
        } catch (Throwable t) {
        }
    }
}
