/*
 * All twelve paints and views are built up front, so getView ignores convertView and returns the
 * same cell every time. The cells draw with this adapter's path and paints. release empties both
 * lists and nulls the path, after which getCount is zero.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The brush styles 0 to 11 of the brush picker, one cell each. Every cell draws a sample with the
 * paint PathBrushTool gives its style: style 11, the straight-line brush, as a line
 * (RulerTickView), the others along the shared sample path (PathView). An item's id is its style.
 */
class StrokeStyleAdapter extends BaseAdapter {
	private static final int STYLE_COUNT = 12;
	Path path;
	ArrayList<Paint> paints;
	ArrayList<View> views;

	/**
	 * size is the picker width; the grid has three columns.
	 */
	StrokeStyleAdapter(Context context, int size) {
		// For example, size 300 gives 100 px cells and a 90 px span for the sample curve.
		int cell = size / 3;
		// PathView draws 5 px in from the cell's corner.
		float span = cell - 10;
		path = new Path();
		// With span 90 the curve runs from (0, 67.5) to (90, 22.5), and its control points sit at
		// one third and two thirds across, at the top and bottom edges.
		path.moveTo(0, span * 3 / 4);
		path.cubicTo(span / 3, 0, span * 2 / 3, span, span, span / 4);
		paints = new ArrayList<Paint>();
		views = new ArrayList<View>();
		for (byte style = 0; style < STYLE_COUNT; style++) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			// Each style is applied at its own scale, so the position in paints equals the style
			// number.
			PathBrushTool.applyStyle(style, paint, (short) PathBrushTool.getStyleScale(style), null);
			paints.add(paint);
			View view = style == 11 ? new RulerTickView(this, context) : new PathView(this, context);
			view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
			views.add(view);
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, which itemAt turns back into a style.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position);
	}

	/**
	 * The brush style of the item with this id.
	 */
	byte itemAt(int id) {
		// Meant for ids 0 to 11; the cast keeps only the low byte of anything larger.
		return (byte) id;
	}

	void release() {
		views.clear();
		paints.clear();
		path = null;
	}
}
