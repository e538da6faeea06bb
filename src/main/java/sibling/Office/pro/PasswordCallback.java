/*
 * Receives the password typed into the prompt and decrypts storage.previousDir into a same-named
 * file in the app's private files directory. It then points storage.previousDir at that copy and
 * starts loading through owner.owner.startTask. A wrong password leaves the file references
 * untouched so the user can try again, and any other failure clears them all.
 */
package sibling.Office.pro;

import android.widget.Toast;

import java.io.File;

class PasswordCallback extends sibling.Office.dialog.TextCallback {
    final PasswordPromptRunnable owner;

    PasswordCallback(PasswordPromptRunnable r) {
        this.owner = r;
    }

    @Override
    public void onTextEntered(String enteredText) {
        // With null text, nothing is decrypted and no state changes.
        if (enteredText != null)
            try {
                File temp = MainOffice.instance.storage.previousDir;
                File decrypted = new File(owner.owner.context
                        .getFilesDir(), temp.getName());
                decrypted.createNewFile();
                // Decryption happens before any reference is reassigned, so if it throws,
                // storage.previousDir still names the encrypted file.
                util.FileUtils.writeBytes(decrypted, util.FileUtils
                        .decrypt(MainOffice.instance.storage.previousDir,
                                enteredText));

                // file and sourceFile keep the encrypted original while storage.previousDir points at the
                // decrypted copy. FileOpenThread later deletes the copy and restores the original.
                owner.owner.file = owner.owner.sourceFile = MainOffice.instance.storage.previousDir;
                MainOffice.instance.storage.previousDir = decrypted;

                owner.owner.showMessage("Loading "
                        + MainOffice.instance.storage.previousDir.getName() + "...");
                // documentTitle holds the entered password. FileOpenThread treats a non-null
                // documentTitle as the sign that a decrypted copy was opened and must be cleaned
                // up.
                owner.owner.documentTitle = enteredText;
                owner.owner.startTask();
            } catch (Throwable e) {
                // Only an exception whose message is exactly "not verified" counts as a wrong
                // password. A null message goes to the general branch.
                if ("not verified".equals(e.getMessage())) {
                    Toast.makeText(owner.owner.context,
                            "Wrong password, please try again",
                            Toast.LENGTH_SHORT).show();
                    owner.owner.refreshLayoutLater();
                } else {

                    // Clearing all three references leaves no file selected for a later load.
                    MainOffice.instance.storage.previousDir = owner.owner.sourceFile = owner.owner.file = null;
                    Toast.makeText(
                            owner.owner.context,
                            "Couldn't open the requested file, please try again. Error(381)",
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
    }
}
