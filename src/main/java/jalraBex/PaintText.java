/*
 * Draws, edits and stores a text shape whose content is a SpannableStringBuilder laid out by a
 * DynamicLayout as wide as the shape's bounds. While the shape is selected and the static editing2
 * flag is set, drawing and touch go through PaintView.instance.keyDispatcher, which receives this
 * layout from showLayout or updateHandles. Otherwise the layout is drawn directly, with optional
 * vertical alignment, a shadow and one mask filter set on the shared labelPaint. writeContent and
 * readContent save the text, its alignment byte and one text line per span after the base shape
 * data.
 */
package jalraBex;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import sibling.Office.pro.typeFaceSpan;

public class PaintText extends PaintShape {
	
	/**
	 * The layout's width is fixed when it is built, which is why updateHandles rebuilds it on
	 * resize.
	 */
	protected DynamicLayout layout;
	/**
	 * At most one of the two filters is non-null, because each setter clears the other;
	 * drawContent checks emboss first.
	 */
	private EmbossMaskFilter embossFilter;
	private BlurMaskFilter blurFilter;
	/**
	 * Static, so edit mode is shared by every text shape; resetEditing, resetState and release
	 * each clear it for all of them.
	 */
	protected static boolean editing2;
	protected byte verticalAlign = 0; // 0=top, 1=center, 2=bottom
	
	public PaintText() {}
	
	public PaintText(int w,int x,int y,int z){
		super(w,x,y,z);
		// Width is the absolute difference of the first and third arguments, and zoomFrameCount is
		// passed as DynamicLayout's extra line spacing.
		layout = new DynamicLayout(
				new SpannableStringBuilder(), 
				PaintView.instance.labelPaint, Math.abs(y-w), 
				android.text.Layout.Alignment.ALIGN_NORMAL, 1.0f, PaintView.instance.zoomFrameCount, false);
	}
	
	public static void resetEditing(){
		editing2 = false;
	}
	
	@Override
	public void refresh(){
	}
	
	@Override
	public void selectAt(float x, float y){
		super.selectAt(x, y);
	}
	
