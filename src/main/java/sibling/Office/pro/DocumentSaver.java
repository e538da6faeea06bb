/*
 * Each waiter is a thread that starts itself from its constructor and waits for one notify on
 * DocumentView.trueFlag. When a step leaves the browser open, the waiter creates a follower that
 * keeps the flags and waits again. Only the newest waiter is kept in active.
 */
package sibling.Office.pro;

/**
 * Waits for the file browser of the word editor. It starts on construction, clears the browse
 * flags (the caller then sets the one of its dialog), blocks on DocumentView.trueFlag and, on
 * notify, sends owner's handler the message for what the browser did: a save dialog (saveInProgress
 * or exportRequested) gets 39 for a folder change and 38 for a picked name, and keeps waiting; an
 * open (openMode), picture (pickAccepted false) or font (hasPending false) browser gets 49 for a
 * folder change and keeps waiting, or 35, 34 or 42 for the picked file. A closed dialog
 * (saveCancelled, pickFinished, browserFinished) ends the wait without a message.
 */
class DocumentSaver extends Thread {
	/** The waiter of the browser now open; a new one ends it. */
	private static DocumentSaver active;
	final DocumentView owner;

	DocumentSaver(DocumentView owner) {
		this(owner, true);
	}

	/**
	 * newDialog false is the follower that run creates. It keeps the flags the browser set, and
	 * replaces active without interrupting anything.
	 */
	private DocumentSaver(DocumentView owner, boolean newDialog) {
		this.owner = owner;
		if (newDialog) {
			// The interrupted waiter's wait throws InterruptedException, so it returns without
			// sending a message.
			if (active != null)
				active.interrupt();
			owner.saveInProgress = owner.exportRequested = owner.openMode = false;
			// pickAccepted and hasPending start true because the picture and font browsers report
			// a pick by setting them false.
			owner.pickAccepted = owner.hasPending = true;
			owner.saveCancelled = owner.pickFinished = owner.browserFinished = false;
		}
		active = this;
		start();
	}

	@Override
	public void run() {
		// wait must be called while holding trueFlag's monitor. The notifier must synchronize on
		// the same object to wake this thread.
		synchronized (DocumentView.trueFlag) {
			try {
				DocumentView.trueFlag.wait();
			} catch (InterruptedException e) {
				return;
			}
		}
		if (owner.saveCancelled || owner.pickFinished || owner.browserFinished)
			return;
		// The folder-change flag is read and cleared at once, so the next notify is not also taken
		// as a folder change.
		boolean folderChanged = MainOffice.instance.storage.operationDone;
		MainOffice.instance.storage.operationDone = false;
		if (owner.saveInProgress || owner.exportRequested) {
			owner.handler.sendEmptyMessage(folderChanged ? 39 : 38);
			new DocumentSaver(owner, false);
		} else if (folderChanged) {
			owner.handler.sendEmptyMessage(49);
			new DocumentSaver(owner, false);
		} else if (owner.openMode)
			owner.handler.sendEmptyMessage(35);
		else if (!owner.pickAccepted)
			owner.handler.sendEmptyMessage(34);
		else if (!owner.hasPending)
			owner.handler.sendEmptyMessage(42);
	}
}
