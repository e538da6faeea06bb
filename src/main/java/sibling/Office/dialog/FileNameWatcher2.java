/*
 * Mirrors the save dialog's file-name field into the storage search query after each edit. Blank
 * or whitespace-only text, or any exception while reading the field, clears the query with null.
 */
package sibling.Office.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import sibling.Office.pro.MainOffice;

class FileNameWatcher2 implements TextWatcher
{
	final FileSaveDialog owner;
	
	FileNameWatcher2(
			final FileSaveDialog dialog)
	{
		owner = dialog;
	}

	public void afterTextChanged(final Editable editable) 
	{
		try
		{
			if (owner.nameField.getText().toString().trim().length() == 0)
			{
				MainOffice.instance.storage.setSearchQuery(null);
			}
			else
			{
				// The untrimmed text is passed on; trimming is used only for the emptiness test.
				MainOffice.instance.storage.setSearchQuery(owner.nameField.getText().toString());
			}
		}
		catch (final Throwable e)
		{
			MainOffice.instance.storage.setSearchQuery(null);
		}
	}

	public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {}

	public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {}
}
