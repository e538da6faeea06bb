/*
 * Receives the document properties back from FileInfoDialog. A null array keeps the old
 * properties. In every case the info button image is reset and the dialog reference is cleared.
 */
package app.sheet;

import sibling.Office.dialog.ArgsHandler;
import sibling.Office.pro.R;

class InfoResultListener extends ArgsHandler {
final InfoTouchListener listener;

InfoResultListener(InfoTouchListener listener){
this.listener = listener;
}

@Override
public void handle(String[] args) {
if(args!=null){
	listener.owner.documentProperties = args;
}
listener.owner.infoButton.setBackgroundResource(R.raw.info);
System.gc();
listener.owner.fontSizeDialog = null;
}
}
