/*
 * Interprets each text returned by the retry flow's save dialog. It first checks for the command
 * markers %newDir$, &%doc, %unPassword$ and %password$, in that order; each changes shared state
 * and returns. Other text is treated as a file name. A name the browser already holds raises an
 * overwrite prompt wired to the retry listeners; a new name dismisses exporter and starts a save.
 * Null sets cancelled, and busy is cleared on every path but the prompt.
 */
package sibling.Office.pro;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.TextHandler;

/**
 * Owner chain: ShowRetrySaveDialogRunnable, DropboxAuthRetryThread, then DropboxMenuListener,
 * whose runSaveThread is used; the shared fields are two links beyond that.
 */
class SaveNameRetryCallback extends TextHandler {

    final ShowRetrySaveDialogRunnable owner;

    SaveNameRetryCallback(ShowRetrySaveDialogRunnable owner) {

        this.owner = owner;

    }

    @Override
    public void onText(String input) {

        // Only a null input reaches the cancel branch at the end.
        if (input != null) {

            // A whitespace-only name only shows a toast. It then returns without dismissing the
            // dialog.
            if (input.trim().length() == 0) {

                Toast.makeText(owner.owner.owner.owner.owner.context, "Please enter a name for this file first", Toast.LENGTH_LONG).show();

                owner.owner.owner.owner.owner.busy = false;

                return;

            } else {

                // the save dialog also reports its commands through this text
                if (input.indexOf("%newDir$") != -1) {

                    // For example, "%newDir$ Drafts" gives "Drafts"; text without a space has -1 +
                    // 1 = 0 as the start, so the whole text is trimmed and used.
                    String name = input.substring(input.indexOf(" ") + 1);
                    name = name.trim();

                    try {

                        // A Throwable here is reported by toast and the flow continues with busy
                        // cleared.
                        owner.owner.owner.owner.owner.documentModel.enterNewFolder(name);

                    } catch (final Throwable tr) {

                        Toast.makeText(owner.owner.owner.owner.owner.context, "An Error occured while trying to create the requsested Directory", Toast.LENGTH_LONG).show();

                    }

                    System.gc();

                    owner.owner.owner.owner.owner.busy = false;

                    return;

                } else if (input.indexOf("&%doc") != -1) {

                    // An "x" anywhere in the text selects .docx, and ready keeps that choice for
                    // later saves. This branch returns before the common reset, so exporter stays set.
                    if (input.indexOf("x") != -1) {

                        // For example, "&%docx" sets ready true and "&%doc" sets it false.
                        owner.owner.owner.owner.owner.ready = true;

                    } else {

                        owner.owner.owner.owner.owner.ready = false;

                    }

                    owner.owner.owner.owner.owner.busy = false;

                    return;

                } else if (input.indexOf("%unPassword$") != -1) {

                    // With documentTitle cleared, ShowRetrySaveDialogRunnable next passes false
                    // for its documentTitle != null argument.
                    owner.owner.owner.owner.owner.documentTitle = null;

                    owner.owner.owner.owner.owner.busy = false;

                    return;

                } else if (input.indexOf("%password$") != -1) {

                    // skips the 10-character "%password$" prefix
                    owner.owner.owner.owner.owner.documentTitle = input.substring(10);

                    owner.owner.owner.owner.owner.busy = false;

                    return;

                } else {

                    DropboxBrowser browser = owner.owner.owner.owner.owner.documentModel;

                    // The lookup name keeps input that has ".doc" after its first character.
                    // Otherwise ".docx" or ".doc" is appended by ready; for example, "plan" with
                    // ready false is looked up as "plan.doc".
                    if (browser.containsItem(input.indexOf(".doc") > 0 ? input : (owner.owner.owner.owner.owner.ready ? (input + ".docx") : (input + ".doc")))) {

                        // The prompt is stored in changeListener, where both retry listeners find
                        // it to dismiss it.
                        owner.owner.owner.owner.owner.changeListener = new InfoDialog(owner.owner.owner.owner.owner.context, "File Exist", "OverWrite ?");

                        // Both listeners keep this callback so they can reach the same shared
                        // state.
                        owner.owner.owner.owner.owner.changeListener.addAcceptIcon(owner.owner.owner.owner.owner.context, new OverwriteConfirmRetryListener(this, input)).addCancelIcon(owner.owner.owner.owner.owner.context, new OverwriteCancelRetryListener(this));

                        owner.owner.owner.owner.owner.changeListener.setCancelable(false);

                        owner.owner.owner.owner.owner.changeListener.show();

                        // exporter and busy stay set until OverwriteConfirmRetryListener clears
                        // them.
                        return;

                    } else {

                        // The exporter null check lets this path run even when no save dialog is
                        // held.
                        if (owner.owner.owner.owner.owner.exporter != null)
                            owner.owner.owner.owner.owner.exporter.dismiss();

                        owner.owner.owner.owner.owner.exporter = null;

                        owner.owner.owner.owner.owner.showMessage(" Saving ...");

                        owner.owner.owner.owner.owner.sourceFile = new File(owner.owner.owner.owner.owner.ready ? (input.indexOf(".docx") > 0 ? input : (input + ".docx")) : (input.indexOf(".doc") > 0 ? input : (input + ".doc")));

                        // This new-name path calls runSaveThread(false); the overwrite path uses
                        // true.
                        owner.owner.owner.runSaveThread(false);

                        System.gc();

                        owner.owner.owner.owner.owner.busy = false;

                    }

                }

            }

        } else {

            // Cancelling leads into the common reset below, which drops exporter without
            // dismissing it.
            owner.owner.owner.owner.owner.cancelled = true;

        }

        // Reached after a started save or a cancel.
        owner.owner.owner.owner.owner.exporter = null;

        System.gc();

        owner.owner.owner.owner.owner.busy = false;

    }

}
