/*
 * Callback receiving the radius value and blur type the dialog reports.
 */
package jalraBex;

import android.graphics.BlurMaskFilter;

public interface BlurListener {
	void chooseBlur(short radius, BlurMaskFilter.Blur blur);
}
