/*
 * A one-shot watcher that blocks on owner.syncLock until notified. It then posts a status code to
 * owner.uiHandler, chosen from autoSaveEnabled, isRecalculating and the storage flag
 * operationDone. Four of the six branches start a fresh watcher so the next notification is also
 * seen; codes 35 and 34 end the chain. If isPrinting is set by the time it wakes, nothing is
 * posted and no watcher follows.
 */
package app.sheet;

import sibling.Office.pro.MainOffice;

public class MessageDispatchThread extends Thread {
    final ExcelEditorView owner;

    public MessageDispatchThread(ExcelEditorView owner) {
        this.owner = owner;
        // Each new watcher clears isPrinting, so a flag left from earlier does not suppress the
        // next report.
        owner.isPrinting = false;
        start();
    }

    @Override
    public void run() {
        synchronized (this.owner.syncLock) {
            try {
                // A notify sent before this thread reaches wait is not remembered, and an
                // interrupt ends the thread without a message.
                this.owner.syncLock.wait();
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!this.owner.isPrinting) {
            if (this.owner.autoSaveEnabled) {
                if (this.owner.isRecalculating) {
                    if (MainOffice.instance.storage.operationDone) {
                        this.owner.uiHandler.sendEmptyMessage(39);
                        // The flag is cleared after reporting, so one completed operation posts
                        // one message.
                        MainOffice.instance.storage.operationDone = false;
                    } else {
                        this.owner.uiHandler.sendEmptyMessage(38);
                    }
                    new MessageDispatchThread(this.owner);
                } else if (MainOffice.instance.storage.operationDone) {
                    this.owner.uiHandler.sendEmptyMessage(49);
                    MainOffice.instance.storage.operationDone = false;
                    new MessageDispatchThread(this.owner);
                } else {
                    this.owner.uiHandler.sendEmptyMessage(35);
                }
            } else if (MainOffice.instance.storage.operationDone) {
                this.owner.uiHandler.sendEmptyMessage(49);
                MainOffice.instance.storage.operationDone = false;
                new MessageDispatchThread(this.owner);
            } else {
                this.owner.uiHandler.sendEmptyMessage(34);
            }
        }
    }
}
