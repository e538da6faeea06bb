/*
 * Full-screen slide show player: a black layout holds a vertical scroller, a horizontal scroller
 * and a SlideCanvasLayout that draws the current page, and draw paints a two-row toolbar and an
 * optional pointer over them. Touches arrive directly or forwarded by those child views.
 * ACTION_DOWN hit-tests the toolbar, sets mode and swaps in a highlighted icon. ACTION_UP then
 * runs that action or restores the icon, or, with no mode and no pointer, advances a page.
 * refreshPage swaps the shared elements and currentSlide that the canvas layout draws, and release
 * frees the bitmaps and views.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class SlideShowView extends LinearLayout{
/**
 * Shapes of the shown page. refreshPage replaces this list, SlideCanvasLayout draws it, and the
 * touch handler offers touches only to its VideoShape entries.
 */
ArrayList elements;
/**
 * Background of the shown page, drawn before the shapes; SlideCanvasLayout paints white when it is
 * null.
 */
SlideElement currentSlide; 
private Bitmap stopIcon;
private Bitmap backIcon;
private Bitmap nextIcon;
private Bitmap pointerIcon;
/**
 * Non-null exactly while the on-screen pointer is shown; the scroll wrappers read it to decide
 * whether this view gets touches before they scroll.
 */
Bitmap pointerBitmap;
private Bitmap zoomInIcon;
private Bitmap zoomOutIcon;
private Bitmap toolbarIcon;
private HorizontalScrollView horizontalScroller;
private ScrollView verticalScroller;
protected LinearLayout contentLayout;
/**
 * Holds "/" plus the page count, so draw prints e.g. "3/12" by prefixing pageIndex.
 */
private String pageCountText;
private int iconSize;
/**
 * Starts at 1; nextPage and previousPage keep it between 1 and the page count.
 */
private int pageIndex;
private int screenHeight;
/**
 * Scale for the slide canvas and its measured size; 1 is unscaled, and setZoom changes it in 0.1
 * steps.
 */
protected float zoomScale;

private Paint paint;
private SelectableShape activeElement;


/**
 * Toolbar geometry in pixels, computed once in the constructor from the icon size: x of the second
 * to fifth columns and y of the two rows, reused as hit-test bounds.
 */
private short columnX;
private short thirdColumnX;
private short fourthColumnX;
private short fifthColumnX;
private short bottomRowY;
private short topRowY;
/**
 * Top-left corner where the pointer bitmap is drawn.
 */
private short pointerX;
private short pointerY;

ViewTransition listener;
private boolean toolbarOpen;

/**
 * Button or element pressed by the current ACTION_DOWN, kept until ACTION_UP acts on it and sets
 * modeNone again.
 */
private byte mode;
/**
 * These final fields with constant initializers are constant variables, which lets the switch
 * statements use them as case labels.
 */
private final byte modeNone=0;
private final byte modeStop=1;
private final byte modeNext=2;
private final byte modeBack=3;
private final byte modeElement=4;
private final byte modeZoomIn=5;
private final byte modeZoomOut=6;
private final byte modeToolbar=7;
private final byte modePointer=8;
private Context context;
/**
 * Only sets zoomScale; icons, geometry, child views and page state stay unset, so the toolbar and
 * touch code cannot run on an instance built this way.
 */
public 
SlideShowView(Context context) {
super(context);
zoomScale=1;
}
/**
 * Loads and scales every toolbar icon, computes the toolbar layout, builds the scroller and canvas
 * stack and shows the first page. PptView.instance, SlideView.current and MainOffice.instance must
 * already be set, since they are read here.
 */
public SlideShowView(Context context,int iconSize, ViewTransition listener){
super(context);
this.listener=listener;
this.context=context;
this.iconSize=iconSize;
this.setBackgroundColor(Color.BLACK);

// createScaledBitmap may return the source itself when no resize is needed, so the raw decode is
// recycled only when a distinct bitmap came back; every icon load below follows this pattern.
Bitmap raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowstop);
stopIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
if(raw!=stopIcon) try{raw.recycle();}catch(Throwable t){}

raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownext);
nextIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
if(raw!=nextIcon) try{raw.recycle();}catch(Throwable t){}

raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowback);
backIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
if(raw!=backIcon) try{raw.recycle();}catch(Throwable t){}

