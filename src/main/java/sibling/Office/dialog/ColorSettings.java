/*
 * Grid adapter that supplies colour swatches: nine fixed preset colours, plus a tenth
 * custom-colour entry when the constructor flag is set. getView builds a new view on every call
 * and never reuses convertView. Preset cells get a rounded PaintDrawable, and the optional last
 * cell gets an ExtraSwatchView. After release drops the colour array, getCount and getItem both
 * return 0 through their catch blocks.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ColorSettings extends BaseAdapter{
/**
 * Shared with ExtraSwatchView, which recolours it before drawing each quarter.
 */
Paint paint;

/**
 * Swatch height in pixels; each cell's width is three fifths of it, so a size of 50 gives cells 30
 * wide.
 */
final float swatchSize;
private Integer[] colors;
private Context context;
private boolean hasExtra;
private PaintDrawable swatch;
public ColorSettings(Context context, int swatch, boolean hasCustom){
	this.context=context;
	swatchSize=swatch;
	paint=new Paint();
	paint.setStyle(Paint.Style.FILL);
	hasExtra=hasCustom;
	if(hasExtra){
		colors=new Integer[10];
		colors[0]=Color.BLACK;
		colors[1]=Color.WHITE;
		colors[2]=Color.BLUE;
		colors[3]=Color.RED;
		colors[4]=Color.YELLOW;
		colors[5]=Color.GREEN;
		colors[6]=Color.GRAY;
		colors[7]=Color.CYAN;
		colors[8]=Color.MAGENTA;
		// last slot is drawn as the multi-colour custom swatch
		colors[9]=1;
	}
	else{
		colors=new Integer[9];
		colors[0]=Color.BLACK;
		colors[1]=Color.WHITE;
		colors[2]=Color.BLUE;
		colors[3]=Color.RED;
		colors[4]=Color.YELLOW;
		colors[5]=Color.GREEN;
		colors[6]=Color.GRAY;
		colors[7]=Color.CYAN;
		colors[8]=Color.MAGENTA;
	}
}

public void release(){
	colors=null;
	context=null;
	swatch=null;
}
@Override
public int getCount() {
	try{
		return colors.length;
	}
	catch(Throwable err){
		return 0;
	}
}

@Override
public Object getItem(int position) {
	try{
		return colors[position];
	}
	catch(Throwable err){
		return 0;
	}
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	// Only the last position takes the custom path, and only when the extra slot exists.
	if(hasExtra&&colors.length-1==position){
		ExtraSwatchView tv=new ExtraSwatchView(this,context);
		tv.setBackgroundColor(colors[colors.length-1]);
		tv.setMinimumHeight((int)swatchSize);
		tv.setMinimumWidth((int)(swatchSize/5*3));
		return tv;
	}
	else{
		View tv = new View(context);
		tv.setMinimumHeight((int)swatchSize);
		tv.setMinimumWidth((int)(swatchSize/5*3));
		swatch=new PaintDrawable(Color.BLUE);
		swatch.getPaint().setAntiAlias(true);
		swatch.getPaint().setStyle(Paint.Style.FILL);
		swatch.getPaint().setColor(colors[position]);
		swatch.setCornerRadius(15f);
		tv.setBackgroundDrawable(swatch);
		return tv;
	}
}

}
