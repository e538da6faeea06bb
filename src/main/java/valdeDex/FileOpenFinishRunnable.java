/*
 * FileOpenThread posts this to the view's thread once the slides are loaded. It lays out the page
 * view, shows the slide stored under index 1, records the page count, marks the view ready and
 * closes the progress dialog. Any throwable in those steps, such as a failed cast to Slide2, goes
 * to the outer catch. That path closes the dialog, starts a new document and shows an error toast.
 */
package valdeDex;

import android.widget.Toast;

import sibling.Office.pro.MainOffice;

        	class FileOpenFinishRunnable implements Runnable {
                final  FileOpenThread owner;
                FileOpenFinishRunnable(FileOpenThread thread) {
                	owner= thread;
                }
                public void run() {
                    try {
                        owner.owner.pageView.resetLayout();
                        owner.owner.requestLayout();
                        // show first slide
                        owner.owner.pageView.loadSlideData((Slide2) owner.owner.pages.get(1));
                        
                        // The size is cast to short, so a count above 32767 wraps to a negative
                        // number.
                        owner.owner.pageCount = (short) owner.owner.pages.size();
                        owner.owner.updatePageLabel();
                        // a file just opened has no changes to save
                        owner.owner.pageView.ready = true;
                        // A failed dismiss is ignored so the dialog reference is still cleared
                        // below.
                        try {
                            owner.owner.progressDialog.dismiss();
                        } catch (Throwable e) {
                        }
                                                    
                        owner.owner.progressDialog = null;
                    } catch (Throwable e) {
                        // free resources
                        try {
                            owner.owner.progressDialog.dismiss();
                        } catch (Throwable ex) {
                        }
                        owner.owner.progressDialog = null;
                        owner.owner.newDocument();
                        Toast.makeText(
                                MainOffice.instance,
                                "Couldn't open the requested file, Please contact support (err 642)",
                                Toast.LENGTH_LONG).show();
                    }

                }
          };
