/*
 * Supplies one SlideThumbView per page to the thumbnail grid. It computes the thumbnail size and
 * the canvas scale once, from the current slide's aspect ratio and PptView's size unit, and each
 * view reads them while drawing.
 */
package valdeDex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SlideThumbAdapter extends BaseAdapter {
	private Context context;
	float scale;
	int thumbWidth;
	int thumbHeight;
	/**
	 * Scratch slot that each SlideThumbView sets while it draws; all views of this adapter share
	 * it.
	 */
	Slide2 currentSlide;

	public SlideThumbAdapter(Context c) {
		context = c;
		// Example: a 720×405 slide gives an aspect of about 1.778; with size 40 the thumbnail is
		// 213×120, and scale becomes 213.3 / 720 ≈ 0.296, which equals thumbHeight / slideHeight.
		scale = SlideView.current.slideWidth / (float) SlideView.current.slideHeight;
		thumbWidth = (int) (PptView.instance.size * 3 * scale);
		thumbHeight = PptView.instance.size * 3;

		scale = PptView.instance.size * 3 * scale / SlideView.current.slideWidth;
	}
	
	public void release(){
		context = null;
		currentSlide = null;
		System.gc();
	}

	public int getCount() {
		return PptView.instance.pages.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/** Returns a new thumbnail view for the slide at the given position. */
	public View getView(int position, View convertView, ViewGroup parent)	{
		return new SlideThumbView(this, context, position);
	}
}