raw=BitmapFactory.decodeResource(context.getResources(), R.raw.opentoolbar);
toolbarIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
if(raw!=toolbarIcon) try{raw.recycle();}catch(Throwable t){}

raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslidhowzoomin);
zoomInIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
if(raw!=zoomInIcon) try{raw.recycle();}catch(Throwable t){}

raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslidhowzoomout);
zoomOutIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
if(raw!=zoomOutIcon) try{raw.recycle();}catch(Throwable t){}

raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptpointer);
pointerIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
if(raw!=pointerIcon) try{raw.recycle();}catch(Throwable t){}

pageCountText="/"+PptView.instance.pages.size();
pageIndex=1;
paint=new Paint();
paint.setColor(Color.YELLOW);
paint.setAntiAlias(true);
paint.setDither(true);
// Page-number text is sized 15 px smaller than an icon.
paint.setTextSize(iconSize-15);
screenHeight=context.getResources().getDisplayMetrics().heightPixels;
// Example with iconSize 60 on an 800 px tall screen: columnX=85, bottomRowY=735, thirdColumnX=160,
// fourthColumnX=235, fifthColumnX=310, topRowY=665.
columnX=(short)(stopIcon.getWidth()+25);
bottomRowY=(short)(screenHeight-stopIcon.getHeight()-5);
thirdColumnX=(short)(columnX+15+backIcon.getWidth());
fourthColumnX=(short)(thirdColumnX+15+nextIcon.getWidth());
fifthColumnX=(short)(fourthColumnX+15+pointerIcon.getWidth());
topRowY=(short)(bottomRowY-10-stopIcon.getHeight());
zoomScale=1;
// Starts open, matching the opentoolbar image loaded above.
toolbarOpen=true;

// The canvas sits in a horizontal scroller inside a vertical scroller, so a zoomed slide larger
// than the screen can be panned both ways.
contentLayout=new SlideCanvasLayout(this,context);
contentLayout.setBackgroundColor(MainOffice.instance.backColor);
contentLayout.setLayoutParams(new LinearLayout.LayoutParams(SlideView.current.slideWidth, SlideView.current.slideHeight));
contentLayout.setGravity(Gravity.CENTER);
//horizontally scrolls
horizontalScroller=new HorizontalTouchScroll(this,context);
horizontalScroller.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
//vertically scrolls
verticalScroller=new VerticalTouchScroll(this,context);
verticalScroller.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
//add zoomed slide
horizontalScroller.addView(contentLayout);
//add slide to scroller
verticalScroller.addView(horizontalScroller);
verticalScroller.setBackgroundColor(Color.BLUE);
horizontalScroller.setBackgroundColor(Color.GREEN);


this.setGravity(Gravity.CENTER);

// Fills elements and currentSlide for the first page; elements is still null on this call, and
// refreshPage swallows the exception raised while refreshing the old page.
refreshPage();

this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

this.addView(verticalScroller);

this.setOnKeyListener(new BackKeyListener(this));
}
/**
 * Runs the action for the mode set on ACTION_DOWN. Back, next and both zoom cases first reload
 * their normal icon, undoing highlightIcons.
 */
