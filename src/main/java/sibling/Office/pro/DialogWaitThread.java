/*
 * Background waiter that starts itself on construction, blocks on the shared PagedTable.trueBoxed
 * monitor until notified, then reports to the given handler. On a wakeup with owner.loadingFile
 * false it sends a code chosen by owner.paused and storage.operationDone and usually starts a
 * fresh waiter; with loadingFile true it ends silently.
 */
package sibling.Office.pro;

import android.os.Handler;

public  class DialogWaitThread extends Thread {
        Handler handler;
        final PagedTable owner;
        public DialogWaitThread(PagedTable owner,Handler handler) {
        	super();
        	this.owner=owner;
        	// Reset before start so the new waiter doesn't see the true value left by the listener
        	// that ended the previous one.
        	owner.loadingFile=false;
        	this.handler=handler;
        	this.start();
        }
        
        public void run() { 
            synchronized (PagedTable.trueBoxed) {
    			try {
    				PagedTable.trueBoxed.wait();
    			} catch (InterruptedException e) {
    				return;
    			}
    		}
            if (!owner.loadingFile) {
	            if (owner.paused) {
	            	if (MainOffice.instance.storage.operationDone) {
	            			handler.sendEmptyMessage(39); 
	            			MainOffice.instance.storage.operationDone=false;
	            			
	            	}
	            	else handler.sendEmptyMessage(38);
	            	new DialogWaitThread(owner,handler);
	            }
	            else {
		            if (MainOffice.instance.storage.operationDone) {
	            		handler.sendEmptyMessage(49);  
	            		MainOffice.instance.storage.operationDone=false;
	            		new DialogWaitThread(owner,handler); 
	            	}
	            	else {
		            	// Besides loadingFile and interruption, this is the only path that starts
		            	// no new waiter.
		            	handler.sendEmptyMessage(35);
		            	owner.saveDialog.dismiss();
	            	}
	            }
            }
        }
    }
