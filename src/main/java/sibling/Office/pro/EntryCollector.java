/*
 * Serves as a FilenameFilter used for its side effects. Each call to accept appends the name to
 * the browser's folderEntries or fileEntries list, so a listing call fills those lists as it goes.
 */
package sibling.Office.pro;

import android.text.format.DateUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Fills the browser's listing for refreshListing: every folder of the listed directory by name,
 * and every file whose name holds one of the browser's extensions (and the search query, when one
 * is set) with the same description line FileSearchFilter writes.
 */
class EntryCollector implements FilenameFilter
{
	final FileBrowserView browser;

	EntryCollector(FileBrowserView browser)
	{
		this.browser = browser;
	}

	public boolean accept(File dir, String name)
	{
		File file = new File(dir, name);
		// Folders are added before the search query is checked, so they are listed whatever the
		// query.
		if (file.isDirectory())
		{
			browser.folderEntries.add(name);
			return true;
		}
		String lowerName = name.toLowerCase();
		// An empty query matches every name, since every string contains "".
		if (browser.searchQuery != null && !lowerName.contains(browser.searchQuery.toLowerCase()))
			return false;
		// Extensions may match anywhere in the lower-cased name, not only at its end.
		// extensionFilter entries are compared as they stand, so they need to be lower case to
		// match.
		for (int i = 0; i < browser.extensionFilter.length; i++)
		{
			if (lowerName.contains(browser.extensionFilter[i]))
			{
				// Size divides the bytes by 1000 with integer division: a 1999-byte file shows
				// 1KB, and a file under 1000 bytes shows 0KB.
				browser.fileEntries.add(name+"\nModified : "+DateUtils.formatDateTime(browser.context,file.lastModified(),DateUtils.FORMAT_ABBREV_ALL)+" | Size : "+file.length()/1000+"KB");
				return true;
			}
		}
		return false;
	}
}
