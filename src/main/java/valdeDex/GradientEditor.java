/*
 * On-canvas editor for a GradientBackground. It paints the gradient across the canvas and draws
 * two handles at the start and end positions, with approve and cancel buttons in the bottom-right
 * corner. handleTouch checks the buttons first, then the handles. A handle press starts a vertical
 * drag, and a second press within 500 ms opens a color grid whose listener writes the color back.
 * Every change to gradient must be followed by updateShader, because fillPaint holds a shader
 * built from the old values. release recycles the bitmaps and nulls the paints, gradient, callback
 * and context.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader.TileMode;
import android.view.MotionEvent;

import sibling.Office.pro.R;

public class GradientEditor {
 /**
  * Time of the last handle press in ms, shared by both handles. A press on one handle followed
  * within 500 ms by a press on the other also opens the picker.
  */
 private long lastTapTime;
 private Bitmap actBitmap;
 private Bitmap rotateBitmap;
 private Bitmap approveBitmap;
 private Bitmap cancelBitmap;
 private Paint bitmapPaint;
 private Paint fillPaint;
 private final int buttonSize;
 private final int handleWidth;
 private final int handleHeight;
 /**
  * 0 when idle, 1 while dragging the start handle, 2 while dragging the end handle. It is reset on
  * ACTION_UP.
  */
 private byte dragMode;
 private final int approveX;
 private final int approveY;
 private final int cancelX;
 private BackgroundCallback callback;
 private Context context;
 private final int height;
 GradientBackground gradient;
 
 public GradientEditor(Context ctx, int color1,int color2,int width, int height, int butSize,boolean linear,BackgroundCallback listener){
	 this.context=ctx;
	 this.height=height;
	 buttonSize=butSize;
	 fillPaint=new Paint();
	 callback=listener;
	 bitmapPaint=new Paint();
	 actBitmap=	BitmapFactory.decodeResource(ctx.getResources(), R.raw.act);
	 rotateBitmap=	BitmapFactory.decodeResource(ctx.getResources(), R.raw.pptrotate);
	 approveBitmap=	BitmapFactory.decodeResource(ctx.getResources(), R.raw.filehandleraprroved);
	 cancelBitmap=	BitmapFactory.decodeResource(ctx.getResources(), R.raw.filehandlermcancel);
	 handleWidth=actBitmap.getWidth();
	 handleHeight=actBitmap.getHeight();
	 // The buttons sit flush with the right and bottom edges, and cancel sits 10 px left of
	 // approve. Example: width 800 with two 64-wide bitmaps gives approveX 736 and cancelX 662.
	 approveX=width-approveBitmap.getWidth();
	 approveY=height-approveBitmap.getHeight();
	 cancelX=approveX-cancelBitmap.getWidth()-10;
	 gradient=new GradientBackground();
	 // The handles are centred horizontally. Start sits one handle height above mid-height and end
	 // half a handle below it. Example: height 600 and handle height 40 give startPos 260 and
	 // endPos 320.
	 gradient.left=width/2-handleWidth/2;
	 gradient.startPos=height/2-handleHeight;
	 gradient.endPos=height/2+handleHeight/2;
	 gradient.startColor=color1;
	 gradient.endColor=color2;
	 gradient.linear=linear;
	 updateShader();
 }public GradientEditor(Context ctx,int width, int height, int butSize,boolean linear,BackgroundCallback listener){
	 this(ctx,Color.WHITE,Color.BLACK,width,height,butSize,linear,listener);
 }
 
 /**
  * GradientBackground.activate also uses this. A linear gradient runs vertically from (left,
  * startPos) to (left, endPos). A radial one is centred at (left, startPos) with radius endPos -
  * startPos, and RadialGradient rejects a radius of zero or less.
  */
 public static Paint buildPaint(GradientBackground background){
	 Paint gradPaint = new Paint();
		if (background.linear)
		gradPaint.setShader(new LinearGradient(background.left, background.startPos,background.left,background. endPos,background. startColor,background. endColor, TileMode.CLAMP));
		else
			gradPaint.setShader(new RadialGradient(background.left, background.startPos,background. endPos - background.startPos,background. startColor,background. endColor, TileMode.CLAMP));
		return gradPaint;
 }
 
/**
 * Builds the same shader as buildPaint, but into the editor's own fillPaint, which draw paints.
 */
