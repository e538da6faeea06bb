/*
 * Saves the view's pages by running a RenderTask on settingsFile and waiting for it. It then
 * either posts a save error toast, or passes the file's name, path and length to
 * startBackgroundTask and schedules PostRenderRunnable 500 ms later. In both cases finish is
 * called and the progress dialog is closed.
 */
package valdeDex;

import android.widget.Toast;
import util.FileUtil;
import valdeDex.render.RenderTask;
import sibling.Office.pro.MainOffice;

  class RenderThread extends Thread {
    final PptView owner; 
        RenderThread(PptView view)
        {
        	owner=view; 
        }
        public void run() {
        // ready is set before the render task is created.
        owner.pageView.ready = true;
    	  RenderTask renderer = new RenderTask(owner.pages, owner.settingsFile,
                    owner, owner.fileName);
        try{
        	renderer.join();
        }catch(InterruptedException ex)
        {
        	
        }
            // A failed write shows the save error; the file is not listed and no follow-up runs.
            if (renderer.error != null)
                owner.post(new Runnable() { public void run() {
                    Toast.makeText(owner.context, "An error occured while Saving this file, please try again", Toast.LENGTH_LONG).show(); } });
            else {
            MainOffice.instance.startBackgroundTask(owner.settingsFile.getName(),
                    owner.settingsFile.getAbsolutePath(),
                    (int)FileUtil.length(owner.settingsFile),
                    (byte) 27, owner.context);

            owner.postDelayed(new PostRenderRunnable(this), 500);
            }

            // If finish throws, the catch still dismisses the dialog, so progressDialog is null
            // after every run.
            try {
            	renderer.finish();
                owner.progressDialog.dismiss();
                owner.progressDialog = null;
            } catch (Throwable e) {
                try {
                    owner.progressDialog.dismiss();
                } catch (Throwable th) {
                }
                owner.progressDialog = null;
            }

        }

			
 };
