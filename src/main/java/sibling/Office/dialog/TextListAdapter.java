/*
 * Adapts a list of display strings to a list view, with each row a prebuilt TextView. A separate
 * values array holds the string that itemText returns for each row. It also computes a listWidth
 * from the screen for callers to use.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;

public class TextListAdapter extends BaseAdapter {
	private TextView[] textViews;
	private String[] values;
	
	public TextListAdapter(Context context, String[] items, String[] values) {
		this.textViews = new TextView[items.length];
		this.values = values;
		// Even rows get a blue-green fill at alpha 175 of 255. Odd rows use alpha 0, so whatever
		// is behind shows through.
		int color1 = Color.argb(175, 0, 143, 179);
		int color2 =  Color.argb(0, 0, 57, 57);
				
		for (int i = 0; i < textViews.length; i++) {
			this.textViews[i] = new TextView(context);
			this.textViews[i].setText(items[i]);
			this.textViews[i].setTextColor(Color.WHITE);
			this.textViews[i].setPadding(5, 5, 5, 5);		
			if (i % 2 == 0) {
				this.textViews[i].setBackgroundColor(color1);
			} else {
				this.textViews[i].setBackgroundColor(color2);
			}
		}
		
		// listWidth is the shorter screen side less 20: on an 800 by 480 screen that is 460.
		this.listWidth = context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels ? 
				context.getResources().getDisplayMetrics().heightPixels - 20: context.getResources().getDisplayMetrics().widthPixels - 20;
	}
	
	public float listWidth;
		
	public String itemText(int index) {
		// Reads from values, not from the shown text, so the result can differ from getItem for
		// the same index.
		return this.values[index];
	}
	
	public void clear(){
		// The adapter must not be queried after clear, because getCount would hit a null array.
		this.textViews = null;
		this.values = null;
	}

	@Override
	public int getCount() {
		return textViews.length;
	}

	@Override
	public Object getItem(int position) {
		return textViews[position].getText().toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {
		try{
			return this.textViews[id];
		}catch(Throwable t){
			return (convertView != null) ? convertView :new View(MainOffice.instance);
		}
	}
}
