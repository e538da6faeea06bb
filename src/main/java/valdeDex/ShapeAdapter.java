/*
 * Builds every cell of the shape picker grid once, at construction, and hands the same views to
 * the grid for its whole life. Four parallel lists share one index per cell: the view, the filled
 * path, the outline path and the byte code reported on selection. Each cell view draws itself by
 * finding its own index in views and reading the two paths at that index with the shared paints.
 * Blank cells hold a plain View, null paths and code 0, and pad each group so the next one starts
 * a new row of the dialog's four-column grid. release() drops the lists and paints when the dialog
 * stops.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import sibling.Office.pro.MainOffice;

public class ShapeAdapter extends BaseAdapter {
	
    private Context context;
    /**
     * Cell views in grid order; getView returns these instances directly, and each cell view finds
     * its own paths by its position in this list.
     */
    ArrayList views;
    /**
     * Fill paths by cell index, null for blank cells.
     */
    ArrayList paths;
    /**
     * Outline paths, kept at the same indexes as paths.
     */
    ArrayList strokePaths;
	/**
	 * A quarter of the width passed in, truncated: a width of 400 gives 100, and 402 gives 100
	 * too.
	 */
	int cellSize;
	/**
	 * Byte code per cell, boxed as Byte; 0 marks a blank cell.
	 */
	private ArrayList codes;
	/**
	 * Shared by every cell: the blue body of each shape.
	 */
	Paint fillPaint;
	/**
	 * Shared yellow 2-pixel outline with round joins, drawn over the fill.
	 */
	Paint strokePaint;
	
    public ShapeAdapter(Context context, int width) {
    	this.context = context;
    	views = new ArrayList();
    	paths = new ArrayList();
    	cellSize = (int) (width / 4.0f);
		codes = new ArrayList();
		fillPaint = new Paint();
		strokePaint = new Paint();
		strokePaths = new ArrayList();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.BLUE);
		fillPaint.setStyle(Style.FILL_AND_STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.YELLOW);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(2);
		strokePaint.setStrokeJoin(Join.ROUND);
		// buildCells reads cellSize, so it has to run after that field is set.
		buildCells();
    }
    
    private void buildCells() {
    	// Every shape is built into one box 10 smaller than a cell, 90 by 90 when cellSize is 100;
    	// the cell views scale this fixed geometry when they draw.
    	RectF rec = new RectF(0, 0, cellSize-10, cellSize-10);
		// Each block adds exactly one entry per cell to each of the four lists, which keeps the
		// shared index aligned; the numeric arguments to the geometry calls differ from block to
		// block and are passed as written.
		for (byte c = 1; c < 4; c++) {
			Path path = new Path();
			Path stroke = new Path();
			PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 10, 10, 0, c);
			codes.add(c);
			paths.add(path);
			strokePaths.add(stroke);
			View view = new ShapeCellViewOffset5(this, context);
			// The minimum size uses the same buttonScale/50 factor the cell views apply to the
			// canvas: cellSize 100 with buttonScale 75 gives 150 pixels.
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		Path path = new Path();
		Path stroke = new Path();
		PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 90, 180, 0, (byte)4);
		codes.add((byte)4);
		paths.add(path);
		strokePaths.add(stroke);
		View view = new ShapeOutlineView(this, context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		path = new Path();
		stroke = new Path();
		PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 0, 0, 0, (byte) 5);
		codes.add((byte) 5);
		paths.add(path);
		strokePaths.add(stroke);
		view = new ShapeFillView(this, context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		path = new Path();
		stroke = new Path();
		PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 0, 0, 0, (byte) 6);
		codes.add((byte) 6);
		paths.add(path);
		strokePaths.add(stroke);
		view = new ShapeStrokeView(this, context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		// Sixteen cells with codes 40 to 55, bringing the count from 6 to 22.
		for (byte c = 40; c < 56; c++) {
			path = new Path();
			stroke = new Path();
			PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 20, 0, 0, c);
			codes.add(c);
			paths.add(path);
			strokePaths.add(stroke);
			view = new ShapeGlyphView(this, context);
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		// Two blank cells take the count from 22 to 24 and complete the sixth row of four. Their
		// null paths are added after both views, so the four lists line up again only when this
		// block ends.
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		paths.add(null);
		strokePaths.add(null);
		paths.add(null);
		strokePaths.add(null);
		// Nine cells with codes 30 to 38, reaching 33.
		for (byte c = 30; c < 39; c++) {
			path = new Path();
			stroke = new Path();
			PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 0, 0, 10, c);
			codes.add(c);
			paths.add(path);
			strokePaths.add(stroke);
			view = new ShapeMarkView(this, context);
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		// Three blank cells pad 33 to 36, nine full rows.
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		paths.add(null);
		strokePaths.add(null);
		paths.add(null);
		strokePaths.add(null);
		paths.add(null);
		strokePaths.add(null);
		// Twenty cells with codes 7 to 26; here the code is stored before the path is built, which
		// leaves the index order unchanged.
		for (byte c = 7; c < 27; c++) {
			path = new Path();
			stroke = new Path();
			codes.add(c);
			if (c == 19) {
				PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 0, 0, 0, c);
			} else {
				PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 0, 0, 0, c);
			}
			paths.add(path);
			strokePaths.add(stroke);
			view = new ShapeBadgeView(this, context);
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		// Four cells with codes 67 to 70, then codes 71 and 72 below, bringing the count from 56
		// to 62.
		for (byte c = 67; c < 71; c++) {
			path = new Path();
			stroke = new Path();
			PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 0, -5, 5, c);
			codes.add(c);
			paths.add(path);
			strokePaths.add(stroke);
			view = new ShapeIconView(this, context);
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		for (byte c = 71; c < 73; c++) {
			path = new Path();
			stroke = new Path();
			PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 5, 10, 5, c);
			codes.add(c);
			paths.add(path);
			strokePaths.add(stroke);
			view = new ShapeLabelView(this, context);
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		// Two blank cells pad 62 to 64.
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		paths.add(null);
		strokePaths.add(null);
		paths.add(null);
		strokePaths.add(null);
		// Codes 73 to 75 take the count from 64 to 67.
		for (byte c = 73; c < 76; c++) {
			path = new Path();
			stroke = new Path();
			PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 10, 10, 0, c);
			codes.add(c);
			paths.add(path);
			strokePaths.add(stroke);
			view = new ShapeCellView(this, context);
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		path = new Path();
		stroke = new Path();
		// One blank cell pads 67 to 68.
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		paths.add(null);
		strokePaths.add(null);
		// Twenty-one cells with codes 80 to 100, reaching 89; code 88 is built by
		// PresetShapeGeometry, and every other code by PresetShapeGeometry2.
		for (byte c = 80; c < 101; c++) {
			path = new Path();
			stroke = new Path();
			codes.add(c);
			if (c == 88) {
				PresetShapeGeometry.addShapePath(rec, path, stroke, 2, 10, 10, 10, c);
			} else {
				PresetShapeGeometry2.buildPresetPath(rec, path, stroke, 2, 10, 10, 10, c);
			}
			paths.add(path);
			strokePaths.add(stroke);
			view = new ShapeCellViewB(this, context);
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		// Three blank cells pad 89 to 92.
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		paths.add(null);
		strokePaths.add(null);
		paths.add(null);
		strokePaths.add(null);
		paths.add(null);
		strokePaths.add(null);
		// Code 102 is skipped without leaving a cell, so this loop adds nine cells, 92 to 101.
		for (byte c = 101; c < 111; c++) {
			if (c != 102) {
				path = new Path();
				stroke = new Path();
				PresetShapeGeometry2.buildPresetPath(rec, path, stroke, 2, 0, 0, 0, c);
				codes.add(c);
				paths.add(path);
				strokePaths.add(stroke);
				view = new ShapeCellViewC(this, context);
				view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
				view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
				views.add(view);
			}
		}
		// Three blank cells pad 101 to 104.
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		view = new View(context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		codes.add((byte) 0);
		paths.add(null);
		strokePaths.add(null);
		paths.add(null);
		strokePaths.add(null);
		paths.add(null);
		strokePaths.add(null);
		// A byte cannot pass 127, so c++ after 127 wraps to -128. The c > 0 test ends the loop
		// after codes 120 to 127; without it the loop would never end.
		for (byte c = 120; c <= 127 && c > 0; c++) {
			path = new Path();
			stroke = new Path();
			PresetShapeGeometry2.buildPresetPath(rec, path, stroke, 2, 0, 0, 0, c);
			codes.add(c);
			paths.add(path);
			strokePaths.add(stroke);
			view = new ShapeCellViewD(this, context);
			view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
			views.add(view);
		}
		path = new Path();
		stroke = new Path();
		// (byte) 0x80 is -128 and (byte) 0x81 below is -127. These two cells end the grid at 114
		// cells.
		PresetShapeGeometry2.buildPresetPath(rec, path, stroke, 2, 0, 0, 0, (byte) 0x80);
		codes.add((byte) 0x80);
		paths.add(path);
		strokePaths.add(stroke);
		view = new ShapeCellViewE(this, context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
		path = new Path();
		stroke = new Path();
		PresetShapeGeometry2.buildPresetPath(rec, path, stroke, 2, 0, 0, 0, (byte) 0x81);
		codes.add((byte) 0x81);
		paths.add(path);
		strokePaths.add(stroke);
		view = new ShapePathView(this, context);
		view.setMinimumHeight((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		view.setMinimumWidth((int)(cellSize * MainOffice.instance.buttonScale / 50.0f));
		views.add(view);
    }
    
    /**
     * Unboxes the Byte stored for that cell; an index outside 0 to 113 throws from the list.
     */
    public byte getCode(int index) {
    	return (Byte) codes.get(index);
    }
    
    public SelectableShape getShapeItem(int position) {
        return null;
    }
    
    @Override
    public int getCount() {
        // Returns 0 once release() has set views to null, so the grid then sees no cells.
        return views == null ? 0 : views.size();
    }

    @Override
    public Object getItem(int position) {
    	return getShapeItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and ItemClickHandler uses that id to look up the code.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Returns the prebuilt view for the position and ignores convertView, so each cell keeps a
    	// single view and its index in views stays fixed.
    	return (View) views.get(position);
    }
    
    /**
     * Called from the dialog's releaseResources. It drops references to the views, paths, paints
     * and context; codes is left as it is.
     */
    public void release() {
    	views = null;
    	strokePaths = null;
    	paths = null;
    	strokePaint = null;
    	fillPaint = null;
		context = null;
    }
    
}
