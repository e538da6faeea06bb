/*
 * A PaintShape showing an image, backed by a PNG file in the app's aopaint directory so the bitmap
 * can be dropped and rebuilt at a new size. The bitmap constructor scales the image to the bounds
 * and writes it out, the File constructor loads an existing file, and readContent decodes
 * serialized PNG bytes and saves them to a new file. updateHandles rescales from that file
 * whenever the bounds stop matching the bitmap. drawContent paints with one static Paint shared by
 * every instance.
 */
package jalraBex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import sibling.Office.pro.MainOffice;

public class PhotoItem extends PaintShape {
	private Bitmap bitmap;
	 /**
	  * drawContent resets shadow, alpha and mask after each draw so one image's settings do not
	  * carry into the next; resetSharedPaint nulls it and the next constructor rebuilds it.
	  */
	 public static Paint sharedPaint = null;
	private EmbossMaskFilter embossFilter;
	private BlurMaskFilter blurFilter;
    /**
     * True only when this object created file, so release leaves a file given to the File
     * constructor in place.
     */
    private boolean ownsFile=false;
	public File file;
	public PhotoItem() {
	 if(sharedPaint==null){
		sharedPaint=new Paint();
		 sharedPaint.setAntiAlias(true);
         sharedPaint.setDither(true);
	 }
	}
    public PhotoItem(int p1,int p2,int p3,int p4,Bitmap b1) {
		super(p1,p2,p3,p4);
		try{
			// A null image becomes a throwable so it leaves through the same rethrow as I/O
			// errors.
			if(b1==null){
				throw new Throwable();
			}
			if(sharedPaint==null){
				sharedPaint=new Paint();
				sharedPaint.setAntiAlias(true);
				sharedPaint.setDither(true);
			}
			// The source is recycled only when createScaledBitmap returned a different object,
			// since it can return the same bitmap when sizes match.
			bitmap=Bitmap.createScaledBitmap
			(b1,(int)
			((bounds.right-bounds.left)),(int)(bounds.bottom-bounds.top),true);
			if(b1!=bitmap)try{b1.recycle();}catch(Throwable t){}
			ByteArrayOutputStream boas=new ByteArrayOutputStream();
			// PNG ignores the quality value, so the file is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG,96,boas);
			byte[] bu=boas.toByteArray();
			file=MainOffice.instance.getDir
			("aopaint",0);
            ownsFile=true;
			file=File.createTempFile(String.valueOf(System.currentTimeMillis()),".png",file);
			FileOutputStream fos=new FileOutputStream
			(file);
			fos.write(bu);
			fos.flush();
			fos.close();
			System.gc();
		}catch(Throwable t){
			// sneakyThrow never returns; the throw only satisfies the compiler, and the original
			// throwable propagates unchecked.
			throw sneakyThrow(t);
		}
	}
	 public PhotoItem(File file){
		super(0,0,0,0);
		if(sharedPaint==null){
			sharedPaint=new Paint();
			sharedPaint.setAntiAlias(true);
			sharedPaint.setDither(true);
		}
		this.file=file;
		// Loads the bitmap from file, then places it at (100,100) at its natural size.
		initResources()
		;		   bounds.set(100,100,bitmap.getWidth()+100
		, bitmap.getHeight()+100);
	}
	public static void resetSharedPaint(){
	 sharedPaint=null;
	}
	
	private void initResources(){
	  // The recycle call is wrapped because bitmap is often null here.
	  if(bitmap==null||bitmap.isRecycled()){
		  try{bitmap.recycle();}catch(Throwable t){}
		  try{
		  bitmap = BitmapFactory.decodeFile 
		  (file.getAbsolutePath());
		  }catch(Throwable t){}
	}
}