final void updateShader(){
	
	if(gradient.linear)
	fillPaint.setShader(new LinearGradient(gradient.left,gradient.startPos,gradient.left,gradient.endPos, gradient.startColor,gradient.endColor, TileMode.CLAMP));
	else
	fillPaint.setShader(new RadialGradient(gradient.left,gradient.startPos,gradient.endPos-gradient.startPos, gradient.startColor,gradient.endColor, TileMode.CLAMP));
}
public GradientBackground getGradient(){
	return this.gradient;
}
public void draw(Canvas can){
	// gradient
	can.drawPaint(fillPaint);
	// draggable nodes
	can.drawBitmap(actBitmap, gradient.left, gradient.startPos, bitmapPaint);
	can.drawBitmap(rotateBitmap, gradient.left, gradient.endPos, bitmapPaint);
	
	// ok and cancel button
	can.drawBitmap(approveBitmap, approveX, approveY, bitmapPaint);
	can.drawBitmap(cancelBitmap, cancelX, approveY, bitmapPaint);

}
public void handleTouch(MotionEvent event){
	if(event.getAction()==MotionEvent.ACTION_DOWN){
		
		// click on approve button
		if(event.getX()>approveX&&event.getY()>approveY)
		callback.onGradientPicked(getGradient());
		else
		// click on cancel button
		if(	event.getX()>cancelX&&event.getY()>approveY)
		callback.onGradientPicked(null);
		else
		// click on start node	
		if(event.getX()<(gradient.left+handleWidth)&&gradient.left<event.getX()&&( event.getY()< (gradient.startPos+handleHeight))&&gradient.startPos< event.getY()){
			   dragMode=1;
				// Double tap: the first press only records the time. A press within 500 ms opens
				// the color grid and leaves lastTapTime unchanged.
				if(System.currentTimeMillis()-lastTapTime<500){
					int[] loc=new int[2];
					SlideView.current.getLocationOnScreen(loc);
					// The grid appears four button sizes right of the handle and 50 px below it.
					// The slide view's top on screen is added to y.
					new ColorGridDialog(context, 0, this.buttonSize, new StartColorListener(this)).showAt(gradient.left+buttonSize*4, gradient.startPos+loc[1]+50, buttonSize*9, buttonSize, buttonSize);
				}
				else{
					lastTapTime=System.currentTimeMillis();	
				}
		}	else		
		// click on end node
		if( (event.getX()-handleWidth)<gradient.left&&gradient.left<(event.getX()+handleWidth)&&((event.getY()-handleHeight)<gradient.endPos)&&gradient.endPos< (event.getY()+handleHeight) ){
			 dragMode=2;
				if(System.currentTimeMillis()-lastTapTime<500){
					int[] loc=new int[2];
					SlideView.current.getLocationOnScreen(loc);
					new ColorGridDialog(context, 0, this.buttonSize, new EndColorListener(this)).showAt(gradient.left+buttonSize*4, gradient.endPos+loc[1]+50, buttonSize*9, buttonSize, buttonSize);
				}
				else{
					lastTapTime=System.currentTimeMillis();	
				}
		}
	}else 
	if(event.getAction()==MotionEvent.ACTION_MOVE){
		// drag start node
	if(dragMode==1){
		// The touch point becomes the handle's vertical centre. Example: with handle height 40 and
		// endPos 320, y 310 gives 290, and 290 + 40 > 320, so startPos becomes 278.
		gradient.startPos=(int) event.getY()-(handleHeight/2);
		if(gradient.startPos<0)
		gradient.startPos=0;
		// dont drag the start node over the end node
		if(gradient.startPos+handleHeight>gradient.endPos)
		gradient.startPos=gradient.endPos-2-handleHeight;
		updateShader();	
	}else
	// drag the end node
	if(dragMode==2){
		// The end handle is first pushed at least handleHeight + 2 below start, then held inside
		// the canvas height. The bottom clamp is applied last. Example: height 600 and handle 40
		// cap endPos at 560.
		gradient.endPos=(int) event.getY()-(handleHeight/2);
		// dont drag the end node over the start node
		if(gradient.endPos-handleHeight<gradient.startPos)
		gradient.endPos=gradient.startPos+2+handleHeight;
		
		if(gradient.endPos+handleHeight>height)
		gradient.endPos=height-handleHeight;
		updateShader();	
	}
	}else
	if(event.getAction()==MotionEvent.ACTION_UP){
		// A move with no prior handle press leaves the gradient unchanged.
		dragMode=0;
	}
	
}

/**
 * recycle failures are swallowed, so the fields below are still cleared.
 */
public void release(){
	try{
		actBitmap.recycle();
		rotateBitmap.recycle();
		approveBitmap.recycle();
		cancelBitmap.recycle();
	}catch(Throwable t){}
	actBitmap=null;
	rotateBitmap=null;
	approveBitmap=null;
	bitmapPaint=null;
	cancelBitmap=null;
	fillPaint=null;
	gradient=null;
	callback=null;
	context=null;
	System.gc();
}
}
