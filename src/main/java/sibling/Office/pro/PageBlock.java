/*
 * Holds one page's stacked text layouts, with parallel lists of their heights, top offsets and the
 * gaps after them, and measures them against the page height from DocumentView. Each layout starts
 * at the previous offset plus the previous height and gap. recalculateOffsets rebuilds the lists
 * from empty. The two checks refresh them in place, so they need lists at least as long as
 * layouts.
 */
package sibling.Office.pro;

import android.text.DynamicLayout;

import java.util.ArrayList;

public class PageBlock {

	ArrayList layouts;
	ArrayList heights;
	ArrayList offsets;
	ArrayList gaps;
	boolean laidOut = false;

	public PageBlock(ArrayList layouts, ArrayList heights, ArrayList offsets, ArrayList gaps) {
		this.layouts = layouts;
		this.heights = heights;
		this.offsets = offsets;
		this.gaps = gaps;
	}

	/**
	 * Empties and drops all four lists. A repeat call finds them null; the resulting exception is
	 * swallowed and the lists stay null.
	 */
	public void release() {
		try {
			layouts.clear();
			heights.clear();
			offsets.clear();
			gaps.clear();
		} catch (Throwable t) { /* do nothing */}
		layouts = heights = offsets = gaps = null;
	}

	/**
	 * Refreshes heights and offsets, then returns true when the first layout of the following page
	 * would still fit below this page's content within the page's base height.
	 */
	public boolean canMergeWithNext(short thePageIndex) {

		if (layouts.size() == 0)
			return false;

		DynamicLayout layout;

		for (int x = 0; x < layouts.size(); x++) {
			layout = (DynamicLayout) layouts.get(x);
			heights.remove(x);
			heights.add(
					x,
					Integer.valueOf(layout.getHeight()));

			if (x != 0) {
				offsets.remove(x);
				// Example: an offset of 0, a height of 100 and a gap of 10.5 give a next offset of
				// 110, since the sum is truncated to int.
				offsets.add(
						x,
						Integer.valueOf((int) (((Integer) offsets.get(x - 1)) + ((Integer) heights.get(x - 1)) + ((Float) gaps.get(x - 1)))));
			} else {
				offsets.remove(0);
				offsets.add(0, Integer.valueOf(0));
			}
		}

		// can we merge it with next one?
		final boolean canMergeWithNext = DocumentView.instance.pageMap.size() > 1 && thePageIndex < (DocumentView.instance.pageMap.size()) && !((PageBlock) DocumentView.instance.pageMap.get((short) (thePageIndex + 1))).laidOut
				&& ((PageBlock) DocumentView.instance.pageMap.get((short) (thePageIndex + 1))).layouts.size() > 0;
		// The test above needs more than one page and a next block in pageMap that is not yet laid
		// out and holds at least one layout.
		if (canMergeWithNext) {
			int endIt = (Integer) offsets.get(offsets.size() - 1);

			// This is the bottom edge of the last layout: its offset plus its height.
			float valueToAdd = ((Integer) heights.get(heights.size() - 1)) + endIt;
			float bottomValueOfFirstLayoutInNextPage;

			// A Grid adds the last gap unless isCopy is set. A ParagraphLayout never adds it.
			// Any other layout always does.
			if (((PageBlock) DocumentView.instance.pageMap.get((short) (thePageIndex + 1))).layouts.get(0) instanceof Grid) {
				if (((Grid) ((PageBlock) DocumentView.instance.pageMap.get((short) (thePageIndex + 1))).layouts.get(0)).isCopy) {
					bottomValueOfFirstLayoutInNextPage = ((Grid) ((PageBlock) DocumentView.instance.pageMap.get(
							(short) (thePageIndex + 1))).layouts.get(0)).getBottomOffset();
				} else {
					bottomValueOfFirstLayoutInNextPage = ((Grid) ((PageBlock) DocumentView.instance.pageMap
							.get((short) (thePageIndex + 1))).layouts.get(0)).getBottomOffset() + ((Float) gaps.get(gaps.size() - 1)).floatValue();
				}
			} else {
				if (((PageBlock) DocumentView.instance.pageMap.get((short) (thePageIndex + 1))).layouts.get(0) instanceof ParagraphLayout) {
					bottomValueOfFirstLayoutInNextPage = ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap.get(
							(short) (thePageIndex + 1))).layouts.get(0)).getLineBottom(0);
				} else {
					bottomValueOfFirstLayoutInNextPage = ((DynamicLayout) ((PageBlock) DocumentView.instance.pageMap.get(
							(short) (thePageIndex + 1))).layouts.get(0)).getLineBottom(0)
							+ ((Float) gaps.get(gaps.size() - 1)).floatValue();
				}
			}

			// Example: a content bottom of 160, plus a first line bottom of 20 and a gap of 10,
			// gives 190, which fits under a base height of 200.
			if ((valueToAdd + bottomValueOfFirstLayoutInNextPage) < DocumentView.instance.pageView.baseHeight)
				return true;
		}
		return false;
	}

	/**
	 * Refreshes heights and offsets like canMergeWithNext, then reports whether the last layout's
	 * bottom edge goes past the page's base height. An empty block never does.
	 */
	public boolean overflowsWidth() {
		if (layouts.size() == 0)
			return false;

		DynamicLayout layout;

		for (int x = 0; x < layouts.size(); x++) {
			layout = (DynamicLayout) layouts.get(x);
			heights.remove(x);
			heights.add(
					x,
					Integer.valueOf(layout.getHeight()));

			if (x != 0) {
				offsets.remove(x);
				offsets.add(
						x,
						Integer.valueOf((int) (((Integer) offsets.get(x - 1)) + ((Integer) heights.get(x - 1)) + ((Float) gaps.get(x - 1)))));
			} else {
				offsets.remove(0);
				offsets.add(0, Integer.valueOf(0));
			}
		}

		int endIt = (Integer) offsets.get(offsets.size() - 1);

		int valueToAdd = ((Integer) heights.get(heights.size() - 1)) + endIt;

		if (valueToAdd > DocumentView.instance.pageView.baseHeight)
			return true;
		else
			return false;
	}

	/**
	 * Rebuilds heights and offsets from empty. First it pads gaps with the page's current spacing,
	 * or trims it, so there is exactly one gap per layout.
	 */
	public void recalculateOffsets() {
		DynamicLayout layout;

		heights.clear();
		offsets.clear();
		while (layouts.size() > gaps.size()) {
			gaps.add(Float.valueOf(DocumentView.instance.pageView.currentSpacing));
		}
		while (layouts.size() < gaps.size()) {
			gaps.remove(gaps.size() - 1);
		}

		for (int x = 0; x < layouts.size(); x++) {
			layout = (DynamicLayout) layouts.get(x);
			heights.add(
					x,
					Integer.valueOf(layout.getHeight()));

			if (x != 0) {
				offsets.add(
						x,
						Integer.valueOf((int) (((Integer) offsets.get(x - 1)) + ((Integer) heights.get(x - 1)) + ((Float) gaps.get(x - 1)))));
			} else {
				offsets.add(0, Integer.valueOf(0));
			}
		}
	}
}
