/*
 * The constructor queries the media store once and keeps only content URIs, each with an empty
 * thumbnail slot. getView fills a slot the first time its cell is shown, then reuses it, while
 * getBitmap decodes afresh at a larger size on every call. clear recycles the cached thumbnails
 * and empties both lists, which leaves getCount at zero.
 */
package sibling.Office.dialog;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The pictures of the device gallery, newest first, for ItemPickerDialog. The grid shows small
 * thumbnails; getBitmap decodes the chosen picture at up to the screen's size.
 */
public class PickerAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * pictures and thumbnails are parallel lists, so thumbnail i belongs to picture i.
	 */
	private ArrayList<Uri> pictures = new ArrayList<Uri>();
	private ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();

	public PickerAdapter(Context context) {
		this.context = context;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			// A failed or missing query leaves the list empty instead of throwing.
			while (cursor != null && cursor.moveToNext()) {
				pictures.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
				thumbnails.add(null);
			}
		} catch (Throwable t) {
		}
		// Closed after the catch, so the cursor is released even when reading it failed.
		if (cursor != null)
			cursor.close();
	}

	/** Decodes the picture so that neither side is more than twice maxSide; null if it fails. */
	private Bitmap decode(int index, int maxSide) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the picture's dimensions.
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(pictures.get(index));
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			// The sample size doubles until both sides fit: for a 4000x3000 picture with maxSide
			// 65 the limit is 130, and size 32 gives 125x93.
			while (options.outWidth / options.inSampleSize > maxSide * 2 || options.outHeight / options.inSampleSize > maxSide * 2)
				options.inSampleSize *= 2;
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(pictures.get(index));
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Throwable t) {
			// Any failure gives null, which leaves the thumbnail slot empty, so the decode is
			// tried again the next time the cell is shown.
			return null;
		}
	}

	/** The picture at index, decoded anew for the caller. */
	public Bitmap getBitmap(int index) {
		// A 1080x1920 screen, for example, gives maxSide 960, so neither side goes above 1920.
		return decode(index, Math.max(context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels) / 2);
	}

	/** Recycles the thumbnails and forgets the pictures. */
	public void clear() {
		for (Bitmap bitmap : thumbnails)
			if (bitmap != null)
				bitmap.recycle();
		thumbnails.clear();
		pictures.clear();
	}

	@Override
	public int getCount() {
		return pictures.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused so scrolling does not allocate a new view for each cell.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// The 130 px cells match the thumbnail decode at 65, which keeps each side at or below
		// 130.
		image.setLayoutParams(new AbsListView.LayoutParams(130, 130));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setPadding(5, 5, 5, 5);
		if (thumbnails.get(position) == null)
			thumbnails.set(position, decode(position, 65));
		image.setImageBitmap(thumbnails.get(position));
		return image;
	}
}
