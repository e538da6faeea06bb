/*
 * Supplies four fixed icon images to a grid view. Each ImageView is built once in the constructor,
 * square at buttonScale pixels and scaled to fit inside its bounds. getView returns the prebuilt
 * view for a position and ignores convertView.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ImageIconAdapter extends BaseAdapter
{
    private Integer[] iconIds = {
    		R.raw.open,
    		R.raw.saveas,
    		R.raw.save,
    		R.raw.exit
    };
    private ImageView[] iconViews = new ImageView[iconIds.length]; 

    public ImageIconAdapter(Context context)
    {
        for(int i = 0; i < iconIds.length; i++)
        {
        	iconViews[i] = new ImageView(context);
        	iconViews[i].setImageResource(iconIds[i]);
        	iconViews[i].setAdjustViewBounds(true);
        	iconViews[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        	iconViews[i].setLayoutParams(new AbsListView.LayoutParams(
        			(int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
        }
    }

    public int getCount()
    {
        return iconIds.length;
    }

    public Object getItem(int position)
    {
        return position;
    }

    /**
     * Ids equal positions, so a click listener reading the id gets the icon's index, from 0 for
     * the first icon to 3 for the last.
     */
    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        return iconViews[position];
    }
}