	@Override
	public void setAlpha(int _alpha){
		super.setAlpha(_alpha);
		if(((SpannableStringBuilder)layout.getText()).getSpans(0, layout.getText().length(), ForegroundColorSpan.class).length > 0){
			SpannableStringBuilder spanner = (SpannableStringBuilder) layout.getText();
			ForegroundColorSpan[] colorSpans = spanner.getSpans(0, spanner.length(), ForegroundColorSpan.class);
			// ForegroundColorSpan has no setter, so each span is removed and replaced by one with
			// the new alpha and the old RGB over the same range. The replacement is always
			// EXCLUSIVE_EXCLUSIVE, whatever flag the original had.
			for(ForegroundColorSpan span : colorSpans){
				int spanStart =  spanner.getSpanStart(span);
				int spanEnd = spanner.getSpanEnd(span);
				spanner.removeSpan(span);
				int color = span.getForegroundColor();
				span = new ForegroundColorSpan(Color.argb(_alpha, Color.red(color), Color.green(color), Color.blue(color)));
				spanner.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
			
	
	@Override
	public void drawContent(Canvas g){
		
		g.save();
		// From here the layout and the editor paint from (0,0) at the shape's top-left corner.
		g.translate(bounds.left, bounds.top);
		
		// labelPaint is shared with other shapes, so the shadow and mask filter set here are
		// cleared again after drawing.
		if(hasShadow) PaintView.instance.labelPaint.setShadowLayer(shadowOffsetX, shadowOffsetY, shadowRadius, shadowColor);
		if(embossFilter!=null) PaintView.instance.labelPaint.setMaskFilter(embossFilter);
		else if(blurFilter != null) PaintView.instance.labelPaint.setMaskFilter(blurFilter);
		
		// The selected shape in edit mode is drawn by keyDispatcher instead of the layout.
		if(selected && editing2){
			if(translucent){
				PaintView.instance.labelPaint.setAlpha(alpha);
				PaintView.instance.keyDispatcher.onDraw(g);
				PaintView.instance.labelPaint.setAlpha(255);
			} else {
				PaintView.instance.keyDispatcher.onDraw(g);
			}
		} else {
			// Alignment only shifts text when the box is taller than the layout. With box height
			// 100 and layout height 60, center moves the text down 20 and bottom moves it down
			// 100-60-5=35. Values other than 1 and 2 draw at the top.
			if(verticalAlign!=0 && bounds.height() > layout.getHeight())
				if(verticalAlign==1)
// center
					g.translate(0,(bounds.height() - layout.getHeight())/2.0f);
				else if(verticalAlign==2)
// bottom
					g.translate(0,bounds.height() - layout.getHeight() -5.0f);
			if(translucent){
				PaintView.instance.labelPaint.setAlpha(alpha);
				layout.draw(g);
				PaintView.instance.labelPaint.setAlpha(255);
			}
			else layout.draw(g);
		}
		
		if(hasShadow) PaintView.instance.labelPaint.setShadowLayer(0.0f,0.0f,0.0f,0);
		PaintView.instance.labelPaint.setMaskFilter(null);
		
		g.restore();
		
		
	}
	
		@Override
		public void writeContent(ByteArrayOutputStream buffer) throws IOException {

			// Record order: type byte, version byte, base shape fields, a 4-byte size, the
			// vertical-align byte, then the entry. The entry is a 4-byte byte count, the text in
			// the platform default charset, and one line per span.
			buffer.write(1); // type TEXT - 0x01
			buffer.write((byte)0); // version 0x00
			
			super.writeTo(buffer);

			// writting the text
			ByteArrayOutputStream entry = new ByteArrayOutputStream();
			SpannableStringBuilder text = (SpannableStringBuilder)layout.getText();
			// The prefix counts encoded bytes, not chars, since readContent slices the block by
			// byte offset.
			entry.write(PaintShape.intToBytes(text.toString().getBytes().length));
			entry.write(text.toString().getBytes());
			
			// writing the text styles
			if(text.length()>0)
				try {
					// Each span becomes 'key= value x= start y= end \n', so bold over 0..5 gives
					// 'bo= 1 x= 0 y= 5 \n'; underline and strikethrough carry no value. The first
					// matching branch wins. Spans of other types, and StyleSpans that are neither
					// plain bold nor plain italic, are not written.
					Object[] spans = text.getSpans(0, text.length(), Object.class);
					
					for(Object s: spans){
						if(s instanceof AbsoluteSizeSpan) entry.write( ("si= " +((AbsoluteSizeSpan)s).getSize() + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof ForegroundColorSpan) entry.write(("co= "+((ForegroundColorSpan)s).getForegroundColor() + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof StyleSpan){
							if(((StyleSpan)s).getStyle()==android.graphics.Typeface.BOLD)
								entry.write(("bo= 1" + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
							else if(((StyleSpan)s).getStyle()==android.graphics.Typeface.ITALIC)
								entry.write(("it= 2" + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						}
						else if(s instanceof UnderlineSpan)
							entry.write(("un=" + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof StrikethroughSpan)
							entry.write(("st=" + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof BackgroundColorSpan)
							entry.write(("bg= "+((BackgroundColorSpan)s).getBackgroundColor() + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof paintListSpan)
							entry.write(("ls= "+ (int)((paintListSpan)s).type +" g= " + (((paintListSpan)s).indent-10) +" c= " + ((paintListSpan)s).color + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof AlignmentSpan.Standard)
							entry.write(("al= "+((AlignmentSpan.Standard)s).getAlignment().ordinal() + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof typeFaceSpan)
							entry.write(("ts= "+((typeFaceSpan)s).fontName + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof TextEffectSpan)
							entry.write(("ty= "+(int)((TextEffectSpan)s).effectType + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
						else if(s instanceof LeadingMarginSpan)
							entry.write(("ld= "+((LeadingMarginSpan)s).getLeadingMargin(false) + " x= " + text.getSpanStart(s) + " y= " + text.getSpanEnd(s) + " \n" ).getBytes());
					}
				} catch(Throwable e){
				} 
			
			buffer.write(PaintShape.intToBytes(1+entry.size()));	// size of the alignment byte plus the entry
			buffer.write(verticalAlign);
			buffer.write(entry.toByteArray());
		}
		
		@Override
		protected void readContent(InputStream buffer) throws IOException {
			byte[] size = new byte[Integer.SIZE/Byte.SIZE];
			buffer.read(size);
			int len = ByteBuffer.wrap(size).getInt();
			// The block must hold at least the align byte and the 4-byte text length.
			if(len < 1+Integer.SIZE/Byte.SIZE) throw new IOException("Invalid text content size: " + len);
			
			byte[] data = readBlock(buffer, len);
			verticalAlign = data[0];
			len = ByteBuffer.wrap(data, 1, Integer.SIZE/Byte.SIZE).getInt();
			// The text must fit in what follows the 5-byte prefix; whatever remains after it is
			// the style lines.
			if(len < 0 || len > data.length-1-(Integer.SIZE/Byte.SIZE)) throw new IOException("Invalid text length: " + len);
			SpannableStringBuilder text = new SpannableStringBuilder(
						new String(data, 1+Integer.SIZE/Byte.SIZE, len));
			// Width is taken from bounds, so the base shape's bounds must already be set when this
			// runs.
			layout = new DynamicLayout(text, 
					PaintView.instance.labelPaint, (int)Math.abs(bounds.right - bounds.left), 
					android.text.Layout.Alignment.ALIGN_NORMAL, 1.0f, PaintView.instance.zoomFrameCount,false);

			byte[] data2byte = new byte[ data.length-1-(Integer.SIZE/Byte.SIZE)-len];
			System.arraycopy(data, 1+(Integer.SIZE/Byte.SIZE)+len, data2byte, 0, data2byte.length);
			String data2 = new String(data2byte);
			
			int index = 0;
			int end = 0;
			int x,y,z;
			int dura,numb;
			byte types;
			String styleid;
			
			try {
			// Parses one style line per pass. Each pass ends with index on the line's '\n', so
			// later keys read as e.g. '\nco'; this is why contains() is used instead of equals().
			// For 'si= 24 x= 3 y= 9 \n', the value is the trimmed text up to 'x' (24), y gets the
			// start after 'x=' (3), and x gets the end after 'y=' (9). The loop stops once only
			// the final '\n' is left.
			while(index<data2.length()-1){
				end = data2.indexOf("=",index);
				styleid = data2.substring(index,end);
				index = end+1;
			
				if(styleid.contains("si")){
					dura = Integer.parseInt(data2.substring(index, data2.indexOf("x", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new AbsoluteSizeSpan(dura), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("co")){
					numb = Integer.parseInt(data2.substring(index, data2.indexOf("x", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new ForegroundColorSpan(numb), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("bo")){
					numb = Integer.parseInt(data2.substring(index, data2.indexOf("x", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new StyleSpan(numb), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("it")){
					numb = Integer.parseInt(data2.substring(index, data2.indexOf("x", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new StyleSpan(numb), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("un")){
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new UnderlineSpan(), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("st")){
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new StrikethroughSpan(), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("bg")){
					numb = Integer.parseInt(data2.substring(index, data2.indexOf("x", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new BackgroundColorSpan(numb), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("ls")){
					// List lines carry extra g= and c= fields before x=; here z is the span start
					// and y the end.
					types = (byte)Integer.parseInt(data2.substring(index, data2.indexOf("g", index)).trim());
					dura = Integer.parseInt(data2.substring(data2.indexOf("g=", index)+2, data2.indexOf("c", index)).trim());
					numb = Integer.parseInt(data2.substring(data2.indexOf("c=", index)+2, data2.indexOf("x", index)).trim());
					z = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new paintListSpan(dura, numb, types, null, null, 12, ' ',(short)0), z, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("al")){
					numb = Integer.parseInt(data2.substring(index, data2.indexOf("x", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					// The stored number is a Layout.Alignment ordinal, turned back into a value by
					// indexing values().
					text.setSpan(new AlignmentSpan.Standard(Layout.Alignment.values()[numb]), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("ts")){
					// A font name may itself contain 'x' or 'y', so this branch takes the last '
					// x= ' and ' y= ' before the line end instead of the first matching letter.
					int lineEnd = data2.indexOf("\n", index);
					int xAt = data2.lastIndexOf(" x= ", lineEnd);
					int yAt = data2.lastIndexOf(" y= ", lineEnd);
					styleid = data2.substring(index, xAt).trim();
					y = Integer.parseInt(data2.substring(xAt+4, yAt).trim());
					x = Integer.parseInt(data2.substring(yAt+4, lineEnd).trim());
					index = lineEnd;
					text.setSpan(new typeFaceSpan(styleid), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("ty")){
					types  = (byte)Integer.parseInt(data2.substring(index, data2.indexOf("x", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					text.setSpan(new TextEffectSpan(types), y, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if(styleid.contains("ld")){
					dura = Integer.parseInt(data2.substring(index, data2.indexOf("x", index)).trim());
					y = Integer.parseInt(data2.substring(data2.indexOf("x", index)+2, data2.indexOf("y", index)).trim());
					x = Integer.parseInt(data2.substring(data2.indexOf("y", index)+2, data2.indexOf("\n", index)).trim());
					index = data2.indexOf("\n",index);
					// Only leading margins use SPAN_POINT_POINT; every other restored span is
					// exclusive at both ends.
					text.setSpan(new LeadingMarginSpan.Standard(dura), y, x, Spanned.SPAN_POINT_POINT);
				}
			}
			} catch(RuntimeException e){
				// Bad numbers, missing separators or out-of-range span bounds surface as
				// RuntimeExceptions and are rethrown as one IOException.
				throw new IOException("Malformed text styles", e);
			}
			
		}
		
		/**
		 * Reads exactly len bytes in chunks of up to 8192 and throws EOFException if the stream
		 * ends early. The output buffer starts at no more than 8192 bytes, so a large declared
		 * length allocates only as data actually arrives.
		 */
		private static byte[] readBlock(InputStream in, int len) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
			byte[] chunk = new byte[8192];
			int remaining = len;
			while(remaining > 0){
				int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
				if(n < 0) throw new EOFException("Unexpected end of text content");
				out.write(chunk, 0, n);
				remaining -= n;
			}
			return out.toByteArray();
		}

	@Override
	public void setBlur(short _radius, BlurMaskFilter.Blur _style){
		// A radius of Short.MAX_VALUE clears the blur; only hasBlurMask is reset and the base
		// class is not called. Any other radius replaces the emboss with a blur.
		if(_radius==32767) {blurFilter = null; hasBlurMask=false;}
		else{
			blurFilter = new BlurMaskFilter(_radius, _style);
			embossFilter = null;
			super.setBlur(_radius, _style);
		}
	}
	
	@Override
	public void setOutline(short _radius, short _lightx, short _lighty, short _lightz, short _ambience, float _specular){
		// The same value in the light x component turns the outline off. Otherwise lightx, lighty
		// and lightz form the emboss light direction, and the blur is dropped.
		if(_lightx == 32767) {embossFilter = null; hasOutline=false;}
		else {
			embossFilter = new EmbossMaskFilter(new float[]{_lightx, _lighty, _lightz}, _specular, _ambience, _radius);
			blurFilter = null;
			super.setOutline(_radius, _lightx, _lighty, _lightz, _ambience, _specular);
		}
	}
	
	
	@Override
	public synchronized boolean handleTouch(MotionEvent event){
		// Only events the base shape accepts are handled. A press while not editing hands the
		// layout to keyDispatcher.
		if(super.handleTouch(event)){
			if(event.getAction()==MotionEvent.ACTION_DOWN && !editing2) showLayout();
			if(editing2){
				// move the event into the text's local coordinates
				if(rotation==0){
					event.setLocation(event.getX()-bounds.left, event.getY()-bounds.top);
				} else {
					transform.mapPoints(mappedPoint, sourcePoint);
					event.setLocation(mappedPoint[0]-bounds.left, mappedPoint[1]-bounds.top);
				}
			}
            
				// On release, an active selection drag ends and the selection points are
				// refreshed; otherwise a shown caret goes through adjustCaretLine. The event is
				// forwarded either way.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(PaintView.instance.keyDispatcher.needsRedraw) PaintView.instance.keyDispatcher.needsRedraw = false;
					if(PaintView.instance.keyDispatcher.selecting && PaintView.instance.keyDispatcher.dragActive) {
						
						PaintView.instance.keyDispatcher.dragActive=false;
						PaintView.instance.keyDispatcher.updateSelectionPoints();
					} else if(PaintView.instance.keyDispatcher.caretShown)
						PaintView.instance.keyDispatcher.adjustCaretLine();
					PaintView.instance.keyDispatcher.onTouchEvent(event);
					return true;
					
				} else if(PaintView.instance.keyDispatcher.selecting && 
						PaintView.instance.keyDispatcher.startDrag(event.getX(), event.getY())){
					return true;
				} else if(PaintView.instance.keyDispatcher.caretShown){
					if(PaintView.instance.keyDispatcher.dragCaret(event.getX(), event.getY())){
						return true;
					} else {
						PaintView.instance.keyDispatcher.updateCaretPosition();
					}
				} else if(PaintView.instance.keyDispatcher.onTouchEvent(event)){
					return true;
				} else {
					return false;
				}
		
		}
		return false;
	}
	
	@Override
	public void resetState(){
		// Only a selected shape clears the spell-check spans and edit mode, and the base reset
		// runs only in that case too.
		if(selected){
			PaintView.instance.keyDispatcher.clearSpchSpans();
			PaintView.instance.keyDispatcher.needsRedraw=editing2=false;
		super.resetState();}
	}
	
	@Override
	public void onCommand(byte _code){ verticalAlign = _code;}
	
	protected void showLayout(){
		PaintView.instance.keyDispatcher.setLayout(layout, true);
	}
	
	@Override
	public void release(){
		// Spans and text are emptied before the layout is dropped. Errors are ignored, so the
		// filters and the shared edit flag are still cleared.
		try{
		((SpannableStringBuilder)layout.getText()).clearSpans();
		((SpannableStringBuilder)layout.getText()).clear();
		} catch (Throwable t){}
		
		layout = null;
		editing2 = false;
		embossFilter = null;
		blurFilter = null;
	}

	@Override
	public int getAlpha(){return super.getAlpha();}
	
	@Override
	public void updateHandles(){
		super.updateHandles();
		
		// A width change rebuilds the layout over the same text, paint, alignment and spacing. The
		// dispatcher then gets it with false, where showLayout passes true.
		if((int)Math.abs(bounds.right - bounds.left) != layout.getWidth()){
			layout = new DynamicLayout(layout.getText(), 
					layout.getPaint(), (int)Math.abs(bounds.right - bounds.left), 
					layout.getAlignment(), 1.0f, layout.getSpacingAdd(),false);
		}
		
		PaintView.instance.keyDispatcher.setLayout(layout, false);
		
	}
	
	/**
	 * Returns the live builder the layout displays, so edits made through it show on the next
	 * draw.
	 */
	protected SpannableStringBuilder initResources(){
		return (SpannableStringBuilder)layout.getText();
	}
}
