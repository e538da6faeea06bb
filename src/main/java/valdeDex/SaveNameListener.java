/*
 * Acts on the text entered in the save dialog. Text with %newDir$ creates a folder, %unPassword$
 * clears fileName and %password$ sets it. A name that already exists raises an overwrite prompt,
 * and any other name saves under it. A null result, or any text arriving while presetsBusy is set,
 * marks the editor closing and notifies its lock. Every path that sets presetsBusy clears it, as
 * does the catch.
 */
package valdeDex;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class SaveNameListener extends TextHandler {
	final SaveTouchListener saveTouch;
	SaveNameListener(SaveTouchListener parent){
		this.saveTouch=parent;
	}
	@Override
	public void onText(String s1) {
		try {
			if (s1 != null && !saveTouch.editor.presetsBusy) {

					saveTouch.editor.presetsBusy = true;
					// An empty name only shows a toast and keeps the dialog open.
					if (s1.length() == 0) {
						Toast.makeText(saveTouch.editor.context, "Please enter a file Name first",Toast.LENGTH_LONG).show();
						saveTouch.editor.presetsBusy = false;
					} else if (s1.indexOf("%newDir$") != -1) {
						// The folder name is the text after the first space, trimmed, so "%newDir$
						// Reports" gives "Reports". Without a space, the whole text is used.
						s1 = s1.substring(s1.indexOf(" ") + 1).trim();
						try {
							MainOffice.instance.storage.createFolder(s1);
						} catch (Throwable t) {
							Toast.makeText(saveTouch.editor.context," An Error occured while trying to create the Folder " + s1,Toast.LENGTH_LONG).show();	
						}
						saveTouch.editor.presetsBusy = false;

					} else if (s1.indexOf("%unPassword$") != -1) {
                         saveTouch.editor.fileName=null;
                         saveTouch.editor.presetsBusy = false;

					} else if (s1.indexOf("%password$") != -1) {
          				 // The marker's length is cut from the front, so "%password$abc" stores
          				 // "abc".
          				 saveTouch.editor.fileName = s1.substring("%password$".length());
                         saveTouch.editor.presetsBusy = false;

					} else if (new File(MainOffice.instance.storage.currentDir, s1).exists() || new File(MainOffice.instance.storage.currentDir, s1+".pptx").exists()) {
						saveTouch.editor.toolDialog = new InfoDialog(saveTouch.editor.context, "File Exist", "OverWrite ?");
						saveTouch.editor.toolDialog.addAcceptIcon(saveTouch.editor.context,new OverwriteConfirmListener(this,s1)).addDismissIcon(saveTouch.editor.context,new OverwriteCancelListener(this));
						// The prompt cannot be cancelled, so it closes only through its accept or
						// dismiss icon. presetsBusy is cleared while the prompt is still open.
						saveTouch.editor.toolDialog.setCancelable(false);
						saveTouch.editor.toolDialog.show();
					    saveTouch.editor.presetsBusy = false;
					    
					} else {
						saveTouch.editor.pageStore.dismiss();

						saveTouch.editor.saveAsButton.setBackgroundResource(R.raw.saveas);
				 		System.gc();
						saveTouch.editor.pageStore = null;
						// Names of five characters or fewer always get ".pptx". Longer names get
						// it unless they end with ".pptx", so "a.pptx" is kept.
						saveTouch.editor.settingsFile = new File(MainOffice.instance.storage.currentDir, s1.length()<=5||s1.substring(s1.length()-5).indexOf(".pptx")==-1? s1+".pptx":s1);
						saveTouch.editor.saveDocument();
						saveTouch.editor.presetsBusy = false;
					}

			} else {
					saveTouch.editor.isClosing=true;
				// notify wakes at most one thread waiting on the editor's lock. It must be called
				// while holding that lock.
				synchronized (saveTouch.editor.lock) {
					saveTouch.editor.lock.notify();
				}

				saveTouch.editor.saveAsButton.setBackgroundResource(R.raw.saveas);
		 		System.gc();
				saveTouch.editor.pageStore = null;
			}
		} catch (Throwable t) {
			saveTouch.editor.presetsBusy = false;
		}

		
	}
	}
