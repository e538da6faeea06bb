/*
 * Handles taps in the file browser list. A pending inline rename is handled first. Otherwise, row
 * 0 goes up a level or reloads a search, a configured SD row jumps to external storage, a file row
 * or search hit becomes previousDir, and a directory row is entered. After navigation or a pick,
 * fileTypeMode decides which shared lock gets notify, so one thread waiting on it can resume; some
 * picks also start a background task.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

import jalraBex.PaintView2;
import valdeDex.PptView;
import app.sheet.ExcelEditorView;

class FileListItemClickListener implements AdapterView.OnItemClickListener {
	final FileBrowserView browser;
	
	FileListItemClickListener(FileBrowserView v){
		this.browser =v;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// An open rename takes priority over the tapped row. The new name is the typed text plus
		// the string getExtension returns for the edited row, e.g. typed report and .doc give
		// report.doc.
		if (browser.adapter != null && browser.adapter.editIndex != -1) {
			final File f = new File(browser.currentDir, browser.adapter.nameEditor.getText().toString() + browser.adapter.getExtension(browser.adapter.editIndex));
			// A clash is reported only when the new file differs from the old one and already
			// exists, so confirming an unchanged name still goes on to the rename.
			if (!f.equals(new File(browser.currentDir, browser.adapter.getItem(browser.adapter.editIndex).toString())) && f.exists())
				Toast.makeText(MainOffice.instance, "Name exist please enter a different name", Toast.LENGTH_LONG).show();
			else {
				// The old file is captured before setName changes the adapter's item, because
				// getItem is read again afterwards to build the target path.
				final File file = new File(browser.currentDir, browser.adapter.getItem(browser.adapter.editIndex).toString());
				browser.adapter.setName(browser.adapter.editIndex, browser.adapter.nameEditor.getText().toString());
				try {
					// On a false return or an exception, the listing is refreshed from currentDir
					// and the method returns with editIndex unchanged, so the row stays in edit.
					if (!file.renameTo(new File(browser.currentDir, browser.adapter.getItem(browser.adapter.editIndex).toString()))) {
						Toast.makeText(MainOffice.instance, "An error occured while changing this name (error 7080)", Toast.LENGTH_LONG).show();
						browser.listingDir = browser.currentDir;
						browser.refreshListing();
						return;
					}
				}
				catch (Throwable e) {
					Toast.makeText(MainOffice.instance, "An error occured while changing this name (error 7081)", Toast.LENGTH_LONG).show();
					browser.listingDir = browser.currentDir;
					browser.refreshListing();
					return;
				}
				// editIndex -1 means no row is being renamed, which is the test at the top of this
				// method; the adapter is then told to redraw.
				browser.adapter.editIndex = -1;
				browser.adapter.notifyDataSetChanged();
			}
		}
		else if (position == 0) {
			if (browser.searchMode) {
				browser.refreshListing();
				// operationDone is set before the lock is notified, matching the other navigation
				// branches.
				browser.operationDone = true;
				// Mode-to-lock map: 1, 2, 5, 6 use DocumentView.trueFlag; 0 uses
				// PagedTable.trueBoxed; 3, 4 use ExcelEditorView's syncLock; 7, 8, 9 use
				// PptView's lock; 10, 11 use PaintView2's lock. Any other mode wakes nobody.
				// notify must run inside synchronized or it throws IllegalMonitorStateException,
				// and it wakes at most one waiter.
				if (browser.fileTypeMode == 2 || browser.fileTypeMode == 1 || browser.fileTypeMode == 5 ||
					browser.fileTypeMode == 6)
					synchronized(DocumentView.trueFlag){
						DocumentView.trueFlag.notify();
					}
				else if (browser.fileTypeMode == 0)
					synchronized(PagedTable.trueBoxed){
						PagedTable.trueBoxed.notify();
					}
				else if (browser.fileTypeMode == 4 || browser.fileTypeMode == 3)
					synchronized(ExcelEditorView.instance.syncLock){
						ExcelEditorView.instance.syncLock.notify();
					}
				else if (browser.fileTypeMode == 7 || browser.fileTypeMode == 8 ||
					browser.fileTypeMode == 9)
					synchronized(PptView.instance.lock){
						PptView.instance.lock.notify();
					}
				else if (browser.fileTypeMode == 10 || browser.fileTypeMode == 11)
					synchronized(PaintView2.instance.lock){
						PaintView2.instance.lock.notify();
					}
			} else {
				// At a root, getParent is null and the tap does nothing: no refresh, no flag and
				// no notify.
				if (browser.listingDir.getParent() != null) {
					browser.listingDir = new File(browser.listingDir.getParent());
					browser.refreshListing();
					browser.operationDone = true;
					if (browser.fileTypeMode == 2 || browser.fileTypeMode == 1 || browser.fileTypeMode == 5 ||
						browser.fileTypeMode == 6)
						synchronized(DocumentView.trueFlag){
							DocumentView.trueFlag.notify();
						}
					else if (browser.fileTypeMode == 0)
						synchronized(PagedTable.trueBoxed){
							PagedTable.trueBoxed.notify();
						}
					else if (browser.fileTypeMode == 4 || browser.fileTypeMode == 3)
						synchronized(ExcelEditorView.instance.syncLock){
							ExcelEditorView.instance.syncLock.notify();
						}
					else if (browser.fileTypeMode == 7 || browser.fileTypeMode == 8 ||
						browser.fileTypeMode == 9)
						synchronized(PptView.instance.lock){
							PptView.instance.lock.notify();
						}
					else if (browser.fileTypeMode == 10 || browser.fileTypeMode == 11)
						synchronized(PaintView2.instance.lock){
							PaintView2.instance.lock.notify();
						}
				}
			}
		} else if (browser.adapter.sdCardIndex == 1 && position == 1) {
			browser.listingDir = browser.externalSdDir;
			browser.refreshListing();
			browser.operationDone = true;
			if (browser.fileTypeMode == 2 || browser.fileTypeMode == 1 || browser.fileTypeMode == 5 ||
				browser.fileTypeMode == 6)
				synchronized(DocumentView.trueFlag){
					DocumentView.trueFlag.notify();
				}
			else if (browser.fileTypeMode == 0)
				synchronized(PagedTable.trueBoxed){
					PagedTable.trueBoxed.notify();
				}
			else if (browser.fileTypeMode == 4 || browser.fileTypeMode == 3)
				synchronized(ExcelEditorView.instance.syncLock){
					ExcelEditorView.instance.syncLock.notify();
				}
			else if (browser.fileTypeMode == 7 || browser.fileTypeMode == 8 ||
				browser.fileTypeMode == 9)
				synchronized(PptView.instance.lock){
					PptView.instance.lock.notify();
				}
			else if (browser.fileTypeMode == 10 || browser.fileTypeMode == 11)
				synchronized(PaintView2.instance.lock){
					PaintView2.instance.lock.notify();
				}
		} else if (browser.searchMode) {
			// previousDir holds the picked file and is set before any waiter is woken.
			browser.previousDir = browser.adapter.getFile(position);
			// Unlike the navigation branches, a pick does not set operationDone. Modes outside 0
			// to 11 match no case, so previousDir is set but nobody is woken.
			switch (browser.fileTypeMode) {
				case 0:
					synchronized(PagedTable.trueBoxed){
						PagedTable.trueBoxed.notify();
					}
					break;
				case 1:
					synchronized(DocumentView.trueFlag){
						DocumentView.trueFlag.notify();
					}
					break;
				case 2:
					synchronized(DocumentView.trueFlag){
						DocumentView.trueFlag.notify();
						// Modes 2, 4 and 7 also start a background task for the picked file,
						// passing its size in kb, e.g. 1500999 bytes becomes
						// 1500.
						MainOffice.instance.startBackgroundTask(browser.previousDir.getName(), browser.previousDir.getAbsolutePath(),
							(int)(browser.previousDir.length()/1000), (byte)22, MainOffice.instance);
					}
					break;
				case 3:
					synchronized(ExcelEditorView.instance.syncLock){
						ExcelEditorView.instance.syncLock.notify();
					}
					break;
				case 4:
					synchronized(ExcelEditorView.instance.syncLock){
						ExcelEditorView.instance.syncLock.notify();
						// Mode 4 uses task code 25 with the same kb size calculation as mode 2.
						MainOffice.instance.startBackgroundTask(browser.previousDir.getName(), browser.previousDir.getAbsolutePath(),
							(int)(browser.previousDir.length()/1000), (byte)25, MainOffice.instance);
					}
					break;
				case 5:
				case 6:
					synchronized(DocumentView.trueFlag){
						DocumentView.trueFlag.notify();
					}
					break;
				case 7:
					synchronized(PptView.instance.lock){
						PptView.instance.lock.notify();
						// startBackgroundTask runs while the lock is still held, after notify; the
						// woken thread can only continue once this block exits and it reacquires
						// the monitor.
						MainOffice.instance.startBackgroundTask(browser.previousDir.getName(), browser.previousDir.getAbsolutePath(),
							(int)(browser.previousDir.length()/1000), (byte)27, MainOffice.instance);
					}
					break;
				case 8:
					synchronized(PptView.instance.lock){
						PptView.instance.lock.notify();
					}
					break;
				case 9:
					synchronized(PptView.instance.lock){
						PptView.instance.lock.notify();
					}
					break;
				case 10:
				case 11:
					synchronized(PaintView2.instance.lock){
						PaintView2.instance.lock.notify();
					}
					break;
			}
		} else if (new File(browser.listingDir, (String)browser.adapter.getItem(position)).isFile()) {
			browser.previousDir = new File(browser.listingDir, (String)browser.adapter.getItem(position));
			// This is the same mode dispatch as the search branch, but the file is built from
			// listingDir and the row name.
			switch (browser.fileTypeMode) {
				case 0:
					synchronized(PagedTable.trueBoxed){
						PagedTable.trueBoxed.notify();
					}
					break;
				case 1:
					synchronized(DocumentView.trueFlag){
						DocumentView.trueFlag.notify();
					}
					break;
				case 2:
					synchronized(DocumentView.trueFlag){
						DocumentView.trueFlag.notify();
						MainOffice.instance.startBackgroundTask(browser.previousDir.getName(), browser.previousDir.getAbsolutePath(),
							(int)(browser.previousDir.length()/1000), (byte)22, MainOffice.instance);
					}
					break;
				case 3:
					synchronized(ExcelEditorView.instance.syncLock){
						ExcelEditorView.instance.syncLock.notify();
					}
					break;
				case 4:
					synchronized(ExcelEditorView.instance.syncLock){
						ExcelEditorView.instance.syncLock.notify();
						MainOffice.instance.startBackgroundTask(browser.previousDir.getName(), browser.previousDir.getAbsolutePath(),
							(int)(browser.previousDir.length()/1000), (byte)25, MainOffice.instance);
					}
					break;
				case 5:
				case 6:
					synchronized(DocumentView.trueFlag){
						DocumentView.trueFlag.notify();
					}
					break;
				case 7:
					synchronized(PptView.instance.lock){
						PptView.instance.lock.notify();
						MainOffice.instance.startBackgroundTask(browser.previousDir.getName(), browser.previousDir.getAbsolutePath(),
							(int)(browser.previousDir.length()/1000), (byte)27, MainOffice.instance);
					}
					break;
				case 8:
					synchronized(PptView.instance.lock){
						PptView.instance.lock.notify();
					}
					break;
				case 9:
					synchronized(PptView.instance.lock){
						PptView.instance.lock.notify();
					}
					break;
				case 10:
				case 11:
					synchronized(PaintView2.instance.lock){
						PaintView2.instance.lock.notify();
					}
					break;
			}
		} else if (new File(browser.listingDir, (String)browser.adapter.getItem(position)).isDirectory()) {
			// The first visible row is pushed onto positionHistory, and positionRestored is
			// cleared, before descending, which keeps the scroll position of the directory being
			// left.
			browser.positionHistory.add(browser.getFirstVisiblePosition());
			browser.positionRestored = false;
			// The new listingDir is the child named by the row, then the listing is rebuilt for
			// it.
			browser.listingDir = new File(browser.listingDir, (String)browser.adapter.getItem(position));
			browser.refreshListing();
			browser.operationDone = true;
			if (browser.fileTypeMode == 2 || browser.fileTypeMode == 1 || browser.fileTypeMode == 5 ||
				browser.fileTypeMode == 6)
				synchronized(DocumentView.trueFlag){
					DocumentView.trueFlag.notify();
				}
			else if (browser.fileTypeMode == 0)
				synchronized(PagedTable.trueBoxed){
					PagedTable.trueBoxed.notify();
				}
			else if (browser.fileTypeMode == 4 || browser.fileTypeMode == 3)
				synchronized(ExcelEditorView.instance.syncLock){
					ExcelEditorView.instance.syncLock.notify();
				}
			else if (browser.fileTypeMode == 7 || browser.fileTypeMode == 8 ||
				browser.fileTypeMode == 9)
				synchronized(PptView.instance.lock){
					PptView.instance.lock.notify();
				}
			else if (browser.fileTypeMode == 10 || browser.fileTypeMode == 11)
				synchronized(PaintView2.instance.lock){
					PaintView2.instance.lock.notify();
				}
		}
	}
}
