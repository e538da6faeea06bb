/*
 * Builds a fixed set of eight icon views for a gallery, each a LabelView with an icon bitmap, a
 * fixed background colour and a label text, all sized from a scale factor of the screen's longer
 * side over 1280. Labels and their centring offsets are kept in hashtables keyed by the view, and
 * getView hands back the prebuilt view for a position instead of creating one. release drops the
 * views, the icon list, the context and the paint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.Hashtable;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class GalleryAdapter extends BaseAdapter {

	private Context context;

	ImageView[] items;
	/**
	 * Both tables are keyed by the item view: labels maps it to its label text, labelOffsets to
	 * the x offset that centres that text in the item width.
	 */
	Hashtable labelOffsets, labels;
	TextPaint textPaint;
	float itemSpacing;

	/**
	 * Position i uses iconIds[i] and labelTexts[i], so both arrays must keep the same length and
	 * order.
	 */
	private Integer[] iconIds = { R.raw.extras, R.raw.tutorial,
			R.raw.mainmenucloud, R.raw.xcsv, R.raw.xcel, R.raw.word,
			R.raw.powerpoint, R.raw.paint };

	public GalleryAdapter(Context context) {
		this.context = context;
		items = new ImageView[iconIds.length];
		float scale;
		// The longer screen side over 1280: on a 1920 by 1080 screen the scale is 1.5, giving
		// items of 195 by 202 pixels and a text size of 49.5.
		if (context.getResources().getDisplayMetrics().widthPixels > context
				.getResources().getDisplayMetrics().heightPixels)
			scale = (float) context.getResources().getDisplayMetrics().widthPixels / 1280;
		else
			scale = (float) context.getResources().getDisplayMetrics().heightPixels / 1280;
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(33 * scale);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"Gabriola.ttf"));
		labels = new Hashtable();
		labelOffsets = new Hashtable();
		String[] labelTexts = { "Extras", "Tutorials", "Cloud Files",
				"CSV Editor", "Excel", "Word", "PowerPoint", "Painter" };
		Rect r = new Rect();
		for (int i = 0; i < items.length; i++) {
			textPaint.getTextBounds(labelTexts[i], 0, labelTexts[i].length(), r);
			items[i] = new LabelView(this, this.context);
			labels.put(items[i], labelTexts[i]);
			// Offset = (item width - text width) / 2; a 195-pixel item with a 95-pixel-wide label
			// gives 50.
			labelOffsets.put(items[i], ((int) (130 * scale) - r.width()) / 2);
			items[i].setBackgroundColor(Color.rgb(0, 143, 179));
			items[i].setLayoutParams(new Gallery.LayoutParams((int) (130 * scale),
					(int) (135 * scale)));
			items[i].setImageBitmap(BitmapFactory.decodeResource(this.context
					.getResources(), iconIds[i]));
			items[i].setPadding((int) (15 * scale), (int) (10 * scale),
					(int) (15 * scale), (int) (40 * scale));
			// Set on every pass to the same value, 126 * scale.
			itemSpacing = 115 * scale + 11 * scale;
			((BitmapDrawable) items[i].getDrawable()).setAntiAlias(true);
		}
	}

	public int indexOf(View child) {
		for (int i = 0; i < items.length; i++)
			if (items[i] == child)
				return i;
		// A view that is not in the array falls back to 0, the same as the first item.
		return 0;
	}

	public void release() {
		for (int i = 0; i < items.length; i++) {
			try {
				items[i].destroyDrawingCache();
				items[i].setBackgroundDrawable(null);
				items[i].setBackgroundResource(0);
				items[i].setImageBitmap(null);
			} catch (Throwable e) {
			}
		}
		// getCount reads iconIds, so release should only follow once the gallery no longer asks
		// for items.
		items = null;
		iconIds = null;
		context = null;
		textPaint = null;
	}

	public int getCount() {
		return this.iconIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Any failure, such as a position out of range or a released array, falls back to the
			// recycled view or, if there is none, to a blank view.
			convertView = items[position];
		} catch (Throwable t) {
			if (convertView == null) {
				convertView = new View(MainOffice.instance);
			}
		}
		return convertView;
	}

}
