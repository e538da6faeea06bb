/*
 * Posted by SpeechWaitThread once speech ends; calls toggleTts on the owner's thread.
 */
package sibling.Office.pro;

class SpeechCompleteRunnable implements Runnable {
	final SpeechWaitThread thread;

	SpeechCompleteRunnable(SpeechWaitThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.owner.toggleTts();
	}
}
