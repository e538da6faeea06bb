/*
 * Draws a full-screen gradient preview with two draggable handles and OK and cancel buttons, and
 * reports the result through an ActionHandler. All gradient state lives in one PaintItem. Its
 * field top is the shared x of both handles, left2 is the y of the first handle and right is the y
 * of the second. Its fields bottom and thickness are the start and end colors, and enabled picks
 * linear over radial. Touch moves a handle and rebuilds the shader through updateShader, and a
 * double tap on a handle opens a ColorGridDialog whose listener writes one color back into the
 * same PaintItem. release frees the bitmaps and leaves the object unusable.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;

import valdeDex.ColorGridDialog;
import sibling.Office.pro.R;

public class GradientControl {
	private Context ctx;
	PaintItem params;
	/**
	 * Hit-test size used for both handles, taken from the first handle's bitmap.
	 */
	private final int handleWidth;
	private final int handleHeight;
	/**
	 * Top-left of the OK button, flush with the bottom-right corner of a w by h view; cancel
	 * shares okY.
	 */
	private final int okX;
	private final int okY;
	private final int cancelX;
	private Paint gradientPaint;
	private Paint bitmapPaint;
	private ActionHandler listener;
	private Bitmap handleTop;
	private Bitmap handleBottom;
	private Bitmap okButton;
	private Bitmap cancelButton;
	/**
	 * 0 when nothing is dragged, 1 for the first handle, 2 for the second.
	 */
	private byte dragTarget;
	private final int viewHeight;
	/**
	 * Time of the last recorded tap on either handle, used for the 500 ms double-tap test.
	 */
	private long lastTapTime;
	private final int unitSize;

public GradientControl(Context ctx,int fromColor,int toColor, int w
, int h, int d, boolean isLinear,ActionHandler callback) {
	this.ctx=ctx;
	viewHeight=h;
	unitSize=d;
	 this.gradientPaint = new Paint();
	 listener=callback;
	this.bitmapPaint
    =new Paint();
	   this.handleTop
       =BitmapFactory.decodeResource(ctx
		  .getResources(), R.raw.act);
		   this.handleBottom
       =BitmapFactory.decodeResource(ctx
		  .getResources(),R.raw.pptrotate);
		   this.okButton
       =BitmapFactory.decodeResource(ctx
		  .getResources(), R.raw.filehandleraprroved);
		   this.cancelButton
       =BitmapFactory.decodeResource(ctx
		  .getResources(), R.raw.filehandlermcancel);
		  handleWidth=handleTop.getWidth();
		  handleHeight=handleTop.getHeight();
		  okX=w-okButton.getWidth();
		  okY=h-okButton.getHeight();
		  // Cancel sits left of OK with a 10 px gap: w 800 with both buttons 100 wide gives okX
		  // 700 and cancelX 590.
		  cancelX=okX-cancelButton.getWidth()-10;
		 params=new PaintItem();
		 // handles start horizontally centered, around the vertical middle
		 params.top=w/2-handleWidth/2;
		 // With h 1000 and handle height 40, the handles start at y 460 and 520.
		 params.left2=h/2-handleHeight;
		 params.right=h/2+handleHeight/2;
		 
		 params.bottom=fromColor;
		 params.thickness=toColor;
		 params.enabled=isLinear;
		
		 // Builds the first shader so draw works before any touch.
		 updateShader();
	}
	public GradientControl(Context ctx,int w,int h, int d,boolean isLinear
	,ActionHandler callback) {
		// Defaults to a white-to-black gradient.
		this(ctx, Color.WHITE, Color.BLACK, w, h, d, isLinear, callback);
	}
	/**
	 * Builds a fresh Paint from any PaintItem with the same geometry as updateShader. Linear runs
	 * vertically from (top, left2) to (top, right); radial is centered on the first handle with
	 * radius right minus left2, e.g. 350 minus 200 gives 150.
	 */
	public static Paint createGradientPaint(PaintItem shader){
		Paint p=new Paint();
		if(shader.enabled)p.setShader(new LinearGradient(shader.top,
				shader.left2, shader.top, shader.right,shader.bottom,
				shader.thickness,Shader.TileMode.CLAMP));
		else
			p.setShader(new RadialGradient(shader.top,
				shader.left2,shader.right-shader.left2,shader.bottom,
				shader.thickness,Shader.TileMode.CLAMP));
		return p;
	}
	/**
	 * Called after every change to params so the next draw shows it.
	 */
	final void updateShader(){
	 	if(params.enabled)gradientPaint.setShader(new LinearGradient(params.top,
				params.left2, params.top, params.right,params.bottom,
				params.thickness,Shader.TileMode.CLAMP));
		else
			gradientPaint.setShader(new RadialGradient(params.top,
				params.left2,params.right-params.left2,params.bottom,
				params.thickness,Shader.TileMode.CLAMP));
	}
	public PaintItem getParams(){
		
		return params;	
	}
