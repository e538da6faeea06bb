/*
 * Loads the document named by storage.previousDir and hands the result to the view. A
 * password-protected file goes back through refreshLater instead of being loaded. Otherwise a
 * cache directory is made and one of two SlideLoaders is picked by file name and joined. Its
 * slides, slide size and document properties are copied into the PptView, and
 * FileOpenFinishRunnable is posted to finish on the view's thread. Any failure while loading
 * closes the progress dialog and posts an error toast.
 */
package valdeDex;

import android.widget.Toast;

import java.io.File;

import util.FileUtils;
import sibling.Office.pro.MainOffice;

        // open our requested document in separate thread
        class FileOpenThread extends Thread {
        	final PptView owner; 

                FileOpenThread(PptView view) {
                	owner=view;
                }
                public void run() {
                    // encrypted files are handled separately
                    try {
                        // A throwable from the protection check is swallowed, and the file is then
                        // loaded as an ordinary one.
                        if (FileUtils.isPasswordProtected(MainOffice.instance.storage.previousDir)) {
                        		owner.refreshLater();
                            owner.progressDialog.dismiss();
                            owner.progressDialog = null;
                            return;
                        }
                    } catch (Throwable e) {
                    }

                    // create cache directory
                    File cache = new File(
                            MainOffice.instance.storage.externalStorageDir, "AOcache/");
                    cache.mkdir();
                    
                    // open and load the PPT

                    try {
                        // The test looks for ".pptx" anywhere in the lower-cased name. "Deck.PPTX"
                        // and "a.pptx.bak" both take the openxml loader, and "deck.ppt" takes the
                        // binary one.
                        if (MainOffice.instance.storage.previousDir.getName().toLowerCase()
                                .indexOf(".pptx") != -1) {
                            // settingsFile is set to the source file inside the constructor
                            // argument.
                            valdeDex.openxml.SlideLoader slideLoader = new valdeDex.openxml.SlideLoader(
                                    owner.settingsFile = MainOffice.instance.storage.previousDir, cache);
                            try{ slideLoader.join();}catch(InterruptedException e )
                            { }

                            owner.pages = slideLoader.slides;
                            owner.pageView.slideWidth = slideLoader.width;
                            owner.pageView.slideHeight = slideLoader.height;
                            owner.pageNames = slideLoader.docProps;

                            // The loader is released only after its slides and sizes have been
                            // copied into the view.
                            slideLoader.release();
                        } else {
                            valdeDex.binary.SlideLoader slideLoader = new valdeDex.binary.SlideLoader(
                                    owner.settingsFile = MainOffice.instance.storage.previousDir, cache);
                            try{ slideLoader.join();}catch(InterruptedException e )
                            { }

                            owner.pages = slideLoader.slides;
                            owner.pageView.slideWidth = slideLoader.pageWidth;
                            owner.pageView.slideHeight = slideLoader.pageHeight;
                            owner.pageNames = slideLoader.docInfo;

                            slideLoader.clear();
                        }

                        // With the active flag set, the loaded source file is deleted and
                        // previousDir and settingsFile are cleared. That null previousDir also
                        // skips the next block.
                        if (MainOffice.instance.active) {
                            MainOffice.instance.active = false;
                            MainOffice.instance.storage.previousDir.delete();
                            owner.settingsFile = MainOffice.instance.storage.previousDir = null;
                        }

                        // PasswordEntryCallback stores the entered password in fileName and the
                        // original file in tempFile, and points previousDir at the decrypted copy.
                        // Here that copy is deleted, and previousDir and settingsFile go back to
                        // the original file.
                        if (owner.fileName != null)
                            if (MainOffice.instance.storage.previousDir != null) {
                                MainOffice.instance.storage.previousDir.delete();
                                owner.settingsFile = MainOffice.instance.storage.previousDir = owner.tempFile;
                                owner.tempFile = null;
                            }
                        
                        owner.post(new FileOpenFinishRunnable(this));
                    } catch (Throwable e) {
                        // free resources
                        try {
                            owner.progressDialog.dismiss();
                        } catch (Throwable ex) {
                        }
                        owner.progressDialog = null;
                        owner.post(new Runnable() { public void run() {
                        Toast.makeText(
                                MainOffice.instance,
                                "Couldn't open the requested file, Please contact support (err 642)",
                                Toast.LENGTH_LONG).show();
                        }});
                    }
                }

			
        };
