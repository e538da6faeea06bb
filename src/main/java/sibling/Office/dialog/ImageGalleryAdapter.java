/*
 * Serves a fixed set of four icon images to a list view. Every ImageView is built once in the
 * constructor, and the same instance is handed back for its position each time.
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

public class ImageGalleryAdapter extends BaseAdapter {
	private Integer[] icons = {R.raw.help, R.raw.feedback, R.raw.emailmenu, R.raw.addusernotifylist};
	private ImageView[] images;

	public ImageGalleryAdapter(Context context) {
		this.images = new ImageView[icons.length];
		// Each icon is decoded here, so the adapter holds all four bitmaps for as long as it
		// lives.
		for (int i = 0; i < images.length; i++) {
			this.images[i] = new ImageView(context);
			this.images[i].setImageBitmap(BitmapFactory.decodeResource(context.getResources(), icons[i]));
			this.images[i].setLayoutParams(new AbsListView.LayoutParams(130, 130));
			this.images[i].setPadding(12, 10, 12, 0);
			// setImageBitmap wraps the bitmap in a BitmapDrawable, which is what makes this cast
			// hold.
			BitmapDrawable bd = (BitmapDrawable) this.images[i].getDrawable();
			bd.setAntiAlias(true);
		}
		// The third icon, index 2, drops the top padding of 10 that the loop gave it.
		this.images[2].setPadding(12, 0, 12, 0);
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
		return this.images[id];
	}
}