private void performAction(){
	switch(mode){		
		case modeStop:
			//stop slide show
			listener.transition();
			break;
		case modeBack:
			//show previous page
			try{backIcon.recycle(); backIcon=null;}catch(Throwable t){}			
			Bitmap raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowback);
			backIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
			if(raw!=backIcon) try{raw.recycle();}catch(Throwable t){}			
			invalidate();
			previousPage();
			break;
		case modeNext:
			//show next page
			try{nextIcon.recycle(); nextIcon=null;}catch(Throwable t){}			
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownext);
			nextIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
			if(raw!=nextIcon) try{raw.recycle();}catch(Throwable t){}
			invalidate();
			nextPage();
			break;
		// No icon reload here: highlightIcons already loaded the image for the state after this
		// toggle, so it stays.
		case modePointer:
			if(pointerBitmap==null){
				showPointer();
				invalidate();
			}else{
				hidePointer();
				invalidate();
			}
			break;
		case modeZoomIn:
			try{zoomInIcon.recycle(); zoomInIcon=null;}catch(Throwable t){}			
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslidhowzoomin);
			zoomInIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
			if(raw!=zoomInIcon) try{raw.recycle();}catch(Throwable t){}			
			setZoom(true);
			invalidate();
			break;
		case modeZoomOut:
			try{zoomOutIcon.recycle(); zoomOutIcon=null;}catch(Throwable t){}			
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslidhowzoomout);
			zoomOutIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
			if(raw!=zoomOutIcon) try{raw.recycle();}catch(Throwable t){}			
			setZoom(false);
			invalidate();
			break;
		// The icon follows the state before the toggle: a closed toolbar is about to open, so it
		// gets the opentoolbar image, which is the one shown while open.
		case modeToolbar:
			try{toolbarIcon.recycle(); toolbarIcon=null;}catch(Throwable t){}
			if(toolbarOpen==false){
				raw=BitmapFactory.decodeResource(context.getResources(), R.raw.opentoolbar);
				toolbarIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
			}else{
				raw=BitmapFactory.decodeResource(context.getResources(), R.raw.closetoolbar);
				toolbarIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
			}
			if(raw!=toolbarIcon) try{raw.recycle();}catch(Throwable t){}			
			invalidate();
			toolbarOpen=!toolbarOpen;
			break;
	}		
}
/**
 * Cancels a press released off the toolbar by reloading the normal icon for the current mode. For
 * the toolbar and pointer buttons the normal image depends on state: opentoolbar while open,
 * pptpointeron while the pointer is shown. Any other mode, such as modeElement, just becomes
 * modeNone.
 */
private void resetIcons(){
	switch(mode){

	case modeStop:
		try{stopIcon.recycle(); stopIcon=null;}catch(Throwable t){}
		Bitmap raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowstop);
		stopIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=stopIcon) try{raw.recycle();}catch(Throwable t){}		
		invalidate();
		break;
	case modeNext:
		try{nextIcon.recycle(); nextIcon=null;}catch(Throwable t){}
		raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownext);
		nextIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=nextIcon) try{raw.recycle();}catch(Throwable t){}		
		invalidate();
		break;
	case modeBack:
		try{backIcon.recycle(); backIcon=null;}catch(Throwable t){}
		raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowback);
		backIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=backIcon) try{raw.recycle();}catch(Throwable t){}
		invalidate();
		break;
	case modeZoomIn:
		try{zoomInIcon.recycle(); zoomInIcon=null;}catch(Throwable t){}
		raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslidhowzoomin);
		zoomInIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=zoomInIcon) try{raw.recycle();}catch(Throwable t){}			
		invalidate();
		break;
	case modeZoomOut:
		try{zoomOutIcon.recycle(); zoomOutIcon=null;}catch(Throwable t){}			
		raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslidhowzoomout);
		zoomOutIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=zoomOutIcon) try{raw.recycle();}catch(Throwable t){}			
		invalidate();
		break;
	case modeToolbar:
		try{toolbarIcon.recycle(); toolbarIcon=null;}catch(Throwable t){}
		if(toolbarOpen){
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.opentoolbar);
			toolbarIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
		}else{
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.closetoolbar);
			toolbarIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
		}
		if(raw!=toolbarIcon) try{raw.recycle();}catch(Throwable t){}			
		invalidate();
		break;
	case modePointer:
		try{pointerIcon.recycle(); pointerIcon=null;}catch(Throwable t){}
		if(pointerBitmap==null){
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptpointer);
			pointerIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
		}else{
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptpointeron);
			pointerIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
		}	
		if(raw!=pointerIcon) try{raw.recycle();}catch(Throwable t){}
		invalidate();
		break;
	default:
		mode=modeNone;
		break;
	}	
	
}
/**
 * Swaps the pressed button's icon for its highlighted version. The pointer button instead flips to
 * the image of the state the press will switch to (pptpointeron while hidden, pptpointer while
 * shown), which performAction keeps.
 */
