/*
 * Posted by the export thread when exporting fails, so the failure toast is shown through the
 * host's post.
 */
package sibling.Office.pro;

import android.widget.Toast;

class PdfExportErrorToast implements Runnable {
	final PdfExportThread owner;
	
	PdfExportErrorToast(PdfExportThread o){
		this.owner =o;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.owner.host.context, "An error occured while exporting document to Pdf, please try again", Toast.LENGTH_LONG).show();
	}
}
