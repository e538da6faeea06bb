/*
 * Carries out PagedTable actions for messages sent to its handler, chosen by the message's what
 * code and using the file and directories held in MainOffice's storage. Code 35 starts loading or
 * appending a file, 38 fills the name field, and 39 and 49 retitle the save dialog.
 */
package sibling.Office.pro;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TableMessageHandler extends Handler
{
	final PagedTable table;

	TableMessageHandler(PagedTable pagedTable)
	{
		table = pagedTable;
	}
	@Override
	public void handleMessage(Message msg)
	{
		//Get the action from the inputed message.
		if(msg.what == 35)
		{
			try
			{
				// The previous data row's views are dropped before the file is read; the progress
				// title uses the previous directory's name, or a comma when none is set.
				if(table.dataRow != null)
				{
					table.dataRow.removeAllViews();
				}
				table.dataRow = null;
				table.showProgress(new StringBuilder().append(MainOffice.instance.resources.getString(R.string.Loading)).append(MainOffice.instance.storage.previousDir == null ? "," : ( MainOffice.instance.storage.previousDir.getName())).append(MainOffice.instance.resources.getString(R.string.pleasewait)).toString());
				// appendMode chooses the append thread over the load thread, and both receive
				// previousDir.
				if(table.appendMode)
				{
					table.saveFileAsync( MainOffice.instance.storage.previousDir);
				}
				else
				{
					table.openFileAsync( MainOffice.instance.storage.previousDir);
				}
			}
			catch(Throwable ex)
			{
				Toast.makeText(table.context, MainOffice.instance.resources.getString(R.string.Therewasaproblemopeningthisfilepleasetryagain), Toast.LENGTH_LONG).show();
			}
		}
		if(msg.what == 38)
		{
			table.nameField.setText( MainOffice.instance.storage.previousDir.getName());
		}
		if(msg.what == 39)
		{
			try
			{
				// The title ends with the current directory's path, or the external storage path
				// when no current directory is set, followed by a slash.
				table.saveDialog.setTitle(new StringBuilder().append(MainOffice.instance.resources.getString(R.string.SaveAs)).append(((MainOffice.instance.storage.currentDir == null) ? ( MainOffice.instance.storage.externalStorageDir.getPath()) : ( MainOffice.instance.storage.currentDir.getPath()))).append("/").toString());
			}
			catch(Throwable ex)
			{
				// If the title cannot be set, the dialog is dismissed and dropped, so later
				// messages see a null saveDialog.
				try
				{
					table.saveDialog.dismiss();
				}
				catch(Throwable tex)
				{
				}
				table.saveDialog = null;
			}
		}
		if(msg.what == 49)
		{
			try
			{
				// Same title scheme as code 39, but prefixed with the add-file or open-file string
				// depending on appendMode.
				if(table.appendMode)
				{
					table.saveDialog.setTitle(new StringBuilder().append(MainOffice.instance.resources.getString(R.string.AddFile)).append(((MainOffice.instance.storage.currentDir == null) ? ( MainOffice.instance.storage.externalStorageDir.getPath()) : ( MainOffice.instance.storage.currentDir.getPath()))).append("/").toString());
				}
				else
				{
					table.saveDialog.setTitle(new StringBuilder().append(MainOffice.instance.resources.getString(R.string.OpenFile)).append(((MainOffice.instance.storage.currentDir == null) ? ( MainOffice.instance.storage.externalStorageDir.getPath()) : ( MainOffice.instance.storage.currentDir.getPath()))).append("/").toString());
				}
			}
			catch(Throwable ex)
			{
				try
				{
					table.saveDialog.dismiss();
				}
				catch(Throwable tex)
				{
				}
				table.saveDialog = null;
			}
		}
	}
}
