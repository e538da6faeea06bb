/*
 * Receives the text chosen in the date-time dialog that DateTouchListener opens, types it into the
 * page one character at a time, and then drops the dialog reference held in document.clipboard.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextCallback;

class DateSelectCallback extends TextCallback {
	final DateTouchListener listener;
	DateSelectCallback(final DateTouchListener listener) {
		this.listener = listener;
	}
        @Override
        public void onTextEntered(final String text) {
        	if (text != null)
	        	for (int i=0;i<text.length();i++)
	        		listener.document.pageView.insertText(new StringBuilder().append(text.charAt(i)).toString());
            listener.document.clipboard = null;
        }
};
