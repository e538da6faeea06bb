/*
 * Draws the endnote's text layout inside the popup, shifted 10 px right and 5 px down so it sits
 * within the padded, translucent background.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class NoteView extends View {
	final NotePopup popup;
	private final endnote note;

	NoteView(final NotePopup popup, final Context context, final endnote note) {
		super(context);
		this.popup = popup;
		this.note = note;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(10, 5);
		note.layout.draw(canvas);
	}
}
