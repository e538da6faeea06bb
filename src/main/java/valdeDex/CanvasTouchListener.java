/*
 * Touch listener for the slide canvas. In editing mode the shape toolbar gets the event first, and
 * if it consumes it only a redraw follows. Otherwise a press resets all the shared SelectableShape
 * state, cancels every shape on the page and redraws, and then every event is handed to the
 * vertical page scroller. saveFlagProtected stays true from press until release.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener {
    final PptView owner;
	CanvasTouchListener(PptView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = true;
        // The toolbar is asked only while editingMode is set; if it returns false, the event takes
        // the same path as outside editing.
        if (!SelectableShape.editingMode || !SelectableShape.toolbar.handleTouch(motionEvent)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                owner.saveFlagProtected = true;
                SelectableShape.activeHandle = 0;
                SelectableShape.rotating = false;
                SelectableShape.dirty = false;
                SelectableShape.dragging = false;
                SelectableShape.editingMode = false;
                TextBoxElement.editing = false;
                SelectableShape.handleIcon0 = SelectableShape.handleIcon3 = SelectableShape.handleIcon4 = SelectableShape.handleIcon5 = SelectableShape.handleIcon6 = SelectableShape.handleIcon7 = SelectableShape.selectIcon;
                SelectableShape.menuIcon = SelectableShape.pptMenuIcon;
                // Each entry in objects is cast to SelectableShape, so any other element type
                // throws out of onTouch.
                for (Object sc : owner.pageView.objects)
                    ((SelectableShape) sc).cancel();
                owner.canvasHolder.invalidate();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) owner.saveFlagProtected = false;
            // The scroller's dispatch result becomes this listener's return value, so the canvas
            // consumes only what the scroller consumes.
            result = owner.pageScroll.dispatchTouchEvent(motionEvent);
        } else {
            // The toolbar took the event, so result stays true and only the editor is redrawn.
            PptView.instance.invalidate();
        }
        return result;
    }
    
}
