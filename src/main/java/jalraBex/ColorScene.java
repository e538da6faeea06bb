/*
 * Scene that fills the whole canvas with one ARGB color and stores it as a short tagged record.
 */
package jalraBex;

import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ColorScene implements Scene {

	public int color;
	
	public ColorScene() {
		
	}
	
	public ColorScene(int argb) {
		color = argb;
	}
	
	@Override
	public void activate() {
		
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawColor(color);
	}
	
	@Override
	public void save(ByteArrayOutputStream data) throws IOException {
		data.write(0); //position
		
		data.write(PaintView.COLOR_SCENE); //scene type
		
		data.write(PaintShape.intToBytes(4)); //length of content
		
		data.write(PaintShape.intToBytes(color)); //color
		
		data.flush();
	}
	
	@Override
	public void load(InputStream data) throws IOException {
		byte[] bytes = new byte[4];
		//read content length
		data.read(bytes);
		//read color
		data.read(bytes);
		color = ByteBuffer.wrap(bytes).getInt();
	}
	
	@Override
	public Object clone() {
		return copy();
	}
	
	public Scene copy() {
		
		return null;
	}

	@Override
	public void release() {
		
	}
}