public void draw(Canvas c){
  // Fills the whole clip with the gradient, then paints handles and buttons over it.
  c.drawPaint(gradientPaint);
  c.drawBitmap(handleTop, params.top, params.left2, bitmapPaint);
  c.drawBitmap(handleBottom, params.top, params.right, bitmapPaint);
  c.drawBitmap(okButton,okX,okY,bitmapPaint);
  c.drawBitmap(cancelButton,cancelX,okY,bitmapPaint);
  
}

public void handleTouch(MotionEvent e){
  if(e.getAction()==MotionEvent.ACTION_DOWN){
		
	  // OK is tested first because its area also passes the wider cancel test.
	  if(e.getX()>okX&&e.getY()>okY){
		 // Passes the live PaintItem held by this control.
		 listener.handle(getParams());
		  return;
	  }
	 if(e.getX()>cancelX&&e.getY()>okY){
		 listener.handle(null);
		  return;
	  }
	  // The first handle's hit box is exactly its bitmap: x between top and top+handleWidth, y
	  // between left2 and left2+handleHeight.
	  if(e.getX()<params.top+handleWidth&&params.top<e.getX()
	  &&e.getY()<params.left2+handleHeight&&params.left2<e.getY()){
	    this.dragTarget=1;
	    // a double tap on a handle opens the color picker
	    if(System.currentTimeMillis()-lastTapTime<500){
			// Only a tap that does not open the picker stores its time, and both handles share
			// lastTapTime.
			PaintView p=PaintView.instance;
	          int[] rawOffset=
			  new int[2];
	          p.getLocationOnScreen(rawOffset);
			  // The dialog's y adds the view's on-screen y to the handle's y plus 50.
			  new ColorGridDialog(ctx ,0, unitSize, new OwnerShaderListener(this))
	          .showAt(
			  params.top+unitSize*4, rawOffset[1]+params.left2+50, unitSize*9, unitSize, unitSize);
		}
		 
		else lastTapTime=System.currentTimeMillis();
	    return;
	}
	// The second handle's hit box is twice its bitmap in each axis, centered on (top, right).
	if(e.getX()-handleWidth<params.top&&params.top<e.getX()+handleWidth
	  &&e.getY()-handleHeight<params.right&&params.right<e.getY()+handleHeight){
	    this.dragTarget=2;
	    if(System.currentTimeMillis()-lastTapTime<500){
			PaintView p=PaintView.instance;
	          int[] rawOffset=
			  new int[2];
	          p.getLocationOnScreen(rawOffset);
			  // This listener sets the end color; the first handle's listener sets the start
			  // color.
			  new ColorGridDialog(ctx ,0, unitSize, new OwnerShaderListenerE(this))
	          .showAt(
			  params.top+unitSize*4, rawOffset[1]+params.right+50, unitSize*9, unitSize, unitSize);
		}
		 
		else lastTapTime=System.currentTimeMillis();
	    return;
	}
	
}
else if(e.getAction()==MotionEvent.ACTION_MOVE){
 if(this.dragTarget==1){
   // Example: handle height 40, right 300, finger y 290 gives 270, which overlaps, so it becomes
   // 258.
   params.left2=(int)e.getY()-handleHeight/2;
   if(params.left2<0) params.left2=0;
   if(params.left2+handleHeight>params.right)
   params.left2=params.right-2-handleHeight;
   updateShader();
 }else 
	 if(this.dragTarget==2){
   // The viewHeight clamp runs last and wins over the gap rule; viewHeight 1000, height 40, finger
   // y 1000 gives 980, then 960.
   params.right=(int)e.getY()-handleHeight/2;
   if(params.right-handleHeight<params.left2)
   params.right=params.left2+2+handleHeight;
   if(params.right+handleHeight>viewHeight)
   params.right=viewHeight-handleHeight;
   updateShader();
 }
 
}
else if(e.getAction()==MotionEvent.ACTION_UP){
  dragTarget=0;
}
  }
  public void release(){
	  // Recycle errors are swallowed so every field still gets nulled.
	  try{
	  this.handleTop.recycle();
	  handleBottom.recycle();
	  okButton.recycle();
	  cancelButton.recycle();
	  }catch(Throwable t){}
	  // After this, draw and handleTouch fail on the nulled fields.
	  handleTop=null;
	  handleBottom=null;
	  okButton=null;
	  bitmapPaint=null;
	  cancelButton=null;
	  gradientPaint=null;
	  params=null;
	  listener=null;
	  ctx=null;
	  System.gc();
  }
}
