/*
 * Polls the speech engine every 500 ms until it stops speaking, then posts SpeechCompleteRunnable;
 * any exception, including an interrupt, is printed and ends the wait.
 */
package sibling.Office.pro;

class SpeechWaitThread extends Thread {
	final DocumentView owner;

	SpeechWaitThread(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			while (owner.speechEngine.isSpeaking()) {
				Thread.sleep(500);
			}

			if (owner.speechEngine != null) {
				owner.post(new SpeechCompleteRunnable(this));
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
