/*
 * Reacts to numeric message codes about the file last chosen in the shared storage browser by
 * updating the owning DocumentView: loading a document, installing a font, showing an image or
 * retitling dialogs. Each code's branch has its own catch-all, so a failure is dropped without
 * notice.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import sibling.Office.dialog.DropboxBrowser;

class MessageHandler extends Handler {
	final DocumentView owner;

	MessageHandler(DocumentView documentView) {
		this.owner = documentView;
	}
	public void handleMessage(Message msg) { 
		 if (msg.what==35) { 
			 try {
				 owner.painter.dismiss();
				 // The loading message names storage.previousDir, or shows "," when none is set.
				 owner.showMessage(" Loading "+((MainOffice.instance.storage.previousDir==null)?",":MainOffice.instance.storage.previousDir.getName()));
				 // With a model already present, a non-null lastFileName is reset to empty before
				 // the new task starts.
				 if (owner.documentModel!=null && DropboxBrowser.lastFileName!=null)  DropboxBrowser.lastFileName="";
				 owner.documentTitle=null;
				 owner.startTask();
			} catch (Throwable e) { 
				}
		 }  
		 if (msg.what==42) {
			 try {
				 owner.painter.dismiss(); 
				 // Copies the chosen file byte for byte into the app-private externalFonts
				 // directory under its own name.
				 File fontDir=owner.context.getDir("externalFonts",Context.MODE_PRIVATE); 
				 FileInputStream inputStream=new FileInputStream(MainOffice.instance.storage.previousDir);
				 byte[] buff=new byte[inputStream.available()];
				 inputStream.read(buff);
				 inputStream.close();
				 FileOutputStream fontStream=new FileOutputStream(new File(fontDir,MainOffice.instance.storage.previousDir.getName()));
				 fontStream.write(buff);
				 fontStream.flush();
				 fontStream.close();
			} catch (Throwable e) {
				}
		 }
		 if (msg.what==34) {  
			 try {
				// The painter is dismissed only after setpics returns without throwing.
				owner.setpics(BitmapFactory.decodeFile(MainOffice.instance.storage.previousDir.getAbsolutePath()));
				owner.painter.dismiss();
			} catch (Throwable e) {
				}
		 }
		 if (msg.what==38) {
			 try {
				 owner.exporter.setFileName(MainOffice.instance.storage.previousDir.getName());
			} catch (Throwable e) {}
		}
		 if (msg.what==39) {
			 try {
				 // Codes 39 and 49 retitle the exporter and painter dialogs with the browsed path
				 // and a trailing "/".
				 owner.exporter.setTitle( ((MainOffice.instance.storage.currentDir==null)?MainOffice.instance.storage.externalStorageDir.getPath():MainOffice.instance.storage.currentDir.getPath())+"/");
			} catch (Throwable e) {}
		}
		 if (msg.what==49) {
			 try {
				 owner.painter.setTitle( ((MainOffice.instance.storage.currentDir==null)?MainOffice.instance.storage.externalStorageDir.getPath():MainOffice.instance.storage.currentDir.getPath())+"/");
			} catch (Throwable e) {}
		}
    }
}
