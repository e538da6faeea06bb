/*
 * Adapter that turns a string array into white, left-aligned TextViews sized by buttonScale, for
 * the preset list grid. It also offers lookups by text, removal by position, and rough size
 * estimates. The size estimates build the first row's view to borrow its text paint. release drops
 * the array, after which getCount reports 0.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;

public class StringListAdapter extends BaseAdapter 
{
	/**
	 * The view most recently built by getView. The measuring methods call getView(0) and then read
	 * its paint.
	 */
	private TextView labelView;
	private String[] items;
	private Context context;
	public StringListAdapter(Context context, String[] list)
	{ 
		this.items= list;
		this.context=context;
	}
	/**
	 * Estimates the list height as two text heights per row. For example, 5 rows with 20 px text
	 * give 200. Any failure, such as an empty list, falls back to 350.
	 */
	public int getListHeight()
	{
		int height=350;
		try
		{
			this.getView(0, null, null);
			height=(int) (getCount() * this.labelView.getPaint().getTextSize() * 2);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return height;
	}

	/**
	 * Linear search for an exact match. A missing text returns 0, so it cannot be told apart from
	 * a match on the first row.
	 */
	public int indexOf(String text)
	{
		int index = 0;
		for(int i=0; i< items.length ; i++)
		{
			if(items[i].equals(text))
				return i;
		}
		return index;
	}
	public String getItemText(int index) 
	{
		return items!=null ? items[index] : "";
	}

	/**
	 * The earliest string wins ties. An empty list returns 0.
	 */
	public int findLongestIndex() 
	{
		int longest = 0, indx = 0;
		for(int i=0; i<this.items.length; i++)
		{
			if(this.items[i].length()>longest)
			{
				longest = this.items[i].length();
				indx = i;
			}
		}
		return indx;
	}

	/**
	 * Measures the string with the row paint and adds half again. A 100 px bound gives 150, and a
	 * failure gives 250.
	 */
	public int measureTextWidth(String string2)
	{
		int width=250;
		try
		{
			Rect rect = new Rect();
			this.getView(0, null, null);
			this.labelView.getPaint().getTextBounds(string2, 0, string2.length(), rect);
			width = (int) ((Math.abs(rect.right - rect.left)) * 1.5f) ;
		}
		catch(Throwable e){};
		return width;
	}
	/**
	 * Builds a copy of the array one shorter, leaving out position i, then refreshes the grid. i
	 * must be a valid position, or the copy loops fail. The short counters limit lists to 32767
	 * rows.
	 */
	public void removeItem(int i)
	{
		String[] items2=new String[this.items.length - 1];
		for(short q=0; q<i; q++)
			items2[q] = this.items[q];
		for(short q=(short) (i + 1); q<this.items.length ; q++)
			items2[q-1] = this.items[q];
		this.items = items2;
		this.notifyDataSetChanged();
	}

	public void release() 
	{
		items = null;
		context = null;
		labelView = null;
	}
	@Override
	public int getCount() 
	{
		return items!=null ? items.length : 0;
	}
	@Override
	public Object getItem(int id) 
	{
		return this.getItemText(id);
	}
	@Override
	public long getItemId(int id) 
	{
		return id;
	}
	/**
	 * Always builds a fresh view and ignores the recycled one. It replaces labelView each time,
	 * which the measuring methods rely on.
	 */
	@Override
	public View getView(int id, View arg1, ViewGroup arg2) 
	{
		labelView = new TextView(context);
		this.labelView.setMinimumHeight((int) MainOffice.instance.buttonScale);
		this.labelView.setMinimumWidth((int) (MainOffice.instance.buttonScale * 2));
		this.labelView.setPadding(20, 0, 0, 0);
		this.labelView.setText(this.items[id]);
		this.labelView.setTextColor(Color.WHITE);
		this.labelView.setGravity(Gravity.LEFT);
		// Scaled by buttonScale/50 in raw pixels, like the dialogs' text.
		this.labelView.setTextSize(0, labelView.getTextSize() * MainOffice.instance.buttonScale / 50f);
		return labelView;
	}
}
