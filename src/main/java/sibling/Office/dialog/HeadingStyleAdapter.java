/*
 * Supplies a grid of six fixed heading-style icons, with each item and id equal to its position so
 * the caller maps the chosen index to a format.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import sibling.Office.pro.R;

/** This class creates a grid adapter to pick a header format. */
public class HeadingStyleAdapter extends BaseAdapter {
    private Integer[] icons = {R.raw.numlisth, R.raw.abclisth, R.raw.abcllisth,
        R.raw.numlisthof, R.raw.abclisthof, R.raw.abcllisthof};		
    private Context context;
    
    public HeadingStyleAdapter(Context c) {
    	context = c;
    }
    
    /**
     * Drops the icon array and context that getCount and getView need, so call it only once the
     * grid is done with this adapter.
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
    
    /**
     * A new ImageView is built on every call and any recycled view is ignored; the icon is scaled
     * down to fit centered, with no size limits set here.
     */
    public View getView(int pos, View convert, ViewGroup group) {
            ImageView thumb = new ImageView(context);
            // Set some parameters for the thumb
            thumb.setImageResource(icons[pos]);
            thumb.setAdjustViewBounds(true);
            thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    
		return thumb;
	}
}
