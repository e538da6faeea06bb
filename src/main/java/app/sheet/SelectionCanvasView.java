/*
 * Draws the editor's toolbarBounds rectangle with fillPaint, then the editor's current color frame
 * bitmap at the view's origin.
 */
package app.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class SelectionCanvasView extends View {
    final ExcelEditorView owner;

    SelectionCanvasView(ExcelEditorView excelEditorView, Context context) {
        super(context);
        this.owner = excelEditorView;
    }

    public void draw(Canvas canvas) {
        // The rectangle goes first so the frame bitmap, swapped between normal and pressed by
        // ColorPickerTouchListener, is drawn on top.
        canvas.drawRect(this.owner.toolbarBounds, this.owner.fillPaint);
        canvas.drawBitmap(this.owner.colorFrameCurrent, 0.0f, 0.0f, null);
    }
}
