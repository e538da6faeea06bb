/*
 * A serializable record of one page setup whose fields are all final and set only by the
 * constructor, so a stored preset never changes.
 */
package sibling.Office.dialog;

import java.io.Serializable;

/**
 * One named page setup kept by PagePresetStore: the eight row values of PageSettingsDialog
 * (value0 to value7, in row order) and its four check boxes.
 */
public class PagePreset implements Serializable {
	/**
	 * Serialization checks this id on load, and a stored preset loads only when it matches the
	 * class's id.
	 */
	private static final long serialVersionUID = 1L;

	public final boolean showMargins;
	public final boolean showOutline;
	public final boolean useForNewPara;
	public final boolean useLastPara;
	public final float value0;
	public final float value1;
	public final float value2;
	public final float value3;
	public final float value4;
	public final float value5;
	public final float value6;
	public final float value7;
	public final String name;

	/**
	 * The arguments follow field order, so value0 to value7 must be passed in the dialog's row
	 * order.
	 */
	public PagePreset(boolean showMargins, boolean showOutline, boolean useForNewPara, boolean useLastPara,
			float value0, float value1, float value2, float value3, float value4, float value5, float value6,
			float value7, String name) {
		this.showMargins = showMargins;
		this.showOutline = showOutline;
		this.useForNewPara = useForNewPara;
		this.useLastPara = useLastPara;
		this.value0 = value0;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.value5 = value5;
		this.value6 = value6;
		this.value7 = value7;
		this.name = name;
	}
}
