/*
 * Applies the values chosen in the page settings dialog opened by TouchActionListener; a
 * leftMargin of -1 skips every change and only the cleanup at the end runs. Spacing is kept in the
 * page model multiplied by xdpi, so each dialog value is compared after dividing by xdpi and
 * stored after multiplying. A changed spacing is first copied to a neighboring page's edge gap,
 * the next page's first gap or else the previous page's last, reflowing that page if it overflows,
 * then set on the current page before margins and flags are applied and saved.
 */
package sibling.Office.pro;

import sibling.Office.dialog.ValueApplier;

class LayoutChangeCallback extends ValueApplier {
	final TouchActionListener owner;

	LayoutChangeCallback(TouchActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void applyValues(float leftMargin, float topMargin, float rightMargin,
			float bottomMargin, float leftColumnMargin, float topColumnMargin, float spacing,
			float lineHeight, boolean showMargins, boolean padFirstLine, boolean useCustomSpacing,
			boolean showRulers) {

		// Do layout changes//

		if (leftMargin != -1) {

			// re-flow spacing on other pages//

			if (owner.owner.pageView.currentLayout instanceof ParagraphLayout) {
				// Pages are keyed 1..size, so a size above pageIndex means a next page exists;
				// e.g. page 3 of 5 checks key 4.
				if ((owner.owner.pageMap.size() > owner.owner.pageView.pageIndex)
						&& (owner.owner.pageMap
								.get((short) (owner.owner.pageView.pageIndex + 1)).layouts
								.get(0) instanceof ParagraphLayout)) {
					// Example: with xdpi 160 a stored gap of 80 reads as 0.5, so a dialog spacing
					// of 0.5 changes nothing here.
					if (spacing != (Float) owner.owner.pageMap
							.get((short) (owner.owner.pageView.pageIndex + 1)).gaps.get(0)
							/ owner.owner.pageView.xdpi) {
						// Removing then inserting at index 0 replaces the first gap in place.
						owner.owner.pageMap.get((short) (owner.owner.pageView.pageIndex + 1)).gaps
								.remove(0);
						owner.owner.pageMap.get((short) (owner.owner.pageView.pageIndex + 1)).gaps
								.add(0, spacing * owner.owner.pageView.xdpi);

						if (owner.owner.pageMap
								.get((short) (owner.owner.pageView.pageIndex + 1))
								.overflowsWidth()) {
							// re-flow page//

							owner.owner.reflowPage((short) (owner.owner.pageView.pageIndex + 1),
									false);
						}
					}
				} else {
					// Reached when there is no next page or it starts with a non-paragraph block;
					// page 1 has no previous page to adjust.
					if (owner.owner.pageView.pageIndex > 1) {
						if ((owner.owner.pageMap
								.get((short) (owner.owner.pageView.pageIndex - 1)).layouts
								.get(owner.owner.pageMap
										.get((short) (owner.owner.pageView.pageIndex - 1)).layouts
										.size() - 1) instanceof ParagraphLayout)
								&& (spacing != (Float) owner.owner.pageMap
										.get((short) (owner.owner.pageView.pageIndex - 1)).gaps
										.get(owner.owner.pageMap
												.get((short) (owner.owner.pageView.pageIndex - 1)).gaps
												.size() - 1)
										/ owner.owner.pageView.xdpi)) {
							owner.owner.pageMap
									.get((short) (owner.owner.pageView.pageIndex - 1)).gaps
									.remove(owner.owner.pageMap
											.get((short) (owner.owner.pageView.pageIndex - 1)).gaps
											.size() - 1);
							owner.owner.pageMap
									.get((short) (owner.owner.pageView.pageIndex - 1)).gaps
									.add(spacing * owner.owner.pageView.xdpi);

							if (owner.owner.pageMap
									.get((short) (owner.owner.pageView.pageIndex - 1))
									.overflowsWidth()) {
								// re-flow page//

								owner.owner.reflowPage(
										(short) (owner.owner.pageView.pageIndex - 1), false);
							}
						}
					}
				}
			}

			if (spacing != owner.owner.pageView.pageSpacings.get(owner.owner.pageView.currentPageIndex)
					/ owner.owner.pageView.xdpi) {
				// The current page's spacing entry is replaced at the same index, so the list
				// keeps its length.
				owner.owner.pageView.pageSpacings.remove(owner.owner.pageView.currentPageIndex);
				owner.owner.pageView.pageSpacings.add(owner.owner.pageView.currentPageIndex, spacing
						* owner.owner.pageView.xdpi);
			}

			// apply spacing to current page//

			owner.owner.pageView.isTracking = useCustomSpacing;

			if (useCustomSpacing) {
				owner.owner.pageView.currentSpacing = spacing * owner.owner.pageView.xdpi;
			} else {
				owner.owner.pageView.currentSpacing = owner.owner.pageView.defaultSpacing;
			}

			owner.owner.pageView.setShowMargins(showMargins);

			owner.owner.pageView.outlineEnabled = padFirstLine;

			owner.owner.pageView.updateLayoutMetrics(topColumnMargin, rightMargin,
					bottomMargin, leftColumnMargin, leftMargin, topMargin);

			owner.owner.saveFormatFlags();
		}

		// Runs whether or not values were applied: forgets the dialog, restores the settings
		// button image that touch-down switched to its pressed form, and clears busy.
		owner.owner.pageSettingsDialog = null;

		owner.owner.columnsSeparator.setBackgroundResource(R.raw.settings);
		System.gc();
		owner.owner.busy = false;

	}
}
