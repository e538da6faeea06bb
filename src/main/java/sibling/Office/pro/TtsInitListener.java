/*
 * Receives the text-to-speech engine's init result: an ERROR status shows a long toast, and any
 * other status starts reading the document through speakDocument.
 */
package sibling.Office.pro;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

class TtsInitListener implements TextToSpeech.OnInitListener {
	final DocumentView owner;

	TtsInitListener(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.ERROR) {
			Toast.makeText(
					owner.context,
					"Couldn't initiate text to speech service, please try again or contact support (Error 634)",
					Toast.LENGTH_LONG).show();
		} else {
			owner.speakDocument();
		}
	}
}
