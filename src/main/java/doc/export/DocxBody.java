/*
 * Collects SectionWriter items in insertion order and writes each one, through writeTo, between
 * w:body tags.
 */
package doc.export;

import java.io.PrintWriter;
import java.util.ArrayList;

public class DocxBody {

	ArrayList items = new ArrayList();
	String text = "";

	public void addItem(SectionWriter sw) {
		items.add(sw);
	}

	public void write(PrintWriter pw) {
		pw.println("<w:body>");
		for (int i = 0; i < items.size(); i++) {
			((SectionWriter) items.get(i)).writeTo(pw);
		}
		pw.println("</w:body>");

	}
}
