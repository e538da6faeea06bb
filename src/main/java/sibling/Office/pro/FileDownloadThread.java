package sibling.Office.pro;

import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 
 * A thread that downloads a single file specified by a URL. It will be placed
 * into the "AO Temp" folder of the storage directory
 * 
 */

class FileDownloadThread extends Thread {

	private final String url;
	final MainOffice office;
	
	FileDownloadThread(MainOffice office, String url) {
		this.office = office;
		this.url = url;
	}

	@Override
	public void run() {
		InputStream input;
		OutputStream output;
		try {
			// This runs off the UI thread. previousDir is set, and the file opened, only when the
			// copy ends and the streams close without reaching the outer catch.
			URL link = new URL(url);
			URLConnection connection = link.openConnection();
			connection.connect();
			byte[] buffer = new byte[1024];
			int read;
			// Download the file
			input = link.openStream();

			// Temporary download directory
			File output0 = new File(office.storage.externalStorageDir, "AO Temp/");
			if (!output0.isDirectory()) {
				output0.mkdirs();
			}

			// Target file, named after the last part of the URL
			File file = new File(output0, url.substring(url.lastIndexOf("/") + 1));
			output = new FileOutputStream(file);
			read = input.read(buffer);
			while (read != -1) {
				try {
					output.write(buffer, 0, read);
					read = input.read(buffer);
				} catch (Throwable e) {
					throw e;
				}
			}
			input.close();
			output.flush();
			output.close();
			
			office.storage.previousDir = file;
			new DelayedItemClickThread(office, 37, true);
		} catch (Throwable e) {
			e.printStackTrace();
			office.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(office, R.string.Couldntaccessthisfile, Toast.LENGTH_LONG).show();
					office.refreshLayout();
				}
			});
		}
	}
}