private void highlightIcons(){
	switch(mode){
	case modeStop:
		try{stopIcon.recycle(); stopIcon=null;}catch(Throwable t){}
		Bitmap raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowstopon);
		stopIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=stopIcon) try{raw.recycle();}catch(Throwable t){}		
		invalidate();
		break;
	case modeNext:
		try{nextIcon.recycle(); nextIcon=null;}catch(Throwable t){}
		raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownexton);
		nextIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=nextIcon) try{raw.recycle();}catch(Throwable t){}		
		invalidate();
		break;
	case modeBack:
		try{backIcon.recycle(); backIcon=null;}catch(Throwable t){}
		raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowbackon);
		backIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=backIcon) try{raw.recycle();}catch(Throwable t){}
		invalidate();		
		break;
	case modeZoomIn:
		try{zoomInIcon.recycle(); zoomInIcon=null;}catch(Throwable t){}
		raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslidhowzoominon);
		zoomInIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=zoomInIcon) try{raw.recycle();}catch(Throwable t){}			
		invalidate();
		break;
	case modeZoomOut:
		try{zoomOutIcon.recycle(); zoomOutIcon=null;}catch(Throwable t){}			
		raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptslidhowzoomouton);
		zoomOutIcon=Bitmap.createScaledBitmap(raw,iconSize,iconSize,true);
		if(raw!=zoomOutIcon) try{raw.recycle();}catch(Throwable t){}			
		invalidate();
		break;
	case modeToolbar:
		try{toolbarIcon.recycle(); toolbarIcon=null;}catch(Throwable t){}
		if(toolbarOpen){
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.opentoolbaron);
			toolbarIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
		}else{
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.closetoolbaron);
			toolbarIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
		}
		if(raw!=toolbarIcon) try{raw.recycle();}catch(Throwable t){}
		invalidate();
		break;
	case modePointer:
		try{pointerIcon.recycle(); pointerIcon=null;}catch(Throwable t){}
		if(pointerBitmap==null){
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptpointeron);
			pointerIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);
		}else{
			raw=BitmapFactory.decodeResource(context.getResources(), R.raw.pptpointer);
			pointerIcon=Bitmap.createScaledBitmap(raw, iconSize, iconSize, true);		
		}
		if(raw!=pointerIcon) try{raw.recycle();}catch(Throwable t){}
		invalidate();
		break;

	}	
}
/**
 * At the last page (pageIndex equals the page count) nothing happens, so a tap there does not
 * advance.
 */
private void nextPage(){
	if(pageIndex+1<=PptView.instance.pages.size()){
		pageIndex++;
		refreshPage();
		invalidate();
	}
}
/**
 * Stops at page 1.
 */
private void previousPage(){
	if(pageIndex-1>=1){
		pageIndex--;
		refreshPage();
		invalidate();
	}
}
/**
 * Loads the pointer at half the icon size and puts its top-left corner at the screen centre, e.g.
 * (240,400) on a 480x800 display.
 */
private void showPointer(){	
	Bitmap pointer=BitmapFactory.decodeResource(context.getResources(), R.raw.pptscreenpointer);
	pointerBitmap=Bitmap.createScaledBitmap(pointer,iconSize/2, iconSize/2,true);
	if(pointer!=pointerBitmap) try{pointer.recycle();}catch(Throwable t){}
	int x=context.getResources().getDisplayMetrics().widthPixels/2;
	int y=context.getResources().getDisplayMetrics().heightPixels/2;
	pointerX=(short) x;
	pointerY=(short) y;
}
/**
 * A null pointerBitmap is what the touch code and scroll wrappers read as pointer off.
 */
private void hidePointer(){
	try{pointerBitmap.recycle();}catch(Throwable t){}
	pointerBitmap=null;
}

/**
 * Steps zoomScale by 0.1 and resizes contentLayout to the scaled slide so the scrollers get a
 * matching area. Zoom in is refused once the scale is above 2 and zoom out once it is below 0.4,
 * so float rounding of the steps decides the exact ends, about 0.3 and 2.1. FrameLayout params fit
 * because the parent, a HorizontalScrollView, is a FrameLayout.
 */
private void setZoom(boolean isZoomIn){
	if(isZoomIn){
		if(zoomScale>2) return;
		zoomScale+=.1f;
	}else{
		if(zoomScale<.4f) return;
		zoomScale-=.1f;
	}
	contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int)(PptView.instance.pageView.slideWidth*zoomScale),(int)(PptView.instance.pageView.slideHeight*zoomScale)));
	requestLayout();
	invalidate();
}
/**
 * Leaves the old page before entering the new one: each old shape gets refresh() and the old
 * background onSelect() before elements and currentSlide are replaced. Then each new shape gets
 * prepare() and the new background activate().
 */
