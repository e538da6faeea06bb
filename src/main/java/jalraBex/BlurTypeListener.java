/*
 * Keeps the dialog's blur type in step with the radio group and rebuilds the preview paint's mask
 * filter from the current radius and the new type.
 */
package jalraBex;

import android.graphics.BlurMaskFilter;
import android.widget.RadioGroup;

class BlurTypeListener implements RadioGroup.OnCheckedChangeListener {
    final BlurDialog owner;

    BlurTypeListener(BlurDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching none of the four radios keeps the previous type but still rebuilds the
        // filter.
        if (checkedId == owner.normalRadio.getId())
            owner.blurType = BlurMaskFilter.Blur.NORMAL;
        else if (checkedId == owner.innerRadio.getId())
            owner.blurType = BlurMaskFilter.Blur.INNER;
        else if (checkedId == owner.outerRadio.getId())
            owner.blurType = BlurMaskFilter.Blur.OUTER;
        else if (checkedId == owner.solidRadio.getId())
            owner.blurType = BlurMaskFilter.Blur.SOLID;
        owner.blurPaint.setMaskFilter(new BlurMaskFilter(owner.blurRadius,
                owner.blurType));
        owner.contentTable.invalidate();
    }
}
