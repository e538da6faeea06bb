/*
 * Contract for slide-level elements such as backgrounds: drawing, XML output, copying and release.
 */
package valdeDex;

import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface SlideElement
{

	SlideElement copyElement();

	void draw(Canvas canvas);

	void onSelect();

	void release();

	void save(ByteArrayOutputStream slidexml) throws IOException;

	void activate();
}