protected void refreshPage(){
	try{
		Iterator i=elements.iterator();		
		while(i.hasNext()){
			((SelectableShape)i.next()).refresh();
		}
	}catch(Throwable t){
	}
	if(currentSlide!=null) currentSlide.onSelect();
	elements=((Slide2)PptView.instance.pages.get(pageIndex)).shapes;
	Iterator i=elements.iterator();
	while(i.hasNext()){
		((SelectableShape)i.next()).prepare();
	}	
	currentSlide=((Slide2)PptView.instance.pages.get(pageIndex)).background;
	if(currentSlide!=null)currentSlide.activate();
	PptView.instance.invalidate();
}
/**
 * Frees every bitmap and detaches the child views; the view must not be drawn or touched
 * afterwards, since draw and the touch handler read these fields. Each recycle is wrapped because
 * a field may already be null, e.g. pointerBitmap while the pointer is hidden.
 */
public void release(){	
	
	try{stopIcon.recycle();}catch(Throwable t){}
	stopIcon=null;
	
	try{nextIcon.recycle();}catch(Throwable t){}
	nextIcon=null;
	
	try{backIcon.recycle();}catch(Throwable t){}
	backIcon=null;
	
	try{toolbarIcon.recycle();}catch(Throwable t){}
	toolbarIcon=null;
	
	try{zoomInIcon.recycle();}catch(Throwable t){}
	zoomInIcon=null;
	
	try{zoomOutIcon.recycle();}catch(Throwable t){}
	zoomOutIcon=null;
	
	try{pointerIcon.recycle();}catch(Throwable t){}
	pointerIcon=null;
	
	try{pointerBitmap.recycle();}catch(Throwable t){}
	pointerBitmap=null;
	
	try{horizontalScroller.removeAllViews();}catch(Throwable t){}
	horizontalScroller=null;
	
	try{verticalScroller.removeAllViews();}catch(Throwable t){}
	verticalScroller=null;
	
	try{contentLayout.removeAllViews();}catch(Throwable t){}
	contentLayout=null;
		
	elements=null;
	currentSlide=null;
	pageCountText=null;
	paint=null;
	context=null;
	activeElement=null;
	listener=null;	
}
/**
 * Draws the slide stack through super.draw, then the toolbar over it. When open it has two rows,
 * and when closed only the toolbar button at the bottom-left. The pointer comes last so it stays
 * above everything.
 */
