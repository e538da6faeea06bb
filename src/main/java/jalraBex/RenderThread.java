/*
 * Background loop that redraws PaintView about every 30 ms. Each pass locks the surface canvas,
 * calls drawFrame, posts the result and, in batch mode, also invalidates the bottom layout. It
 * starts itself in the constructor and ends once stopRendering clears the running flag.
 */
package jalraBex;

import android.graphics.Canvas;

import sibling.Office.pro.MainOffice;

public class RenderThread extends Thread {
	
	final PaintView owner;
	
	private boolean running = true;
	
	public RenderThread(PaintView view) {
		owner = view;
		start();
	}
	
	public void stopRendering(){
		running = false;
		canvas = null;
	}
	
	private Canvas canvas;
	
	 @Override
     public void run() {
          while(running) {
				   try {
	                      canvas = owner.holder.lockCanvas();
	                      try {
	                    	  owner.drawFrame(canvas);
	                      } catch (Throwable e) {
								e.printStackTrace();
	                      }
	                      owner.holder.unlockCanvasAndPost(canvas);
	                      if (PaintShape.batchMode) {
	                    	  PaintView2.instance.bottomLayout.postInvalidate();
	                      }
	                      sleep(30);	                      
				    } catch (Throwable e) {
				    	// An error is logged and the loop goes on only while the app is not
				    	// stopped and both canvas and holder are set; otherwise the loop exits.
				    	if (!MainOffice.instance.stopped && canvas!=null && owner.holder!=null) {
				    		e.printStackTrace();
				    	} else {
				    		break;
				    	}
				    }              
          }
     }
}
