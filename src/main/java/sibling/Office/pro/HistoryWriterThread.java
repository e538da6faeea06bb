/*
 * Background thread that records one opened file at the top of a per-type history file in
 * app-private storage. It reads the whole existing file, cuts out the line holding the same key,
 * keeps up to 21 of the remaining lines, and rewrites the file with the new entry first. Types 22,
 * 25, 27, 28 and 29 each have their own file; any other type returns without touching storage.
 */
package sibling.Office.pro;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

class HistoryWriterThread extends Thread{
	
	final MainOffice owner;
	private final byte historyType;
	private final Context context;
	private final String entryKey, entryLabel;
	private final int sizeKb;
	
	HistoryWriterThread(MainOffice offc, byte sholder, Context contextHolder, String keyHolder, String label, int size){
		owner = offc;
		historyType = sholder;
		context = contextHolder;
		entryKey = keyHolder;
		entryLabel = label;
		sizeKb = size;
	}
	
	public void run(){
		int stop = 0;String cache = "";
		try{
			FileInputStream is;
			// An unknown type returns here before anything is read or written.
			if(historyType == 22){
				is = context.openFileInput("HistoryW.aoh");
			}else if(historyType == 25){
				is = context.openFileInput("HistoryE.aoh");
			}else if(historyType == 27){
				is = context.openFileInput("HistoryP.aoh");
			}else if(historyType == 28){
				is = context.openFileInput("HistoryPaint.aoh");
			}else if(historyType == 29){
				is = context.openFileInput("HistoryCloud.aoh");
			}else{
				return;
			}
			// available() is taken as the file length; if the file does not exist yet the
			// exception is swallowed and cache stays empty.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			cache = new String(buffer);
			is.close();
		}catch(Throwable e){}
		
		//latest on top, the old copy of this entry is dropped
		try{
			FileOutputStream os;
			if(historyType == 22){
				// Mode 0 is MODE_PRIVATE, which replaces the file's contents, so the old text must
				// already be held in cache.
				os = context.openFileOutput("HistoryW.aoh", 0);
			}else if(historyType == 25){
				os = context.openFileOutput("HistoryE.aoh", 0);
			}else if(historyType == 27){
				os = context.openFileOutput("HistoryP.aoh", 0);
			}else if(historyType == 28){
				os = context.openFileOutput("HistoryPaint.aoh", 0);
			}else if(historyType == 29){
				os = context.openFileOutput("HistoryCloud.aoh", 0);
			}else{
				return;
			}
			// Removes from the first match of entryKey through the newline that ends its line, so
			// a reopened file moves to the top instead of appearing twice.
			if((stop = cache.indexOf(entryKey)) >= 0){
				cache = new StringBuilder(String.valueOf(cache.substring(0, stop))).append(cache.substring(
									cache.indexOf("\n", stop + 1) + 1)).toString();
			}
			//keep at most 21 older entries
			int start = 0, i = 0;
			for(;start < cache.length() && i < 21;start = cache.indexOf("\n", start) + 1, i++);
			// Clamps start to the text length before it is used as a substring end.
			if(start > cache.length()){
				start = cache.length();
			}
			Calendar calHolder = Calendar.getInstance();
			// Line format is key&0&label&1&month/day/year&2&sizekb followed by a newline and the
			// kept older lines; Calendar.MONTH counts from zero, hence the +1.
			os.write((new StringBuilder(String.valueOf(entryKey)).append("&0&")
					.append(entryLabel).append("&1&")
					.append(calHolder.get(Calendar.MONTH) + 1).append("/")
						.append(calHolder.get(Calendar.DAY_OF_MONTH)).append("/")
							.append(calHolder.get(Calendar.YEAR))
								.append("&2&").append(sizeKb)
									.append("kb\n").append((start > 0) 
										? cache.substring(0, start) : "" ).toString()).getBytes());
			os.flush();os.close();
		}catch(Throwable e1){
		}
	}
}
