/*
 * Receives the reference chosen in the cross-reference dialog and passes the text, both
 * replacement strings and the columns flag unchanged to insertReference on the listener's editor's
 * pageView.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ReferenceCallback;

class ImportFileCallback implements ReferenceCallback {
	final CrossReferenceTouchListener listener;
	
    ImportFileCallback(final CrossReferenceTouchListener listener) {
        this.listener = listener;
    }
	@Override
	public void onReferenceChosen(String text,String replace,String textToReplace,boolean columns) {
		// Null text imports nothing; crossReferenceDialog is cleared in both cases.
		if (text != null)
			listener.editor.pageView.insertReference(text,replace,textToReplace,columns);
		listener.editor.crossReferenceDialog = null;
	}
	};