public void draw(Canvas canvas){			
	super.draw(canvas);
	if(toolbarOpen){
		try{
			//bottom row
			canvas.drawBitmap(stopIcon,5,bottomRowY,paint);
			canvas.drawBitmap(backIcon,columnX,bottomRowY,paint);
			canvas.drawBitmap(nextIcon,thirdColumnX,bottomRowY,paint);
			canvas.drawBitmap(pointerIcon,fourthColumnX,bottomRowY,paint);
			//top row
			canvas.drawBitmap(toolbarIcon,5,topRowY,paint);
			canvas.drawBitmap(zoomOutIcon,columnX,topRowY,paint);
			canvas.drawBitmap(zoomInIcon,thirdColumnX,topRowY,paint);
			// Baseline 5 px above the top row.
			canvas.drawText(pageIndex+pageCountText,5,topRowY-5,paint);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}else{
		//bottom row
		canvas.drawBitmap(toolbarIcon,5,bottomRowY,paint);
	}
	//draw pointer
	if(pointerBitmap!=null) canvas.drawBitmap(pointerBitmap, pointerX, pointerY, paint);	
}
/**
 * BACK is consumed on key down so that only onKeyUp acts on it, ending the show through
 * listener.transition().
 */
public boolean onKeyDown (int keyCode, KeyEvent event){
	if(keyCode==KeyEvent.KEYCODE_BACK) return true;
	return false;
}
public boolean onKeyUp (int keyCode, KeyEvent event){
	if(keyCode==KeyEvent.KEYCODE_BACK){
		listener.transition();
		return true;
	}
	return false;
}
/**
 * Raw screen coordinates are used throughout, so hit tests give the same result whichever child
 * view forwarded the event.
 */
public boolean onTouchEvent(MotionEvent event){
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		//if pointer
		if(pointerBitmap!=null && event.getRawX()>columnX && event.getRawY()<topRowY){
			pointerX=(short)(event.getRawX()-pointerBitmap.getWidth()/2);
			pointerY=(short)(event.getRawY()-pointerBitmap.getHeight()/2);
			invalidate();
			return true;
		}
		//check toolbar buttons
		
		if(toolbarOpen){
			// Bottom band, with the example layout: stop for x<60, back 60 to 159, next 160 to
			// 234, pointer 235 to 309.
			if(event.getRawY()>bottomRowY){
				if(event.getRawX()<columnX-25){
					mode=modeStop;
					highlightIcons();
					return true;
				}else if(event.getRawX()<thirdColumnX){
					mode=modeBack;
					highlightIcons();
					return true;
				}else if(event.getRawX()<fourthColumnX){
					mode=modeNext;
					highlightIcons();
					return true;
				}else if(event.getRawX()<fifthColumnX){
					mode=modePointer;
					highlightIcons();
					return true;
				}
			}
			// Top band, reached when no bottom-row button matched: toolbar x<60, zoom out 60 to
			// 144, zoom in 145 to 234 with the same numbers.
			if(event.getRawY()>topRowY){
				if(event.getRawX()<columnX-25){
					mode=modeToolbar;
					highlightIcons();
					return true;
				}else if(event.getRawX()<thirdColumnX-15){
					mode=modeZoomOut;
					highlightIcons();
					return true;
				}else if(event.getRawX()<fourthColumnX){
					mode=modeZoomIn;
					highlightIcons();
					return true;
				}
			}
		}else{
			// With the toolbar closed only its button at the bottom-left responds.
			if(event.getRawY()>bottomRowY){
				if(event.getRawX()<columnX-25){
					mode=modeToolbar;
					highlightIcons();
					return true;
				}
			}
		}
		// Touches outside the toolbar go only to video shapes; the first that accepts becomes
		// activeElement and also gets the matching ACTION_UP.
		Iterator i=elements.iterator();
		while(i.hasNext()){
			SelectableShape shape=(SelectableShape)i.next();
			if(shape instanceof VideoShape){
				if(shape.onTouchEvent(event)){
					mode=modeElement;
					activeElement=shape;
					return true;
				}
			}
		}
		//return false if event not handled
		return false;
	}else if(event.getAction()==MotionEvent.ACTION_UP){
		//pointer shown and no button pressed: consume the event
		if(pointerBitmap!=null && mode==modeNone){			
			return true;
		}else if(mode==modeNone && pointerBitmap==null){
			//default action
			nextPage();
			return true;
		}
		//else perform action
		else if(mode==modeElement){
			activeElement.onTouchEvent(event);
			activeElement=null;
			mode=modeNone;
			return true;
		}
		else if(toolbarOpen){
			// A release above the top row means the finger slid off the toolbar, so the press is
			// cancelled and its icon restored; a release anywhere lower runs the action.
			if(event.getRawY()<topRowY){
				resetIcons();
			}else{
				//perform action and return true
				this.performAction();
			}
		}else{
			// Closed toolbar: only a release within the bottom band runs the toggle.
			if(event.getRawY()>bottomRowY){
				this.performAction();
			}else{
				resetIcons();
			}
		}
		// Each button press ends here, so the next ACTION_DOWN starts from modeNone.
		mode=modeNone;
		return true;
	}else{
		// Dragging moves the pointer; other actions return false, which lets the forwarding scroll
		// views handle them.
		if(pointerBitmap!=null && mode==modeNone && event.getAction()==MotionEvent.ACTION_MOVE){
			pointerX=(short)(event.getRawX()-pointerBitmap.getWidth()/2);
			pointerY=(short)(event.getRawY()-pointerBitmap.getHeight()/2);
			// A pointer left of columnX and below bottomRowY is snapped to (columnX, bottomRowY):
			// with the example layout, (40,760) becomes (85,735).
			if(pointerY>bottomRowY && pointerX<columnX){
				pointerX=columnX;
				pointerY=bottomRowY;
			}
			invalidate();
			return true;
		}
	}
	return false;
}
}
