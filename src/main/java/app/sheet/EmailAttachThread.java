/*
 * Does the email button's work off the UI thread. It writes the workbook to a file in external
 * storage, dismisses any message dialog, then opens the system chooser with an ACTION_SEND intent
 * carrying that file. Save failures are reported by posting SaveErrorRunnable to the owner view,
 * so its Toast runs on the UI thread.
 */
package app.sheet;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import sibling.Office.pro.MainOffice;

class EmailAttachThread extends Thread{
final EmailAttachTouchListener owner;

EmailAttachThread(EmailAttachTouchListener owner){
this.owner=owner;
}

@Override
public void run(){
	File newFile = new File(MainOffice.instance.storage.externalStorageDir,"/aotemp/");
	// The aotemp directory is created only when it does not already exist as a directory.
	if(!newFile.isDirectory()){
		newFile = new File(MainOffice.instance.storage.externalStorageDir,"/aotemp/");
		newFile.mkdir();
	}
	try{
		// The name comes from the current file, else from documentProperties[2] with ".xls"
		// appended, else "Untitled.xls".
		String fName = owner.owner.currentFile!=null?owner.owner.currentFile.getName():(owner.owner.documentProperties!=null&&owner.owner.documentProperties[2]!=null&&owner.owner.documentProperties[2].length()>0?owner.owner.documentProperties[2]+".xls":"Untitled.xls");
		// A trailing 'x' is dropped, so "Report.xlsx" becomes "Report.xls".
		if(fName.charAt(fName.length()-1)=='x'){
			fName = fName.substring(0,fName.length()-1);
		}
		owner.owner.tempFile = new File(MainOffice.instance.storage.externalStorageDir,fName);
		owner.owner.writeWorkbook(owner.owner.tempFile);
	}catch(Throwable th){
		th.printStackTrace();
		owner.owner.post(new SaveErrorRunnable(this));
	}
	if(owner.owner.messageDialog!=null){
	try{
		owner.owner.messageDialog.dismiss();
		owner.owner.messageDialog = null;
	}catch(Throwable th){
	}
	}
	owner.owner.pendingRefresh = false;
	// EXTRA_STREAM points at the file written above, and the type message/rfc822 asks the chooser
	// for mail apps.
	Intent sendIntent = new Intent(Intent.ACTION_SEND); 
	sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(owner.owner.tempFile)); 
	sendIntent.setType("message/rfc822");

	owner.owner.context.startActivity(Intent.createChooser(sendIntent, " Attach to Message "));
}
}
