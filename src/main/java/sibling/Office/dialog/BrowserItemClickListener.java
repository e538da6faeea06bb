/*
 * Handles taps in the Dropbox grid. Row 0 goes up one folder, rows 1 to the folder count open that
 * folder, and later rows pick a file. Each folder move reloads the listing into a new adapter,
 * releases the old one and sends "Folder%" to the callback. In pick mode a picked file's name goes
 * straight to the callback. Otherwise "LoaDinG%" is sent and a FileLoadThread downloads the file.
 */
package sibling.Office.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import sibling.Office.pro.FileListAdapter;

class BrowserItemClickListener implements AdapterView.OnItemClickListener
{
	final DropboxBrowser browser;
	
	BrowserItemClickListener(DropboxBrowser browser)
	{
		this.browser = browser;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		if (position <= browser.gridView.getAdapter().getCount())
		{
			if (position == 0)
			{
				// Stops at the root "/". Cutting at the last slash turns "//x" back into "/".
				if (browser.currentPath.length() > 1)
				{
					browser.currentPath = browser.currentPath.substring(0, browser.currentPath.lastIndexOf("/"));
					
					ArrayList<String> raw = new ArrayList<String>();
			    	ArrayList<String> labels = new ArrayList<String>();
			    	browser.loadEntries(browser.fileType, raw, labels);
			    	FileListAdapter adapter = ((FileListAdapter)browser.gridView.getAdapter());
					browser.gridView.setAdapter(new FileListAdapter(browser.context, raw, labels, browser.fileType, false));
					browser.callback.onTextEntered("Folder%");
					// The old adapter is released only after the grid already holds the new one.
					adapter.release();
					browser.gridView.invalidate();
				}
			}
			else
			{
				// position - 1 skips the parent row. For example, with 3 folders, positions 1 to 3
				// open folders and position 4 picks the first file.
				if (browser.isValidIndex(position - 1))
				{
					browser.currentPath += "/" + ((FileListAdapter)browser.gridView.getAdapter()).getName(position);
					ArrayList<String> raw = new ArrayList<String>();
			    	ArrayList<String> labels = new ArrayList<String>();
			    	browser.loadEntries(browser.fileType, raw, labels);
					FileListAdapter adapter = ((FileListAdapter)browser.gridView.getAdapter());
					browser.gridView.setAdapter(new FileListAdapter(browser.context, raw, labels, browser.fileType, false));
					browser.callback.onTextEntered("Folder%");
					adapter.release();
					browser.gridView.invalidate();						
				}
				else
				{
					// a file was selected
					DropboxBrowser.lastFileName = (String) ((FileListAdapter)browser.gridView.getAdapter()).getItem(position);
					if (browser.pickMode)
					{
						browser.callback.onTextEntered(DropboxBrowser.lastFileName);
					}
					else
					{
						browser.callback.onTextEntered("LoaDinG%");
						new FileLoadThread(this).start();
					}
				}
			}
		}
				
	}
}
