/*
 * Drawing surface that shows a background Scene under an ordered stack of PaintShape layers, with
 * zoom, panning and an animated measuring grid. A RenderThread made in surfaceCreated calls
 * drawFrame in a loop, which draws either the editor or the scene, grid and layers under the
 * current pan offset and zoom. setSize, resetView and setZoom follow one pattern: clear panning,
 * size the view as widthPx/heightPx times zoom, clamp each axis to the space available and turn on
 * panning for a clamped axis. onTouchEvent routes input to pinch zoom, the editor, the selected
 * layer or the topmost layer that takes it, else to panning. Many flags are shared through static
 * fields of PaintShape and the static instance fields.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import sibling.Office.pro.MainOffice;

public class PaintView extends SurfaceView implements SurfaceHolder.Callback {
	
	//SCENE TYPE TAGS
	protected static final byte PIC_PAGE = 1;
	protected static final byte TEXT_ITEM = 2;
	protected static final byte COLOR_SCENE = 3;
	protected static final byte EMPTY_SCENE = 4;
	
	/**
	 * Set by the surface callbacks; RenderThread locks and posts this holder's canvas each frame.
	 */
	SurfaceHolder holder;
	
	public PaintEditText keyDispatcher;
	
	/**
	 * Logical canvas size before zoom; zoomed view size, grid metrics and exported bitmaps are all
	 * derived from these.
	 */
	short heightPx;
	short widthPx;
	
	public boolean showScene = true;
	
	Scene scene;
	ArrayList<PaintShape> layers;
	GradientControl editor;
	
	/**
	 * Grid animation sizes driven by ZoomAnimThread; drawGrid uses them as line lengths and label
	 * offsets. animX of -1 asks for a fade-in.
	 */
	float animX;
	float animY;
	/**
	 * True while the grid is shown; drawFrame draws it only then.
	 */
	boolean fadeIn = false;
	
	/**
	 * Last touch point while panning; each move shifts the offsets by the change from here.
	 */
	private int touchDownX;
	private int touchDownY;
	private boolean panning;
	private boolean panX;
	private boolean panY;
	/**
	 * Pan translation in screen pixels, held between -(zoom * size - visible size) and 0.
	 */
	protected int offsetX;
	protected int offsetY;
	
	/**
	 * While true, drawFrame and onTouchEvent use editor instead of the scene and layers.
	 */
	boolean editorActive;
	
	protected TextPaint labelPaint;
	protected TextPaint gridPaint;
	
	/**
	 * Spacing in pixels between numbered grid lines, set by updateGridMetrics.
	 */
	private float gridUnit;
	private int tickPos;
	private int tickCountX;
	private int tickCountY;
	
	/**
	 * Last view constructed; release sets it back to null.
	 */
	protected static PaintView instance;
	protected float zoom = 1.0f;
	/**
	 * Distance between the last two pointers at the previous pinch step.
	 */
	private short pinchDist;
	/**
	 * Shows the zoom percentage label until zoomFrames runs out.
	 */
	private boolean showZoom;	
	
	public RenderThread renderThread;
	
	/**
	 * Starts with a white ColorScene, no layers and a 720 x 405 canvas. setSize reads
	 * MainOffice.instance and PaintView2.instance, so both must exist before construction.
	 */
	public PaintView(Context context, int paintStyle) {
		super(context);
		instance = this;
		keyDispatcher = new PaintEditText(context, paintStyle);
		labelPaint = new TextPaint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(keyDispatcher.defaultTextSize);
		gridPaint = new TextPaint();
		gridPaint.setColor(Color.BLACK);
		gridPaint.setAntiAlias(true);
		scene = new ColorScene(Color.WHITE);
		layers = new ArrayList();
		setSize(720, 405);
		getHolder().addCallback(this);
	}
	
	/**
	 * Vertical lines along the top edge, one per gridUnit, labelled with absolute tick numbers
	 * from -tickCountX/2 + 1 up to tickCountX/2, with a shorter line halfway between. Lengths
	 * scale with animX/animY, so the ruler grows as the animation runs.
	 */
	private synchronized void drawGrid(Canvas canvas){
		canvas.drawLine(gridUnit/2, 0, gridUnit/2, animY, gridPaint);
		tickPos = -tickCountX/2 + 1;
		int tickIndex = 1;
		while (tickPos < ((tickCountX/2))+1){
			canvas.drawLine(gridUnit*tickIndex, 0, gridUnit*tickIndex, 2*animY, gridPaint);	
			canvas.drawText(Integer.toString(Math.abs(tickPos)), (tickIndex * gridUnit) - 2, 3.5f* (animY), gridPaint);
			canvas.drawLine(tickIndex * gridUnit + gridUnit/2, 0, tickIndex * gridUnit + gridUnit/2, 1*animY, gridPaint);
			tickPos++;
			tickIndex++;
		}
		
		// The first two units down the left edge get fixed lines here; the loop below continues
		// from 2 * gridUnit.
		canvas.drawLine(0, gridUnit/2, animX, gridUnit/2, gridPaint);	
		canvas.drawLine(0, gridUnit, 2*animX, gridUnit, gridPaint);	
		canvas.drawLine(0, 3*gridUnit/2, animX, 3*gridUnit/2, gridPaint);	
		
		tickPos = -tickCountY/2 + 1;
		tickIndex = 2;
		while (tickPos < ((tickCountY/2))+1){
			canvas.drawLine(0, tickIndex * gridUnit, 2*animX, tickIndex * gridUnit, gridPaint);	
			canvas.drawText(Integer.toString(Math.abs(tickPos)), 2.5f*(animX), tickIndex * gridUnit + 2, gridPaint);
			canvas.drawLine(0, tickIndex * gridUnit + gridUnit/2, animX, tickIndex * gridUnit + gridUnit/2, gridPaint);
			tickPos++;
			tickIndex++;
		}
	}
	
	/**
	 * For widthPx 720: 720 / 72 * 2.54 = 25.4, so tickCountX is 25 and gridUnit becomes 720 /
	 * 25.4, about 28.35. For heightPx 405, 405 / 72 * 2.54 = 14.29 gives tickCountY 14.
	 */
	private void updateGridMetrics(){
		
		gridUnit = (float)(((float)widthPx/(float)72)*2.54f);
		tickCountX = (int) gridUnit;
		gridUnit = (float) ((float) widthPx/gridUnit);
		tickCountY = (int) (((float)heightPx/(float)72)*2.54f);

	}
	
	/**
	 * Releases the old scene before replacing it and returns the color given.
	 */
	public int setSceneColor(int color) {
		scene.release();
		scene = null;
		scene = new ColorScene(color);
		return color;
	}
	
	/**
	 * The BgLoadCallback later installs the editor's result as the scene and clears editorActive
	 * and multiSelect.
	 */
	public void startEditor() {
		editor = new GradientControl(MainOffice.instance, widthPx, heightPx, (int)MainOffice.instance.buttonScale, true, new BgLoadCallback(this));
		PaintShape.multiSelect = true;
		editorActive = true;
	}
	
	public void resetAndSetSize(float width, float height) {	
		resetView();
		setSize((int)width, (int)height);
	}
	
	/**
	 * Any previous pan state is discarded, because the new size may no longer need panning.
	 */
	public void setSize(int width, int height) {
		widthPx = (short) width;
		heightPx = (short) height;
		
		panning = false;
		panX = false;
		panY = false;
		offsetX = 0;
		offsetY = 0;
		
		int actualWidth = MainOffice.instance.getResources().getDisplayMetrics().widthPixels;	
		// The available height leaves room for one button row, or two when PaintView2 is
		// read-only.
		int actualHeight = (int) (MainOffice.instance.getResources().getDisplayMetrics().heightPixels - ((PaintView2.instance.readOnly)?(MainOffice.instance.buttonScale*2):(MainOffice.instance.buttonScale)));
		
		// With widthPx 720 and zoom 1.5 the wanted width is 1080; on an 800-pixel-wide display it
		// is clamped to 800 and horizontal panning turns on.
		int setWidth = (int) (widthPx * zoom);
		if (setWidth>actualWidth) {
			panning = true;
			panX = true;
			setWidth = actualWidth;
		}
		int setHeight = (int) (heightPx * zoom);
		if (setHeight>actualHeight) {
			panning = true;
			panY = true;
			setHeight = actualHeight;
		}
		
		setLayoutParams(new LinearLayout.LayoutParams(MeasureSpec.makeMeasureSpec(setWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(setHeight, MeasureSpec.EXACTLY)));
		setMinimumWidth(setWidth);
		setMinimumHeight(setHeight);
		
		// The parent is laid out again and redrawn so the new size takes effect.
		PaintView2.instance.bottomLayout.requestLayout();
		PaintView2.instance.postInvalidate();
		
		// Grid spacing depends on widthPx/heightPx, so it is recomputed last.
		updateGridMetrics();

	}
	
	public void drawFrame(Canvas canvas) {
		// Translating before scaling keeps the pan offset in screen pixels instead of multiplying
		// it by zoom.
		canvas.save();
		if (panning) {
			canvas.translate(offsetX, offsetY);
		}
		canvas.scale(zoom, zoom);
		if (editorActive) {
			editor.draw(canvas);
		} else {
			scene.draw(canvas);
			if (fadeIn) drawGrid(canvas);
			// A failing layer is logged and only stops the remaining layers for this frame.
			try {
			for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
				PaintShape layer = (PaintShape) iterator.next();
				layer.draw(canvas);
			}
			} catch (Throwable e) { e.printStackTrace(); }
			
		}
		// setZoom sets zoomFrames to 20 and it counts down once per drawn frame, so the label
		// shows for 21 frames.
		if (showZoom) {
			canvas.drawText(new StringBuilder().append((int) (zoom*100)).append("%").toString(), 50, 50, labelPaint);
			if (zoomFrames-- < 1) showZoom = false;
		}
		canvas.restore();
	}
	
	/**
	 * Reads one tag byte, creates the matching empty Scene and lets it load the rest of its
	 * record. The first byte read is taken as the tag, so the position byte that ColorScene.save
	 * writes before it must already be consumed by the caller.
	 */
	protected static Scene readScene(InputStream data) throws IOException {
		
			Scene newScene = null;
			
			byte sceneType = (byte) data.read();
			
			switch (sceneType) {
			
				case PIC_PAGE:
					newScene = new BitmapPage();
				    break;
					
				case TEXT_ITEM:
					newScene = new PaintItem();
					break;
					
				case COLOR_SCENE:
					newScene = new ColorScene();
					break;
					
				case EMPTY_SCENE:
					newScene = new CheckerboardBackground();
					break;
									
				default:
					break;
			}
			
			newScene.load(data);
			
			return newScene;
	}
	
	/**
	 * Frames left to show the zoom label.
	 */
	short zoomFrames;
	short zoomFrameCount = 10;
	
	/**
	 * Later entries are drawn last, so they sit on top. Raising b in [a, b, c] gives [a, c, b];
	 * the last layer stays put.
	 */
	protected void raiseLayer(PaintShape layer) {
		int layerPos = layers.indexOf(layer);
		if (layerPos!= (layers.size()-1)) {
			layers.remove(layerPos);
			layers.add(layerPos+1, layer);
		}
	}
	
	/**
	 * Lowering b in [a, b, c] gives [b, a, c]; the first layer stays put.
	 */
	protected void lowerLayer(PaintShape layer) {
		int layerPos = layers.indexOf(layer);
		if (layerPos!= 0) {
			layers.remove(layerPos);
			layers.add(layerPos-1, layer);
		}
	}
	
	/**
	 * Type 1 gives an ARGB_8888 PNG, 2 an RGB_565 JPEG, and any other value an RGB_565 PNG, all at
	 * quality 100. drawScene is used, so zoom, pan, grid and editor never appear in the image.
	 */
	protected byte[] renderToBytes(byte type) {
		
		Bitmap bitmap = null;
		if (type==1) {
			 bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.RGB_565);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Canvas canvas = new Canvas(bitmap);
		drawScene(canvas);
		bitmap.compress((type==2)?(Bitmap.CompressFormat.JPEG):(Bitmap.CompressFormat.PNG), 100, out);
		try {
			// The pixels are already compressed into out, so the bitmap can be recycled.
			bitmap.recycle();
		} catch (Throwable  e) {}
		System.gc();
		return out.toByteArray();
	}

	/**
	 * Like setSize, but at zoom 1 and without clamping to the screen, so panning always stays off.
	 */
	protected void resetView(){		
		zoom = 1.0f;
		
		panning = false;
		panX = false;
		panY = false;
		offsetX = 0;
		offsetY = 0;
		
		int setWidth = widthPx;
		int setHeight = heightPx;
		
		setLayoutParams(new LinearLayout.LayoutParams(MeasureSpec.makeMeasureSpec(setWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(setHeight, MeasureSpec.EXACTLY)));
		setMinimumWidth(setWidth);
		setMinimumHeight(setHeight);
		
		PaintView2.instance.bottomLayout.requestLayout();
		PaintView2.instance.postInvalidate();
		
		updateGridMetrics();
	}
	
	/**
	 * Steps zoom by 0.04, checking the limit before the step. Starting from 1.0, zoom tops out
	 * near 2.32 (2.28 passes the check) and bottoms out near 0.28 (0.32 passes).
	 */
	public void setZoom(boolean in) {
		if (in) {
			if (zoom>2.3f) {
				return;
			}
		}
		else {
			if (zoom<0.3f) {
				return;
			}
		}
		if (in) {
			zoom+=0.04f;
		} else {	
			zoom-=0.04f;
		}
		
		panning = false;
		panX = false;
		panY = false;
		offsetX = 0;
		offsetY = 0;
		
		// Clamps against the bottom layout's current size, not against the display as setSize
		// does.
		int setWidth = (int) (widthPx * zoom);
		if (setWidth>PaintView2.instance.bottomLayout.getWidth()) {
			setWidth = PaintView2.instance.bottomLayout.getWidth();
			panning = true;
			panX = true;
		}
		int setHeight = (int) (heightPx * zoom);
		if (setHeight>PaintView2.instance.bottomLayout.getHeight()) {
			setHeight = PaintView2.instance.bottomLayout.getHeight();
			panning = true;
			panY = true;
		}
		
		setLayoutParams(new LinearLayout.LayoutParams(MeasureSpec.makeMeasureSpec(setWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(setHeight, MeasureSpec.EXACTLY)));
		setMinimumWidth(setWidth);
		setMinimumHeight(setHeight);
		
		PaintView2.instance.bottomLayout.requestLayout();
		PaintView2.instance.postInvalidate();
		
		updateGridMetrics();
		
		showZoom = true;
		zoomFrames = 20;
	}
	
	/**
	 * drawScene skips a CheckerboardBackground, so an exported image has no background.
	 */
	public void setEmptyScene() {
		scene.release();
		scene = null;
		scene = new CheckerboardBackground();
		showScene = false;
	}
	
	/**
	 * The new BitmapPage is activated at once; the old scene, if any, is released first.
	 */
	public void setBgPic(File file) {
		if (scene != null) {
			scene.release();
		}
		scene = null;
		(scene = new BitmapPage(file)).activate();
	}
	
	/**
	 * Releases every layer and the scene, clears PaintShape's shared flags and restores a white
	 * 720 x 405 canvas at zoom 1.
	 */
	public void reset() {
		
		selected = null;
		
		for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
			PaintShape layer = (PaintShape) iterator.next();
			layer.release();
		}
		
		layers.clear();
		
		try { scene.release(); } catch (Throwable e) {}
		
		PaintShape.batchMode = false;
		PaintShape.rotating = false;
		PaintShape.editing = false;
		PaintShape.multiSelect = false;
		
		scene = new ColorScene(Color.WHITE);
		showScene = true;
		widthPx = 720;
		heightPx = 405;
		this.resetAndSetSize(widthPx, heightPx);
	}
	
	/**
	 * Same as reset, but keeps the current scene and canvas size.
	 */
	public void resetLayers() {
		
		selected = null;
		
		for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
			PaintShape layer = (PaintShape) iterator.next();
			layer.release();
		}
		
		layers.clear();
		
		PaintShape.batchMode = false;
		PaintShape.rotating = false;
		PaintShape.editing = false;
		PaintShape.multiSelect = false;
		showScene = true;

		resetAndSetSize(widthPx, heightPx);
	}
	
	/**
	 * The layer is reset and refreshed but stays in layers; removeLayer removes it afterwards.
	 */
	private void releaseLayer(int which) {
		((PaintShape)layers.get(which)).resetState();
		((PaintShape)layers.get(which)).refresh();
	}
	
	/**
	 * Each cleanup step is guarded, so a failure, including a field that is already null, does not
	 * skip the later steps.
	 */
	public void release() {
		instance = null;
		holder = null;
		labelPaint = null;
		gridPaint = null;
		try {
			keyDispatcher.releaseResources();
		} catch (Throwable e) {}
		keyDispatcher = null;
		for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
			PaintShape layer = (PaintShape) iterator.next();
			try {
			layer.release();
			} catch (Throwable e) {}
		}
		try {
			PathBrushTool.recycleBitmaps();
		} catch (Throwable e) {}

		try {
			renderThread.stopRendering();
		} catch (Throwable e) {}
		renderThread = null;
		try {
			layers.clear();
		} catch (Throwable e) {}
		layers = null;
		try {
			scene.release();
		} catch (Throwable e) {}
		scene = null;
		try {
			editor.release();
		} catch (Throwable e) {}
		editor = null;	
	}
	
	/**
	 * releaseLayer runs before the guarded remove, so an out-of-range index throws from there.
	 */
	public void removeLayer(int which) {
		releaseLayer(which);
		try {
			layers.remove(which);
		} catch (Throwable e) {}
	}
	
	public void addLayer(PaintShape layer) {
		layers.add(layer);
	}
	
	/**
	 * The plain render path used by renderToBytes: no zoom, pan, grid or editor, and a
	 * checkerboard background is left out.
	 */
	public void drawScene(Canvas canvas) {
		if (!(scene instanceof CheckerboardBackground)) scene.draw(canvas);
		for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
			PaintShape layer = (PaintShape) iterator.next();
			layer.draw(canvas);
		}
	}
	
	/**
	 * When the grid is hidden, animX = -1 tells the new ZoomAnimThread to fade it in; otherwise
	 * the thread shrinks it and then hides it.
	 */
	public synchronized void startFadeAnimation() {
		if (!fadeIn) {
			animX = -1.0f;
		}
		
		new ZoomAnimThread(this).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyDispatcher.dispatchKeyEvent(event);
	}
	
	@Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return keyDispatcher.onKeyMultiple(keyCode, repeatCount, event);
    }
	
	/**
	 * Layer that takes every touch for as long as its own selected flag stays true.
	 */
	protected PaintShape selected;
	
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Two or more pointers mean a pinch. Each move compares the distance between the last two
		// pointers with the previous one and steps zoom once: out if it shrank, otherwise in,
		// equal included.
		if (event.getPointerCount()>1) {
			if (event.getActionMasked()==MotionEvent.ACTION_POINTER_DOWN) {
				pinchDist = (short)  FloatMath.sqrt((event.getX(1) - event.getX(0))*(event.getX(1) - event.getX(0)) + (event.getY(1) - event.getY(0))*(event.getY(1) - event.getY(0)));
			} else if (event.getAction()==MotionEvent.ACTION_MOVE) {
				short pinchCheck = (short)  FloatMath.sqrt((event.getX(event.getPointerCount()-1) - event.getX(event.getPointerCount()-2))*(event.getX(event.getPointerCount()-1) - event.getX(event.getPointerCount()-2)) + (event.getY(event.getPointerCount()-1) - event.getY(event.getPointerCount()-2))*(event.getY(event.getPointerCount()-1) - event.getY(event.getPointerCount()-2)));
				if (pinchDist>pinchCheck) {
					setZoom(false);
					pinchDist = pinchCheck;
				}
				else {
					setZoom(true);
					pinchDist = pinchCheck;
				}
				
			}
			return true;
		}
		
		// While autosave runs, single-touch input is consumed and ignored.
		if (PaintView2.instance.autoSaveOn) return true;
		
		// The same MotionEvent object is passed on, so it is scaled into canvas space for the
		// editor and scaled back afterwards. An exception turns editing off and falls through to
		// the normal path.
		if (editorActive) {
			
			try {
				
				// map touch coordinates into canvas space            	
            	event.setLocation(event.getX() / zoom, event.getY() / zoom);

				editor.handleTouch(event);
				
				// map touch coordinates back         	
            	event.setLocation(event.getX() * zoom, event.getY() * zoom);
			
			return true;

			} catch (Throwable e) {
				editorActive = false;
			}
			
		}
		
		if (PaintShape.multiSelect && event.getAction() == MotionEvent.ACTION_CANCEL) return true;
		
		// Maps screen to canvas space by removing the pan offset and then dividing by zoom, the
		// reverse of drawFrame's translate then scale.
		if (panning) {
			
        	// map touch coordinates into canvas space            	
        	event.setLocation((event.getX()-offsetX) / zoom, (event.getY()-offsetY) / zoom);
        	
        	if (event.getAction()==MotionEvent.ACTION_DOWN) {
				touchDownX = (int) (event.getX());
				touchDownY = (int) (event.getY());
			}
					
        } else {
        	
			// map touch coordinates into canvas space for the layer handlers   	
        	event.setLocation(event.getX() / zoom, event.getY() / zoom);
			
        }
		
		boolean handled;
		
		// With no active selection, layers are tried from the top (last) down, and the first to
		// handle the touch becomes selected.
		if (selected==null || !selected.selected) {
			
			for (int i = layers.size()-1; i>(-1); i--) {
				
				handled = ((PaintShape) layers.get(i)).handleTouch(event);
				
				if (handled) {
					selected = (PaintShape) layers.get(i);
					PaintShape.multiSelect = true;
					return true;
				}
				
			} PaintShape.multiSelect = false;
			
			//finish pan event
			if (panning) {
	        	// A move shifts the offset by the difference from the last touch point and clamps
	        	// it. With zoom 2, widthPx 720 and a layout width of 800, the lower limit is
	        	// -(1440 - 800) = -640, so offsetX stays in [-640, 0].
	        	if (event.getAction()==MotionEvent.ACTION_MOVE) {
					if (panX) {
						offsetX-=touchDownX-event.getX();
						if (offsetX>0) {
							offsetX = 0;
						}
						else if (offsetX<-(zoom*widthPx-PaintView2.instance.bottomLayout.getWidth())) {
							offsetX=-(int) (zoom*widthPx-PaintView2.instance.bottomLayout.getWidth());
						}
						touchDownX = (int) (event.getX());
					}
					if (panY) {
						offsetY-=touchDownY-event.getY();
						if (offsetY>0) {
							offsetY = 0;
						}
						else if (offsetY<-(zoom*heightPx-PaintView2.instance.bottomLayout.getHeight())) {
							offsetY=-(int) ((zoom*heightPx)-PaintView2.instance.bottomLayout.getHeight());
						}
						touchDownY = (int) (event.getY());
					}
				}				
				// map touch coordinates back         	
	        	event.setLocation((event.getX()+offsetX) * zoom, (event.getY()+offsetY) * zoom);
			} else {
				// map touch coordinates back         	
	        	event.setLocation(event.getX() * zoom, event.getY() * zoom);
			}
			
			// A touch that no layer takes is still reported as handled.
			return true;
			
		} else {
			// The selected layer's own result is returned.
			handled = selected.handleTouch(event);
		}
		
		return handled;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		// Keeps the latest holder for RenderThread; the format and size arguments are not used.
		this.holder = surfaceholder;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		holder = surfaceholder;
		// RenderThread starts itself in its constructor, so drawing begins as soon as the surface
		// exists.
		renderThread = new RenderThread(this);
	}
    
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		holder = surfaceholder;
		// Ends the render loop; surfaceCreated makes a new thread next time.
		renderThread.stopRendering();
		renderThread = null;
	}
}
