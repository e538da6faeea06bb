/*
 * A grid preset as a 130-pixel-wide, full-height column with no scroll bar, a 25-pixel vertical
 * fading edge and the selector drawn over its items.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;

import sibling.Office.pro.R;

public class FadingGridView extends GridView{
	
	public FadingGridView(Context context){
		super(context);
		
		setStaticTransformationsEnabled(true);
		setLayoutParams(new AbsListView.LayoutParams(130, LayoutParams.FILL_PARENT));
		setPadding(0, 0, 0, 0);
		setVerticalScrollBarEnabled(false);		
		setSelector(R.raw.gvselect);
		setFadingEdgeLength(25);
		setVerticalFadingEdgeEnabled(true);
		setDrawSelectorOnTop(true);
	}	 
	
	public void releaseCache(){
		destroyDrawingCache();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		try{
			super.onTouchEvent(event);
		}catch(Throwable t){
		}
		return true;
	}
}
