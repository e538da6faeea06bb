/*
 * Waits on the owner's lock until notified. Then, unless the owner was marked dirty meanwhile, it
 * picks a message code from the loading, drawing and storage operationDone flags and sends it to
 * the owner's handler. The constructor clears dirty and starts the thread itself, so creating one
 * is enough. An interrupt ends the wait without sending anything.
 */
package jalraBex;

import sibling.Office.pro.MainOffice;

public class MessageWaitThread extends Thread {
	final PaintView2 owner; public MessageWaitThread(PaintView2 s) { super(); owner=s;
	// If dirty is set to true before the wait returns, this waiter sends no message.
	owner.dirty=false; 
    start();
    
	}
    public void run() {
        synchronized(owner.lock) {
            try {
            	owner.lock.wait();
            }
            catch (InterruptedException t) {
            	return;
            }
        }
        // A storage operationDone is reported once, then cleared. Codes 38, 39 and 49 start a
        // new waiter, while 34 and 35 end the chain.
        if(!owner.dirty) 
        {
        	if(owner.loading)
        	{
        		if(owner.drawing)
        		{
        			if(MainOffice.instance.storage.operationDone)
            		{
            			owner.handler.sendEmptyMessage(39);
            			MainOffice.instance.storage.operationDone=false;
            		}
        			else
        				owner.handler.sendEmptyMessage(38);
        			new MessageWaitThread(owner);
        		}
        		else
        		{
        			if(MainOffice.instance.storage.operationDone)
            		{
            			owner.handler.sendEmptyMessage(49);
            			MainOffice.instance.storage.operationDone=false;
            			new MessageWaitThread(owner);
            		}
        			else
        				owner.handler.sendEmptyMessage(35);
        		}
        	}
        	else
        	{
        		if(MainOffice.instance.storage.operationDone)
        		{
	        			owner.handler.sendEmptyMessage(49);
	        			MainOffice.instance.storage.operationDone=false;
	        			new MessageWaitThread(owner);
        		}
        		else
        			owner.handler.sendEmptyMessage(34);
        	}
        	
        }
    }
    
		
	}
