/*
 * Waits for one notify on the view's lock and then reports the view's state to its handler as a
 * numeric message. The constructor clears isClosing and starts the thread, so a caller only builds
 * one. After waking, a set isClosing means no message. Otherwise isSaving, isLoading and
 * storage.operationDone pick the message, and operationDone is reset once read as true.
 */
package valdeDex;

import sibling.Office.pro.MainOffice;

 public class ReadyWaitThread extends Thread{
	 final PptView owner;
	 public ReadyWaitThread(PptView view)
	 {
		 owner=view;
	        view.isClosing = false;
	        start();
	 }
	 
	 public void run() {
	        synchronized (owner.lock) {
	            try {
	                // A notify sent before this thread reaches wait is not kept, and an interrupt
	                // ends the thread without sending a message.
	                owner.lock.wait();
	            } catch (InterruptedException e) {
	                return;
	            }
	        }

	        if (!owner.isClosing) {
	            if (owner.isSaving)
	                if (owner.isLoading) {
	                    // While both saving and loading, a new waiter is started whether or not
	                    // operationDone was set. The other branches restart only when it was set.
	                    if (MainOffice.instance.storage.operationDone) {
	                        owner.handler.sendEmptyMessage(39);
	                        MainOffice.instance.storage.operationDone = false;
	                    } else
	                    	owner.handler.sendEmptyMessage(38);

	                    // wait again
	                    new ReadyWaitThread(owner);
	                }
	                else if (MainOffice.instance.storage.operationDone) {
	                   owner.handler.sendEmptyMessage(49);
	                    MainOffice.instance.storage.operationDone = false;
	                    
	                    // wait again
	                    new ReadyWaitThread(owner);
	                }
	                else
	                	owner.handler.sendEmptyMessage(35);
	            else
	                if (MainOffice.instance.storage.operationDone) {
	                    owner.handler.sendEmptyMessage(49);
	                    MainOffice.instance.storage.operationDone = false;

	                    // wait again
	                    new ReadyWaitThread(owner);
	                }
	                else
	                	owner.handler.sendEmptyMessage(34);
	        }
	    }

	 
 }
