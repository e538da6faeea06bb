package sibling.Office.pro;

import sibling.Office.dialog.TextImportListener;

class ImportFileCallback implements TextImportListener {
	final CrossReferenceTouchListener listener;
	
    ImportFileCallback(final CrossReferenceTouchListener listener) {
        this.listener = listener;
    }
	@Override
	public void onImport(String text,String replace,String textToReplace,boolean columns) {
		// Null text imports nothing; importDialog is cleared in both cases.
		if (text != null)
			listener.editor.pageView.importText(text,replace,textToReplace,columns);
		listener.editor.importDialog = null;
	}
	};
