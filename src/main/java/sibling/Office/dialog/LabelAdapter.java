/*
 * List adapter that builds one white, single-line TextView per label up front, each starting with
 * a scaled icon drawn as an image span, and returns those same views from getView. Sizes follow
 * the app's button scale against a base of 50. After clear, the adapter reports no items and
 * getLabel returns an empty string.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;

public class LabelAdapter extends BaseAdapter
{
    private String[] labels;
    private TextView[] labelViews;
    
    /**
     * icons must have at least as many entries as labels, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public LabelAdapter(Context plContext,String[] labels,int[] icons,int iconWidth)
    {
        this.labels = labels;
        labelViews = new TextView[labels.length];
        
        for(int i=0;i<labels.length;i++)
        {
        	labelViews[i] = new TextView(plContext);

        	// The minimum height equals buttonScale and the minimum width is twice that; with
        	// buttonScale 50 this gives 50 by 100 px.
        	labelViews[i].setMinimumHeight((int)(MainOffice.instance.buttonScale * 50 / 50));
            labelViews[i].setMinimumWidth((int)(MainOffice.instance.buttonScale * 100 / 50));

            labelViews[i].setSingleLine();
            labelViews[i].setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The leading space is the character that the icon span over 0..1 replaces, so the
            // label text begins right after the icon.
            ssb.append(" " + labels[i]);
            
            Bitmap src=BitmapFactory.decodeResource(plContext.getResources(), icons[i]);
            // The icon is scaled to a square of buttonScale pixels on each side.
            Bitmap newSrc=Bitmap.createScaledBitmap(src, (int)MainOffice.instance.buttonScale , (int)MainOffice.instance.buttonScale , true);
            
            ssb.setSpan(new ImageSpan(MainOffice.instance, newSrc), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // createScaledBitmap can return the source itself when the size already matches; only
            // a separate source is recycled, because the scaled bitmap is still held by the span.
            if(src!=newSrc)
	            try
	            {
	            	src.recycle();
	            }
	            catch(Throwable e)
	            {}
            
            labelViews[i].setText(ssb);
            labelViews[i].setTextColor(Color.WHITE);
            labelViews[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // The default text size is scaled by buttonScale/50, for example 1.5 times at
            // buttonScale 75.
            labelViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,labelViews[i].getTextSize() * MainOffice.instance.buttonScale / 50);
        }
    }
    
    public String getLabel(int pnId)
    {
        // While labels are set, pnId must be a valid index, or an ArrayIndexOutOfBoundsException
        // is thrown.
        return (labels != null) ? labels[pnId] : "";
    }
    
    public void clear()
    {
    	labels = null;
    	labelViews = null;
    }

    @Override
    public int getCount()
    {
        return (labels != null) ? labels.length : 0;
    }

    @Override
    public Object getItem(int pnId)
    {
        return getLabel(pnId);
    }

    @Override
    public long getItemId(int pnId)
    {
        return pnId;
    }

    @Override
    public View getView(int pnId, View poView, ViewGroup poGroup)
    {
        // The prebuilt view for the position is returned, and any recycled view passed in is
        // ignored.
        return labelViews[pnId];
    }
}
