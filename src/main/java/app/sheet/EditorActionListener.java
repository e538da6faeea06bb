/*
 * Handles Enter from the editor: on key-down with non-empty text it replays a tap on the cell
 * address label and, unless a selection is active, advances the grid selection.
 */
package app.sheet;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener{
	final DocumentEditText et;
	EditorActionListener(DocumentEditText editor){
		et=editor;
	}
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {							
				if (et.text.length() != 0) {
					try {
						// A synthetic ACTION_UP at (10,10) stands in for a real tap on the label.
						ExcelEditorView.instance.cellAddressLabel.dispatchTouchEvent(MotionEvent.obtain(150, System.currentTimeMillis(),MotionEvent.ACTION_UP, 10, 10, 0));
						if (!et.selecting) {
							ExcelEditorView.instance.gridView.moveSelectionNext();							
							ExcelEditorView.instance.gridView.postInvalidate();
						}
					}
					catch(Throwable g) {
						
					}
				}
			}
		}
		return true;
	}
}
