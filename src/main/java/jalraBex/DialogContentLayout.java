/*
 * Table layout for CanvasSettingsDialog's content. Its own draw step fills its bounds with the
 * dialog's rounded-corner paint, and any error from that fill is swallowed.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class DialogContentLayout extends TableLayout {
	final CanvasSettingsDialog dialog;

	DialogContentLayout(CanvasSettingsDialog canvasSettingsDialog, Context context) {
		super(context);
		this.dialog = canvasSettingsDialog;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawRect((float) getLeft(), (float) getTop(), (float) getRight(), (float) getBottom(), this.dialog.paint);
		} catch (Throwable th) {
		}
	}
}
