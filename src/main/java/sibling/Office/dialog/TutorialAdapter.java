/*
 * Supplies five tutorial images to a list view. Each bitmap is decoded once in the constructor,
 * and the same ImageView is returned for each position. releaseImages frees them and ends the
 * adapter's use.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import sibling.Office.pro.R;

public class TutorialAdapter extends BaseAdapter {
	private Integer[] icons = {R.raw.tutword, R.raw.tutxcel, R.raw.tutppt, R.raw.tutpainter, R.raw.tutxcsv};
	private ImageView[] views;

	public TutorialAdapter(Context context) {
		this.views = new ImageView[icons.length];
		for (int i = 0; i < views.length; i++) {
			this.views[i] = new ImageView(context);
			this.views[i].setImageBitmap(BitmapFactory.decodeResource(context.getResources(), icons[i]));
			this.views[i].setLayoutParams(new AbsListView.LayoutParams(130, 130));
			this.views[i].setPadding(12, 10, 12, 0);
			BitmapDrawable bd = (BitmapDrawable) this.views[i].getDrawable();
			bd.setAntiAlias(true);
		}
	}
	
	public void releaseImages(){
		// Each view is cleared in its own try block, so a failure on one view does not stop the
		// rest.
		for (int i=0; i<this.views.length; i++){
			try{
				this.views[i].destroyDrawingCache();
				this.views[i].setBackgroundDrawable(null);
				this.views[i].setBackgroundResource(0);
				this.views[i].setImageBitmap(null);
			}catch(Throwable t){
			}
		}
		// With icons null, getCount would fail, so the adapter must not be used after this call.
		this.views = null;
		this.icons = null;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {
		// convertView is ignored: each position always gets its own prebuilt view, and an id
		// outside 0 to 4 throws.
		return views[id];
	}
}
