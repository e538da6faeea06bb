package sibling.Office.dialog;

/**
 * Takes rowEdits 0 to 7 first, then the four check states, in that order.
 */
public abstract class ValueApplier {
	public abstract void applyValues(float gutterTop, float gutterLeft,
			float gutterBottom, float gutterRight, float paraTop,
			float paraBottom, float paraRight, float paraLeft,
			boolean showPageGrid, boolean showPageBorders,
			boolean useForNewPara, boolean useLastPara);
}