	@Override
	public void refresh(){
	 // The file stays, so updateHandles can reload the bitmap.
	 try{bitmap.recycle();}catch(Throwable t){}
	 bitmap=null;
	}
	@Override
	public void drawContent(Canvas c) {
	 c.save();
	 if(hasShadow){
	  sharedPaint.setShadowLayer(shadowRadius,shadowOffsetX,shadowOffsetY,shadowColor);
	 }
	 // Emboss wins if both are set, though the setters keep at most one non-null.
	 if(embossFilter!=null)
	  sharedPaint.setMaskFilter(embossFilter);
	 else if(blurFilter!=null)
	  sharedPaint.setMaskFilter(blurFilter);
	 if(translucent){
	  sharedPaint.setAlpha(alpha);
	  // A null or recycled bitmap makes drawBitmap throw, which is swallowed so nothing is drawn.
	  try{c.drawBitmap(bitmap, bounds.left, bounds.top, sharedPaint);}catch(Throwable t){}
	  sharedPaint.setAlpha(255);
	 }
	 else {
	  try{c.drawBitmap(bitmap, bounds.left, bounds.top, sharedPaint);}catch(Throwable t){}
	  }
	 if(hasShadow){
	  sharedPaint.setShadowLayer(0,0,0,0);
	 }
	 sharedPaint.setMaskFilter(null);
	 c.restore();
	}
	@Override
	public void writeContent(ByteArrayOutputStream os) throws IOException {
	 // bit map
	 os.write(1);
	 os.write(2);
	 super.writeTo(os);
	 ByteArrayOutputStream baos=new ByteArrayOutputStream();
	 // Layout is two leading bytes, the base shape fields, a 4-byte length, then the PNG bytes.
	 bitmap.compress(Bitmap.CompressFormat.PNG,100, baos)
	 ;
	 os.write(intToBytes(baos.size()));
	 os.write(baos.toByteArray());
	 baos.close();
	}
	@Override
	protected void readContent(InputStream is) throws IOException {
	 byte[] r=new byte[4]
	 ;
	 is.read(r);
	 // ByteBuffer reads the length big-endian by default.
	 int len=ByteBuffer.wrap(r).getInt();
	 if(len<0)throw new IOException("Invalid image size: "+len);
	 // A stream that ends early yields fewer than len bytes.
	 r=readBytes(is,len);
	 bitmap=BitmapFactory.decodeByteArray(r,0,r.length);
	 file=MainOffice.instance.getDir
	 ("aopaint",0);
	 ownsFile=true;
	 // The same bytes go to a new owned file so later rescaling has a source.
	 file=File.createTempFile(String.valueOf(System.currentTimeMillis()),".png",file);
	 FileOutputStream fos=new FileOutputStream
	 (file);
	 fos.write(r);
	 fos.flush();
	 fos.close();
	}
	@Override
	public void setBlur(short ii, BlurMaskFilter.Blur blur) {
			// Short.MAX_VALUE clears blur; any other radius replaces an emboss filter, so only one
			// mask applies.
			if(ii==Short.MAX_VALUE){
				blurFilter=null;
				hasBlurMask=false;
			}else{
				blurFilter=new BlurMaskFilter(ii,blur);
				embossFilter=null;
				super.setBlur(ii, blur);
			}
	}
	@Override
	public void setOutline(short ii,short x,short y,short z,short s,float f) {
			if(x==Short.MAX_VALUE){
				embossFilter=null;
				hasOutline=false;
			}else{
				// Direction (x, y, z), ambient f, specular s and blur radius ii; replaces any blur
				// filter.
				embossFilter=new EmbossMaskFilter(new float[]{x,y,z},f,s,ii);
				blurFilter=null;
				super.setOutline(ii,x,y,z, s,f);
			}
	}
	@Override
	public void release(){
		try{bitmap.recycle();
		}catch(Throwable t){}
		
		bitmap=null
		;
		if(ownsFile)
		try{
		 file.delete();}catch(Throwable t){}
		file=null;
		System.gc();
	}
	@Override
	public void updateHandles(){
	super.updateHandles();
	try{
	// Returns early when bounds already match. After refresh the null bitmap makes this throw, the
	// trace prints, and control falls through to rebuild.
	if((int)(Math.abs(bounds.right-bounds.left))==bitmap.getWidth()
	&&(int)(Math.abs(bounds.bottom-bounds.top))==bitmap.getHeight())return;
	}catch(Throwable t){
	 t.printStackTrace
	 ();
	}
	 try{bitmap.recycle();}catch(Throwable t){}
	  Bitmap b1=null;
	 try{
	 // Rescales from the full file, not the current bitmap, so repeated resizes keep the saved
	 // PNG's quality.
	 b1=BitmapFactory.decodeFile 
	  (file.getAbsolutePath());
	bitmap=Bitmap.createScaledBitmap
			(b1,(int)
			((bounds.right-bounds.left)),(int)(bounds.bottom-bounds.top),true);
	 }catch(Throwable t){}
	 if(b1!=bitmap)try{b1.recycle();}catch(Throwable t){}
	  System.gc();
	}

	// reads up to len bytes, growing the buffer only as data arrives
	private static byte[] readBytes(InputStream is,int len) throws IOException{
		ByteArrayOutputStream out=new ByteArrayOutputStream(Math.min(len,8192));
		byte[] buf=new byte[8192];
		int remaining=len;
		while(remaining>0){
			int n=is.read(buf,0,Math.min(buf.length,remaining));
			// Stops at end of stream: len 20000 with 12000 bytes left returns 12000.
			if(n<0)break;
			out.write(buf,0,n);
			remaining-=n;
		}
		return out.toByteArray();
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
