/*
 * Background thread that gathers the external storage directory's entries through the browser and
 * builds a four-argument FileListAdapter from them, then hands it to browser.loadTask.
 */
package sibling.Office.pro;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

	class StorageScanThread extends Thread
	{
		final FileBrowserView browser;

		StorageScanThread(FileBrowserView browser )
		{
			super();
			this.browser=browser;
		}

		public void run()
		{	
			try
			{
				File storage= Environment.getExternalStorageDirectory();
				ArrayList files = new ArrayList();
				ArrayList directories = new ArrayList();
				browser.collectFiles(storage, files, directories);
				FileListAdapter adapter = new FileListAdapter(browser.context, directories, files, browser.filterId);				
				browser. loadTask.onResult(adapter);		
			   }
			catch (Throwable t)
			{				
				// Any failure, including one in the sort, reaches the task as a null adapter, so
				// onResult must accept null.
				browser.loadTask.onResult(null);
			}
		}
	}
