/*
 * Background thread that writes every page in pageMap, keyed 1 to size, into an image-based PDF in
 * the storage's current directory. Each page's data is loaded quietly into pageView, header and
 * footer page numbers are rewritten, and each region is drawn into a bitmap whose bytes are added
 * to the writer. After the loop, metadata is set and the file is closed; any error posts a toast
 * instead. Either way, the page shown at the start is restored on the UI thread and any dialog is
 * dismissed.
 */
package sibling.Office.pro;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;

import pdf.ImagePdfWriter;

class PdfExportThread extends Thread {
	final ExportTouchListener owner;
	private final String fileName;
	private final short pageIndex;
	
	PdfExportThread(ExportTouchListener o, String fName, short p){
		super();
		this.owner =o;
		this.fileName = fName;
		this.pageIndex = p;
	}
	
	@Override
	public void run() {
		try {
			// .pdf is appended unless it occurs after position 0, e.g. report becomes report.pdf,
			// while .pdf alone becomes .pdf.pdf.
			final ImagePdfWriter writer = new ImagePdfWriter(new File(MainOffice.instance.storage.currentDir, (this.fileName.indexOf(".pdf") > 0 ? this.fileName : this.fileName + ".pdf")), "A4", owner.host.pageView.topInset, owner.host.pageView.appliedBottom, 0, 0, owner.host.pageView.viewWidth, owner.host.pageView.bottomOffset + 150);
			// Pages are keyed from 1, so with three pages the loop reads keys 1, 2 and 3; the
			// short counter caps this at 32767.
			for (short i = 1; i < owner.host.pageMap.size() + 1; ++i) {
				final ByteArrayOutputStream os = new ByteArrayOutputStream();
				Bitmap bitmap;
				owner.host.pageView.setPageDataQuiet(((PageBlock)owner.host.pageMap.get(i)));
				// Put the page number into the header and footer text; on failure drop the numbering
				try {
					// The number token starts at boldStart and runs to the next space or the text
					// end, and is replaced by toLabel(firstIndex, i). E.g. with Page 1 of and
					// boldStart 5, indexOf gives 6, so the one-character 1 is replaced.
					if (owner.host.pageView.hasFirstLayout && owner.host.pageView.firstIndex != 0){
						((SpannableStringBuilder)owner.host.pageView.displayLayout.getText()).replace(owner.host.pageView.boldStart, owner.host.pageView.boldStart + owner.host.pageView.displayLayout.getText().subSequence(owner.host.pageView.boldStart, (owner.host.pageView.displayLayout.getText().toString().indexOf(' ', owner.host.pageView.boldStart) != -1 ? owner.host.pageView.displayLayout.getText().toString().indexOf(' ', owner.host.pageView.boldStart) : owner.host.pageView.displayLayout.getText().toString().length())).length(), owner.host.toLabel(owner.host.pageView.firstIndex, i));
					}
				} catch (Throwable t) {
					// Zeroing firstIndex turns header numbering off for the remaining pages, since
					// the check above needs it nonzero.
					owner.host.pageView.firstIndex = 0;
				}
				try {
					// The footer gets the same replacement, starting at endLine3 with lastIndex2,
					// and only while pendingRedraw is set.
					if (owner.host.pageView.pendingRedraw && owner.host.pageView.lastIndex2 != 0){
						((SpannableStringBuilder)owner.host.pageView.bottomLayout.getText()).replace(owner.host.pageView.endLine3, owner.host.pageView.endLine3 + owner.host.pageView.bottomLayout.getText().subSequence(owner.host.pageView.endLine3, (owner.host.pageView.bottomLayout.getText().toString().indexOf(' ', owner.host.pageView.endLine3) != -1 ? owner.host.pageView.bottomLayout.getText().toString().indexOf(' ', owner.host.pageView.endLine3) : owner.host.pageView.bottomLayout.getText().toString().length())).length(), owner.host.toLabel(owner.host.pageView.lastIndex2, i));
					}
				} catch (Throwable t) {
					owner.host.pageView.lastIndex2 = 0;
				}
				// Without a header layout, the body goes on a new PDF page. With one, the header
				// image is added through addImage, then the body is added to the current page.
				if (!owner.host.pageView.hasFirstLayout) {
					writer.newPage();
					try {
						// The body height is bottomOffset minus topInset minus appliedBottom, e.g.
						// 1000 - 100 - 80 = 820. ARGB_8888 is tried first, with RGB_565 on
						// failure, which uses half the bytes per pixel.
						bitmap = Bitmap.createBitmap((int)owner.host.pageView.viewWidth, (int)(owner.host.pageView.bottomOffset - owner.host.pageView.topInset - owner.host.pageView.appliedBottom), Bitmap.Config.valueOf(Bitmap.Config.ARGB_8888.name()));
					} catch (Throwable t) {
						bitmap = Bitmap.createBitmap((int)owner.host.pageView.viewWidth, (int)(owner.host.pageView.bottomOffset - owner.host.pageView.topInset - owner.host.pageView.appliedBottom), Bitmap.Config.valueOf(Bitmap.Config.RGB_565.name()));
					}
					// The last argument is true only for the final page, when i equals
					// pageMap.size().
					owner.host.pageView.drawWithFootnotes(bitmap, os, i == owner.host.pageMap.size());
					writer.addImageOnCurrentPage(os.toByteArray());
				} else {
					try {
						// The header bitmap is topInset pixels tall, the same band that is
						// subtracted from the body height.
						bitmap = Bitmap.createBitmap((int)owner.host.pageView.viewWidth, (int)owner.host.pageView.topInset, Bitmap.Config.valueOf(Bitmap.Config.ARGB_8888.name()));
					} catch (Throwable t) {
						bitmap = Bitmap.createBitmap((int)owner.host.pageView.viewWidth, (int)owner.host.pageView.topInset, Bitmap.Config.valueOf(Bitmap.Config.RGB_565.name()));
					}
					owner.host.pageView.drawToPng(bitmap, os);
					writer.addImage(os.toByteArray());
					final ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
					Bitmap body;
					try {
						body = Bitmap.createBitmap((int)owner.host.pageView.viewWidth, (int)(owner.host.pageView.bottomOffset - owner.host.pageView.topInset - owner.host.pageView.appliedBottom), Bitmap.Config.valueOf(Bitmap.Config.ARGB_8888.name()));
					} catch (Throwable t) {
						body = Bitmap.createBitmap((int)owner.host.pageView.viewWidth, (int)(owner.host.pageView.bottomOffset - owner.host.pageView.topInset - owner.host.pageView.appliedBottom), Bitmap.Config.valueOf(Bitmap.Config.RGB_565.name()));
					}
					owner.host.pageView.drawWithFootnotes(body, bodyStream, i == owner.host.pageMap.size());
					writer.addImageOnCurrentPage(bodyStream.toByteArray());
				}
				// The footer band is appliedBottom pixels tall and is added to the same page as
				// the body.
				if (owner.host.pageView.pendingRedraw) {
					final ByteArrayOutputStream so = new ByteArrayOutputStream();
					Bitmap b;
					try {
						b = Bitmap.createBitmap((int)owner.host.pageView.viewWidth, (int)owner.host.pageView.appliedBottom, Bitmap.Config.valueOf(Bitmap.Config.ARGB_8888.name()));
					} catch (Throwable t) {
						b = Bitmap.createBitmap((int)owner.host.pageView.viewWidth, (int)owner.host.pageView.appliedBottom, Bitmap.Config.valueOf(Bitmap.Config.RGB_565.name()));
					}
					owner.host.pageView.saveAsPng(b, so);
					writer.addImageOnCurrentPage(so.toByteArray());
				}
			}
			java.lang.System.gc();
			writer.setMetadata(owner.host.getDocumentProp());
			writer.close();
			java.lang.System.gc();
		}
		catch (Throwable t) {
			owner.host.post(new PdfExportErrorToast(this));
		}
		// This is posted even after a failure, so the view returns to pageIndex, the page shown
		// when the export began.
		owner.host.post(new PageRefreshRunnable(this, pageIndex));
		if (owner.host.dialog != null)
			try {
				owner.host.dialog.dismiss();
			}
			catch (Throwable e) {}
		// dialog is cleared even when dismiss threw.
		owner.host.dialog = null;
		java.lang.System.gc();
	}
}
