/*
 * Accept button of the overwrite prompt. It closes the prompt and the save dialog and resets the
 * save-as icon. It then saves the workbook under the chosen name in the storage's current
 * directory.
 */
package app.sheet;

import android.view.View;

import java.io.File;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class OverwriteOkListener implements View.OnClickListener {
	final SaveAsNameCallback callback;
	private final String fileName;
	OverwriteOkListener(SaveAsNameCallback callback, String fileName)
	{
		this.callback=callback;
		this.fileName=fileName;
	}

	@Override
	public void onClick(final View view) {
		callback.touchListener.activity.progressDialog.dismiss();
		callback.touchListener.activity.progressDialog = null;
		callback.touchListener.activity.toolbarDialog.dismiss();
		callback.touchListener.activity.saveAsButton.setBackgroundResource(R.raw.saveas);
		// The name gets .xlsx when streamSave is set and .xls otherwise, unless its last five or
		// four characters already contain that extension. With streamSave set, report becomes
		// report.xlsx; with it clear, report.xls is kept as is.
		callback.touchListener.activity.currentFile = new File(MainOffice.instance.storage.currentDir,
				callback.touchListener.activity.streamSave ?
						fileName.length() > 5 && fileName.substring(fileName.length() - 5).indexOf(".xlsx") != -1 ?
								fileName :
								fileName + ".xlsx"
						: fileName.length() > 4 && fileName.substring(fileName.length() - 4).indexOf(".xls") != -1 ?
						fileName :
						fileName + ".xls");
		callback.touchListener.activity.saveWorkbook();
		System.gc();
		// toolbarDialog is cleared only after saveWorkbook returns.
		callback.touchListener.activity.toolbarDialog = null;
	}
}
