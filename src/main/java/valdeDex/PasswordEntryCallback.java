/*
 * Handles the password typed into the dialog. The bytes from FileUtils.decrypt are written to a
 * same-named file in the app's files directory, and previousDir is pointed at that copy. The
 * original file is kept in tempFile and settingsFile, the password goes into fileName, and
 * saveInBackground is called.
 */
package valdeDex;

import android.widget.Toast;

import java.io.File;

import util.FileUtils;
import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.MainOffice;

class PasswordEntryCallback extends TextCallback {
    final PasswordDialogRunnable owner;

	PasswordEntryCallback(PasswordDialogRunnable runnable) {
		owner=runnable;
	}

    public void onTextEntered(String enteredPassword) {
        // A null entry returns with every field unchanged.
        if (enteredPassword == null)
            return;

        try {
            // write the content read with the password into a local copy
            File localFile = MainOffice.instance.storage.previousDir;
            File tempFile = new File(owner.owner.context.getFilesDir(),
                    localFile.getName());
            tempFile.createNewFile();
            FileUtils.writeBytes(tempFile,
                    FileUtils.decrypt(MainOffice.instance.storage.previousDir,
                            enteredPassword));
            owner.owner.tempFile = owner.owner.settingsFile = MainOffice.instance.storage.previousDir;

            MainOffice.instance.storage.previousDir = tempFile;

            owner.owner.showMessage("Loading "
                    + MainOffice.instance.storage.previousDir.getName()
                    + "...");
            
            // FileOpenThread uses this non-null fileName to delete the decrypted copy and restore
            // the original path after loading.
            owner.owner.fileName = enteredPassword;
            
            owner.owner.saveInBackground();

        } catch (Throwable e) {
            // did we find a wrong password
            if ("not verified".equals(e.getMessage())) {
                // show "try again" message
                Toast.makeText(owner.owner.context,
                        "Wrong password, please try again", Toast.LENGTH_SHORT)
                        .show();
               // A wrong password, recognised by the exception message, keeps the file fields and
               // calls refreshLater.
               owner.owner.refreshLater();
            }
            // some other error
            else {
                // Any other failure clears previousDir, tempFile and settingsFile.
                MainOffice.instance.storage.previousDir = owner.owner.tempFile = owner.owner.settingsFile = null;
                Toast.makeText(
                        owner.owner.context,
                        "Couldn't open the requested file, please try again. Error(381)",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
};
