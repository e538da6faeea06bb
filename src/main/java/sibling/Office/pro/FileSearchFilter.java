/*
 * A FilenameFilter used as a collector while a directory is listed. Each subdirectory goes into
 * one list. Each file whose lowercase name contains an entry of the finder's extensionFilter goes
 * into a second list, with its description string at the same index in a third.
 */
package sibling.Office.pro;

import android.text.format.DateUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;


class FileSearchFilter implements FilenameFilter
{
    final FileBrowserView finder;
	private final ArrayList subdirs;
	private final ArrayList matches;
	private final ArrayList descriptions;

	FileSearchFilter(FileBrowserView fileFinder,ArrayList subdirs,ArrayList matches,ArrayList descriptions)
	{
		finder=fileFinder;
		this.subdirs=subdirs;
		this.matches=matches;
		this.descriptions=descriptions;
	}
	// Collects subdirectories, and files with a matching extension together with a description line
	public boolean accept(File file, String name)
	{
		// Each File built here is stored in finder.backupDir, so after listing it holds the last
		// entry seen.
		finder.backupDir=new File(file,name);
		if(finder.backupDir.isDirectory())
		{
			subdirs.add(finder.backupDir);
			return true;
		}
		else
		{
			for(int i=0;i<finder.extensionFilter.length;i++)
			{
				// contains matches the entry anywhere in the name, not only at its end; the first
				// matching entry ends the loop, so a file is added once.
				if(name.toLowerCase().contains(finder.extensionFilter[i]))
				{
					matches.add(finder.backupDir);
					// Size uses integer division by 1000, so a 2500-byte file shows as 2KB.
					descriptions.add(name+"\nModified : "+DateUtils.formatDateTime(finder.context,finder.backupDir.lastModified(),DateUtils.FORMAT_ABBREV_ALL)+" | Size : "+finder.backupDir.length()/1000+"KB");
					return true;
				}
			}
			return false;
		}
	}
}
