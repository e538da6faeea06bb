/*
 * Runs a RenderTask over the view's pages into the given file on a worker thread and waits for it
 * to end. It then calls finish on the task and ignores any throwable from that call.
 */
package valdeDex;

import java.io.File;

import valdeDex.render.RenderTask;

  class BackgroundRenderThread extends Thread {
   final PptView owner;
   private final File file;

          BackgroundRenderThread(PptView view,File fs) {
                 owner=view;
                 file=fs;
                  }

            public void run() {
            	RenderTask renderThread = new RenderTask(owner.pages,
                        file, owner, owner.fileName);
                try{
                	 // An interrupt only cuts the wait short, and finish still runs afterwards.
                	 renderThread.join();
                }catch(InterruptedException ex)
                {
                	
                }

                // clean
                try {
                    renderThread.finish();
                } catch (Throwable e) {

                }
            }
        };
