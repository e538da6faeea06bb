/*
 * Handles editor updates posted as messages, choosing the action by msg.what, and drops any
 * failure. Code 35 closes the font dialog, shows a loading dialog, clears fileName and saves in
 * the background. Code 34 inserts the file in previousDir as a video, a picture or the slide
 * background. Code 38 puts the selected file's name into the save dialog. Codes 39 and 49 set the
 * save or font dialog's title to the current directory path.
 */
package valdeDex;

import android.os.Handler;
import android.os.Message;

import sibling.Office.dialog.DropboxBrowser;
import sibling.Office.dialog.ImageDialog;
import sibling.Office.pro.MainOffice;

class UiHandler extends Handler {
	final PptView editor;
	UiHandler(PptView parent){
		this.editor=parent;
	}
	  @Override
      public void handleMessage(Message msg) {

          if(msg.what==35)
          	try{
        		editor.fontDialog.dismiss();
        		// The loading title uses previousDir's name, or "..." when no previousDir is set.
        		editor.progressDialog = new ImageDialog(editor.context, " Loading " + (MainOffice.instance.storage.previousDir == null ? ("...") :MainOffice.instance.storage.previousDir.getName()), null);
          		editor.progressDialog.show();
          		// A non-null Dropbox last file name is set to empty when the editor has a document
          		// holder.
          		if(editor.documentHolder != null && DropboxBrowser.lastFileName != null)
          			DropboxBrowser.lastFileName = "";
        		
          		editor.fileName=null;
          		editor.saveInBackground();
          	}catch(Throwable t){
          		
          	}
		
          if(msg.what==34)
		try{
			String name=MainOffice.instance.storage.previousDir.getName();
			// The extension is the text after the last dot, compared without regard to case. A
			// name with no dot yields the whole name, so it is treated as a picture.
			String ext = name.substring(name.lastIndexOf(".")+1);
			
			if(ext.equalsIgnoreCase("avi")||ext.equalsIgnoreCase("mpeg")){
        	
        		editor.pageView.addObject(new VideoShape(editor.context, 100, 100, 400, 400,MainOffice.instance.storage.previousDir));
        	}
        	else{
        		// saveRequested decides whether the picture becomes the slide background or a new
        		// picture element.
        		if(editor.saveRequested)
        			editor.pageView.setBgPic(MainOffice.instance.storage.previousDir);
        			else
            		editor.pageView.addObject(new PictureElement(editor.context,MainOffice.instance.storage.previousDir));
        	}	
        	
    		editor.fontDialog.dismiss();
        	editor.isSaving=true;
        	PptView.instance.invalidate();
        	
		}catch(Throwable t){
			
		}
		if(msg.what==38)
		try{
			editor.pageStore.setFileName(MainOffice.instance.storage.previousDir.getName());
		}catch(Throwable t){
			
		}
		if(msg.what==39)
	   try{
		   // When no current directory is set, the external storage path is used instead. The
		   // title always ends with "/".
		   editor.pageStore.setTitle((MainOffice.instance.storage.currentDir==null?MainOffice.instance.storage.externalStorageDir.getPath():MainOffice.instance.storage.currentDir.getPath())+"/");
	   }catch(Throwable t){
			
			}
		if(msg.what==49)
		try{
		   editor.fontDialog.setTitle((MainOffice.instance.storage.currentDir==null?MainOffice.instance.storage.externalStorageDir.getPath():MainOffice.instance.storage.currentDir.getPath())+"/");
	   }catch(Throwable t){
			
			}
		
	}
}
