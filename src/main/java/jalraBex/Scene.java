/*
 * Background drawn under the layers: activated before use, drawn each frame, saved and loaded as a
 * record, released when replaced.
 */
package jalraBex;

import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public interface Scene {
	
	public void activate();
	public void draw(Canvas canvas);
	public void save(ByteArrayOutputStream data) throws IOException;
	public void load(InputStream data) throws IOException;
	public void release();
}
