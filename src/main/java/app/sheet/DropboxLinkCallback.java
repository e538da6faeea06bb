/*
 * Text callback handed to DropboxBrowser when no dp.pref file exists yet. The entered text is not
 * used.
 */
package app.sheet;

import sibling.Office.dialog.TextCallback;

class DropboxLinkCallback extends TextCallback {
final DropboxTouchListener listener;

DropboxLinkCallback(DropboxTouchListener listener){
this.listener = listener;
}

@Override
public void onTextEntered(String text) {
}
}
