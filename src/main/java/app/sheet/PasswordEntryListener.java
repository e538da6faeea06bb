/*
 * Handles the password typed for a protected file. It decrypts the file into a same-named copy in
 * the app's files directory and starts a background load of that copy. The encrypted original is
 * kept in tempFile and currentFile, and sheetSource is set to the password, which makes
 * FileLoaderThread delete the copy afterwards and point previousDir back at the original.
 */
package app.sheet;

import android.widget.Toast;

import java.io.File;

import util.FileUtils;
import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.MainOffice;

class PasswordEntryListener extends TextCallback
{
    final PasswordPromptRunnable passwordPrompt;

    PasswordEntryListener(PasswordPromptRunnable passwordPrompt)
    {
        this.passwordPrompt = passwordPrompt;
    }

    @Override
    public void onTextEntered(String value)
    {
        // A null value is a cancel and does nothing.
        if (value != null)
        {
            try
            {

                File f = MainOffice.instance.storage.previousDir;
                File destination = new File(passwordPrompt.sheet.context.getFilesDir(), f.getName());
                // createNewFile leaves an existing copy in place; writeBytes then writes the
                // decrypted bytes into it.
                destination.createNewFile();
                FileUtils.writeBytes(destination, FileUtils.decrypt(MainOffice.instance.storage.previousDir, value));

                passwordPrompt.sheet.tempFile = passwordPrompt.sheet.currentFile = MainOffice.instance.storage.previousDir;
                MainOffice.instance.storage.previousDir = destination;
                passwordPrompt.sheet.showMessage("Loading " + MainOffice.instance.storage.previousDir.getName() + "...");
                passwordPrompt.sheet.sheetSource = value;
                passwordPrompt.sheet.loadInBackground();
            } catch (Throwable t)
            {
                // An exception with the message "not verified" counts as a wrong password.
                // previousDir has not been changed yet at that point, so another attempt uses the
                // same file.
                if ("not verified".equals(t.getMessage()))
                {
                    Toast.makeText(passwordPrompt.sheet.context, "Wrong password, please try again", Toast.LENGTH_SHORT).show();
                    passwordPrompt.sheet.scheduleRedraw();

                } else
                {
                    // Any other error clears previousDir, tempFile and currentFile, so no file
                    // stays selected.
                    MainOffice.instance.storage.previousDir = passwordPrompt.sheet.tempFile = passwordPrompt.sheet.currentFile = null;

                    Toast.makeText(passwordPrompt.sheet.context, "Couldn't open the requested file, please try again. Error(381)", Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                }

            }
        }
    }
}
