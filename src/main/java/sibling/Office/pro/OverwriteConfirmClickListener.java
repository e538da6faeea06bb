/*
 * Click handler for the overwrite prompt's accept icon. It closes the prompt and the save dialog,
 * shows a saving message, starts the export with the entered name, then restores the button image
 * and clears busy.
 */
package sibling.Office.pro;

import android.view.View;

class OverwriteConfirmClickListener implements View.OnClickListener {
	final FileNameInputCallback holder;
	private final String path;
	
	OverwriteConfirmClickListener(FileNameInputCallback f, String p){
		this.holder =f;
		this.path=p;
	}
	
	@Override
	public void onClick(View view) {
		holder.host.host.changeListener.dismiss();
		holder.host.host.changeListener = null;
		holder.host.host.exporter.dismiss();
		holder.host.host.exporter = null;
		holder.host.host.showMessage(" Saving ...");
		holder.host.startExport(path);
		holder.host.host.newButton.setBackgroundResource(R.raw.pdfexport);
		java.lang.System.gc();
		holder.host.host.busy = false;
	}
}
