/*
 * Accept icon of the overwrite prompt. It closes both the prompt and the save dialog, shows a
 * saving message, and sets sourceFile from the name captured at construction. It then starts the
 * save with runSaveThread(true) on the DropboxMenuListener.
 */
package sibling.Office.pro;

import android.view.View;

import java.io.File;

class OverwriteConfirmListener2 implements View.OnClickListener {

    private final String fileName;

    final SaveNameCallback2 owner;

    OverwriteConfirmListener2(SaveNameCallback2 owner, String name) {

        this.owner = owner;

        fileName = name;

    }

    @Override
    public void onClick(View v) {

        // All four steps share one try, and any Throwable is ignored so the save still starts.
        try {

            owner.owner.owner.owner.owner.owner.changeListener.dismiss();

            owner.owner.owner.owner.owner.owner.changeListener = null;

            owner.owner.owner.owner.owner.owner.exporter.dismiss();

            owner.owner.owner.owner.owner.owner.exporter = null;

        } catch (Throwable tr) {
        }

        owner.owner.owner.owner.owner.owner.showMessage(" Saving ...");

        // When ready is set, "memo" becomes "memo.docx" and "a.docx" is kept; otherwise "memo"
        // becomes "memo.doc". Because the test is indexOf > 0, a name that starts with the
        // extension still gets it appended.
        owner.owner.owner.owner.owner.owner.sourceFile = new File(owner.owner.owner.owner.owner.owner.ready ? (fileName.indexOf(".docx") > 0 ? fileName : (fileName + ".docx")) : (fileName.indexOf(".doc") > 0 ? fileName : (fileName + ".doc")));

        // Passes true here, while the fresh-name path in SaveNameCallback2 passes false.
        owner.owner.owner.owner.runSaveThread(true);

        System.gc();

        owner.owner.owner.owner.owner.owner.busy = false;

    }

}
