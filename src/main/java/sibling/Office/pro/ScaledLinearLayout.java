/*
 * LinearLayout that ignores the parent's measure specs and sizes itself from the screen's display
 * metrics: the longer screen side is cut to 51/64 of its length while the other side stays at the
 * full screen size. Both the children's measure pass and the final measured size use these exact
 * values.
 */
package sibling.Office.pro;

import android.content.Context;
import android.widget.LinearLayout;

class ScaledLinearLayout extends LinearLayout{
    
    final MainOffice office;
    
    ScaledLinearLayout(MainOffice mainInstance, Context context){
        super(context);office = mainInstance;
    }
    
    public void onMeasure(int widthSpec, int heightSpec){
        // Landscape takes 0.796875 of the screen width, e.g. 1280 pixels become 1020, with full
        // height; a square or portrait screen takes the else branch and shrinks the height
        // instead.
        if(office.resources.getDisplayMetrics().widthPixels > office.resources.getDisplayMetrics().heightPixels){
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int)(office.resources.getDisplayMetrics().widthPixels
                            * 0.796875f), MeasureSpec.EXACTLY)//width -> 51 / 64
                    , MeasureSpec.makeMeasureSpec(office.resources.getDisplayMetrics().heightPixels,
                            MeasureSpec.EXACTLY));
            // Setting the same size again makes it the measured result no matter what the
            // superclass computed.
            setMeasuredDimension((int)(office.resources.getDisplayMetrics().widthPixels * 0.796875f),
                    office.resources.getDisplayMetrics().heightPixels);
        }else{
            super.onMeasure(MeasureSpec.makeMeasureSpec(office.resources.getDisplayMetrics().widthPixels,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(office.resources.getDisplayMetrics().heightPixels 
                            * 0.796875f), MeasureSpec.EXACTLY));
            setMeasuredDimension(office.resources.getDisplayMetrics().widthPixels,
                    (int)(office.resources.getDisplayMetrics().heightPixels * 0.796875f));
        }
    }
}
