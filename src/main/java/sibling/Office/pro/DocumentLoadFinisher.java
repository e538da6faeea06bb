/*
 * Installs a freshly loaded set of pages on the UI thread, releasing the old ones, then shows page
 * 1, pads a trailing table with an empty paragraph, sets the page background from the document
 * host, builds header and footer, and relays out everything. The host is read for fonts,
 * background, header and footer, then reset and dropped, so it must still be set when this runs.
 * Steps that can fail, such as a missing page 1 or a null host, are caught and skipped so the rest
 * still runs.
 */
package sibling.Office.pro;

import android.graphics.Color;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;

import java.util.Hashtable;

import doc.export.DocxContent;
import doc.export.TextStyle;

class DocumentLoadFinisher implements Runnable {
	final DocumentView owner;
	/** The loaded document's pages, built off the UI thread. */
	final Hashtable<Short, PageBlock> pages;

	DocumentLoadFinisher(DocumentView owner, Hashtable<Short, PageBlock> pages) {
		this.owner = owner;
		this.pages = pages;
	}

	@Override
	public void run() {
		// Each old block is released before the map is cleared and refilled from pages.
		for (PageBlock b : owner.pageMap.values())
			b.release();
		owner.pageMap.clear();
		owner.pageMap.putAll(pages);
		try {
			owner.pageView.setPageData(owner.pageMap.get((short) 1));
			owner.pageView.pageIndex = 1;
		} catch (Throwable e) {
		}

		try {
			owner.fontNames = owner.host.getDocumentProp();
		} catch (Throwable t) {
		}

		owner.invalidate();
		owner.pageView.requestLayout();

		// Pages are keyed 1..size, so the key size() is the last page. Only a last page whose
		// final block is a Grid gets padded.
		if (owner.pageMap.size() > 0) {
			if (owner.pageMap.get((short) owner.pageMap.size()).layouts.size() > 0) {
				if (owner.pageMap.get((short) owner.pageMap.size()).layouts.get(owner.pageMap.get(
						(short) owner.pageMap.size()).layouts.size() - 1) instanceof Grid) {
					PageBlock curPage = owner.pageMap.get((short) owner.pageMap.size());

					// a document ending with a table gets an empty paragraph after it
					curPage.layouts.add(new BorderDynamicLayout(new SpannableStringBuilder(),
							owner.pageView.textPaint,
							(int) (owner.pageView.viewWidth - owner.pageView.leftPadding
							- owner.pageView.paddingRight), Layout.Alignment.ALIGN_NORMAL, 1f, 0f,
							false));

					// The new block's offset follows the previous block: last offset plus last
					// height plus last gap, e.g. 400 + 120 + 16.0 gives 536.
					curPage.offsets.add((int) ((Integer) curPage.offsets.get(curPage.offsets.size() - 1)
							+ (Integer) curPage.heights.get(curPage.heights.size() - 1) + (Float) curPage.gaps.get(curPage.gaps
							.size() - 1)));

					curPage.gaps.add(owner.pageView.currentSpacing);
					curPage.heights.add(((DynamicLayout) curPage.layouts.get(curPage.layouts.size() - 1))
							.getHeight());
				}
			}
		}

		owner.updatePageInfo();

		// A plain-text document is built without a host, so it keeps the white page.
		String docBg = owner.host == null ? null : owner.host.getBg();

		if (docBg != null) {
			// Word content parses the color string; other hosts use a CSS color name, and "white"
			// leaves the view's background untouched.
			if (owner.host instanceof DocxContent) {
				owner.pageView.backgroundColor = TextStyle.colorFromString(docBg);
				owner.pageView.setBackgroundColor(owner.pageView.backgroundColor);
			} else {
				if (!docBg.equalsIgnoreCase("white")) {
					owner.pageView.backgroundColor = TextStyle.colorFromCssName(docBg);
					owner.pageView.setBackgroundColor(owner.pageView.backgroundColor);
				}
			}
		} else {
			// Only the field is set here; setBackgroundColor is not called on this path.
			owner.pageView.backgroundColor = Color.WHITE;
		}

		owner.pageView.hasFirstLayout = false;
		owner.pageView.pendingRedraw = false;

		try {
			owner.pageView.setTextLayouts(owner.buildSpannedText(owner.host.getheader(), true),
					owner.buildSpannedText(owner.host.getfooter(), false));
		} catch (Throwable e) {
		}

		try {
			owner.pageView.relayoutFrom(0);
		} catch (Throwable e) {
		}

		owner.pageView.invalidate();

		owner.invalidate();

		if (owner.host != null) owner.host.reset();
		owner.host = null;

		System.gc();
	}
}
