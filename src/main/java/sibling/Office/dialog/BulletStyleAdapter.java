/*
 * Supplies a grid of eight fixed list-style icons in which each item and id is just its position,
 * so the caller maps the chosen index to a format. Views are recycled: a new ImageView is built
 * and sized to buttonScale only when none is offered, and every call then sets the icon for that
 * position.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

/** This class creates a grid adapter to pick a bullet format. */
public class BulletStyleAdapter extends BaseAdapter {
    private Integer[] icons = {R.raw.numlist, R.raw.bullets, R.raw.seqlist,
        R.raw.abclist, R.raw.abcllist, R.raw.romalist, 
        R.raw.romallist, R.raw.cancellist};
        
    private Context context;
    
    public BulletStyleAdapter(Context c) {
    	context = c;
    }
    
    /**
     * Drops the icon array and context that getCount and getView need, so call it only once the
     * grid no longer uses this adapter.
     */
    public void clearReferences() {
		icons = null;
		context = null;
	}
    
    public int getCount() {
    	return icons.length;
    }
    
    public Object getItem(int pos) {
        return pos;
    }
    
    public long getItemId(int pos) {
        return pos;
    }
    
    public View getView(int pos, View convert, ViewGroup group) {
    	// Size limits are applied only to new thumbs, and a recycled view keeps those from its
    	// creation; with buttonScale 100 every thumb is fixed at 100 by 100 px, with FIT_XY
    	// stretching the icon.
    	if (convert == null) {
            ImageView thumb = new ImageView(context);
            // Set some parameters for the thumb
            thumb.setImageResource(icons[pos]);
            thumb.setAdjustViewBounds(true);
            thumb.setScaleType(ImageView.ScaleType.FIT_XY);
            thumb.setMaxHeight((int)MainOffice.instance.buttonScale);
            thumb.setMinimumHeight((int)MainOffice.instance.buttonScale);
            thumb.setMaxWidth((int)MainOffice.instance.buttonScale);
            thumb.setMinimumWidth((int)MainOffice.instance.buttonScale);
            convert = thumb;
        }
        ((ImageView) convert).setImageResource(icons[pos]);
    	
    
		return convert;
	}
}
