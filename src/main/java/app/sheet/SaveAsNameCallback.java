/*
 * Processes every string the save-as dialog reports. A null string, or one arriving while isSaving
 * is set, ends the flow: it sets isPrinting, wakes one waiter on syncLock and drops the dialog
 * reference. Any other string is either a control marker, for a new folder, a format choice, or
 * setting or removing a password, or it is a file name. A name that already exists leads to an
 * overwrite prompt, and a new name is saved directly. isSaving guards the handler while it runs
 * and is cleared on every path.
 */
package app.sheet;

import android.view.View;
import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class SaveAsNameCallback extends TextHandler {
	final SaveAsTouchListener touchListener;
	SaveAsNameCallback( SaveAsTouchListener touchListener) {
		this.touchListener=touchListener;
	}

	@Override
	public void onText(final String str) {
		try {
			// A call that arrives while isSaving is set is handled the same way as a cancel.
			if (str == null || touchListener.activity.isSaving) {
				touchListener.activity.isPrinting = true;
				synchronized(touchListener.activity.syncLock)
				{
					touchListener.activity.syncLock.notify();
				}
				touchListener.activity.saveAsButton.setBackgroundResource(R.raw.saveas);
				System.gc();
				touchListener.activity.toolbarDialog = null;
				touchListener.activity.isSaving=false;
				return;
			}
			// isSaving is set before the branches, so a call arriving before this one finishes
			// takes the cancel path above.
			touchListener.activity.isSaving=true;
			// Besides file names, the dialog reports folder creation, format and password changes as marker strings
			if (str.length() == 0) {
                Toast.makeText(touchListener.activity.context, "Please enter a file Name first", Toast.LENGTH_LONG).show();
				touchListener.activity.isSaving=false;
            } else if (str.indexOf("%newDir$") != -1) {
				// The folder name is everything after the first space, trimmed, so "%newDir$
				// Reports" gives "Reports".
				String result = str.substring(str.indexOf(" ") + 1).trim();
				try {
					MainOffice.instance.storage.createFolder(result);
				} catch (Throwable e) {
					e.printStackTrace();
					Toast.makeText(touchListener.activity.context, " An Error occured while trying to create the Folder " + result, Toast.LENGTH_LONG).show();
				}
				touchListener.activity.isSaving=false;
			} else if (str.indexOf("&%doc") != -1) {
				// Any x in the string turns streamSave on, so "&%docx" chooses .xlsx names and
				// "&%doc" chooses .xls names.
				if (str.indexOf("x") != -1) {
                    touchListener.activity.streamSave = true;
                } else {
                    touchListener.activity.streamSave = false;
                }
				touchListener.activity.isSaving=false;
			} else if (str.indexOf("%unPassword$") != -1) {
				// Clearing sheetSource matters to SaveAsTouchListener, which passes sheetSource !=
				// null to the next FileSaveDialog.
				touchListener.activity.sheetSource = null;
				touchListener.activity.isSaving=false;
			} else if (str.indexOf("%password$") != -1) {
				// The password is taken from index 10 on, just past the ten-character %password$
				// marker, so the marker must lead the string; "%password$abc" stores "abc".
				touchListener.activity.sheetSource = str.substring(10);
				touchListener.activity.isSaving=false;
			} else {
                // Existence is checked for the bare name and for the name plus the extension the
                // current format would add. A match on either shows a non-cancelable OverWrite
                // prompt whose buttons run OverwriteOkListener and OverwriteCancelListener, and
                // the save itself happens later in OverwriteOkListener.
                if (!touchListener.activity.streamSave && (new File(MainOffice.instance.storage.currentDir, str).exists()
                        || new File(MainOffice.instance.storage.currentDir, str + ".xls").exists())) {
                    View.OnClickListener ok = new OverwriteOkListener(this, str);
                    touchListener.activity.progressDialog = new InfoDialog(touchListener.activity.context, "File Exist", "OverWrite ?");
                    touchListener.activity.progressDialog.addAcceptIcon(touchListener.activity.context, ok).addDismissIcon(touchListener.activity.context, new OverwriteCancelListener(this));
                    touchListener.activity.progressDialog.setCancelable(false);
                    // isSaving is cleared right after the prompt opens, so its buttons run with
                    // the flag clear.
                    touchListener.activity.progressDialog.show();
                    touchListener.activity.isSaving=false;
                } else if (touchListener.activity.streamSave && (new File(MainOffice.instance.storage.currentDir, str).exists()
                        || new File(MainOffice.instance.storage.currentDir, str + ".xlsx").exists())) {
                    View.OnClickListener ok = new OverwriteOkListener(this, str);
                    touchListener.activity.progressDialog = new InfoDialog(touchListener.activity.context, "File Exist", "OverWrite ?");
                    touchListener.activity.progressDialog.addAcceptIcon(touchListener.activity.context, ok)
                            .addDismissIcon(touchListener.activity.context, new OverwriteCancelListener(this));
                    touchListener.activity.progressDialog.setCancelable(false);
                    touchListener.activity.progressDialog.show();
                    touchListener.activity.isSaving=false;
                } else {

                    // With no name clash, the save dialog closes before the workbook is written.
                    // The name follows the same extension rule as OverwriteOkListener, so book
                    // with streamSave set becomes book.xlsx.
                    touchListener.activity.toolbarDialog.dismiss();
                    touchListener.activity.saveAsButton.setBackgroundResource(R.raw.saveas);
                    System.gc();
                    touchListener.activity.toolbarDialog = null;
                    touchListener.activity.currentFile = new File(MainOffice.instance.storage.currentDir,
                            touchListener.activity.streamSave ?
                                    str.length() > 5 && str.substring(str.length() - 5).indexOf(".xlsx") != -1 ?
                                            str :
                                            str + ".xlsx"
                                    : str.length() > 4 && str.substring(str.length() - 4).indexOf(".xls") != -1 ?
                                    str :
                                    str + ".xls");
                    touchListener.activity.saveWorkbook();
					touchListener.activity.isSaving=false;
				}
			}
		}
		catch(Throwable e)
		{
			// Any failure is reported and clears isSaving; the dialogs are left as they were.
			e.printStackTrace();
			Toast.makeText(touchListener.activity.context, "An Error occured while trying to save the File", Toast.LENGTH_LONG).show();
			touchListener.activity.isSaving=false;
		}
	}
}
