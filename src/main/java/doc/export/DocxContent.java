/*
 * Declares what a loaded document supplies to export code (sizes, per-page bytes, text with spans,
 * header and footer) and holds lookup tables shared by all implementers.
 */
package doc.export;

import java.util.ArrayList;
import java.util.Hashtable;

public interface DocxContent {

	/**
	 * Interface fields are implicitly static and final, so these tables are one set shared across
	 * every implementation and document.
	 */
	public static Hashtable commentSpans = new Hashtable();
	public static Hashtable fontCache = new Hashtable();
	public static Hashtable styleCache = new Hashtable();
	public static Hashtable bookmarks = new Hashtable();

	public float getWidth(int i);

	public byte[] getBytes2(int i, int pageNo);

	public float[] getWidths();

	public float getHeight2(int i);

	/**
	 * call it to free objects of whole document
	 * 
	 */
	public void reset();

	public String getBg();

	public String[] getDocumentProp();

	public ArrayList getTextAndSpans();

	public ArrayList getfooter();

	public ArrayList getheader();
}
