/*
 * An Activity that starts a print job as soon as it is created, without setting a layout. onCreate
 * reads the file path and title from the starting Intent, then gives PrintManager an adapter that
 * reaches back to this activity through a PrintDaoHolder for title and pdfFile. The adapter
 * reports one document in onLayout and copies the file unchanged into the print service's
 * descriptor in onWrite. In onFinish, which the print framework calls when the job ends, it
 * finishes the activity.
 */
package sibling.Office.pro;

import android.app.Activity;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Started by the sheet's print button with a PDF file as data and its "title" extra: hands the PDF
 * to Android's print service under that title and closes once the print job is set up or
 * cancelled.
 */
public class PrintDAO extends Activity
{
	File pdfFile;
	String title;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The Intent needs data whose URI carries a path, such as a file URI; only the path part
		// is used.
		pdfFile = new File(getIntent().getData().getPath());
		title = getIntent().getStringExtra("title");
		// Without the extra, the file name, such as report.pdf, becomes the job title.
		if (title == null)
			title = pdfFile.getName();
		PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
		// Null print attributes let the print dialog start from its defaults.
		printManager.print(title, new PdfPrintAdapter(new PrintDaoHolder(this)), null);
	}

	/**
	 * Gives the print service the PDF as it is: one document whose pages the PDF holds.
	 */
	static class PdfPrintAdapter extends PrintDocumentAdapter
	{
		final PrintDaoHolder holder;

		PdfPrintAdapter(PrintDaoHolder holder)
		{
			this.holder = holder;
		}

		@Override
		public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
				CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras)
		{
			// A cancelled layout is reported back so the framework stops waiting on this call.
			if (cancellationSignal.isCanceled())
			{
				callback.onLayoutCancelled();
				return;
			}
			PrintDocumentInfo info = new PrintDocumentInfo.Builder(holder.printDAO.title)
					.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
					.build();
			// The layout counts as changed whenever the attributes differ, although the PDF bytes
			// sent never change with them.
			callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
		}

		@Override
		public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
				CancellationSignal cancellationSignal, WriteResultCallback callback)
		{
			try
			{
				// The PDF is copied as raw bytes in 1024-byte chunks. The requested pages and the
				// cancellation signal are not consulted, and ALL_PAGES is reported as written.
				InputStream in = new FileInputStream(holder.printDAO.pdfFile);
				OutputStream out = new FileOutputStream(destination.getFileDescriptor());
				byte[] buffer = new byte[1024];
				int length;
				while ((length = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, length);
				}
				in.close();
				out.flush();
				out.close();
				callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
			}
			catch (Throwable t)
			{
				// Any failure, a missing file included, goes to the framework with its message,
				// which may be null.
				callback.onWriteFailed(t.getMessage());
			}
		}

		@Override
		public void onFinish()
		{
			// Finishing here ties the activity's lifetime to the print job.
			holder.printDAO.finish();
		}
	}
}
