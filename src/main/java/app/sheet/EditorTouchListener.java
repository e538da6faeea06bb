/*
 * Interprets editor touches by timing: a press under 200 ms places the caret, or selects a word if
 * within 300 ms of the previous single tap; a 200–2000 ms press toggles the keyboard; other events
 * drag the selection or cursor handles. startTime and lastEventTime are kept on the editor between
 * events.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditorTouchListener implements View.OnTouchListener{
	final DocumentEditText et;
	EditorTouchListener(DocumentEditText editor){
		et=editor;		
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(!et.hasFocus()) {
			et.requestFocus();
		}
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			// A press in the top-right corner, past the label and toolbar widths from the right
			// edge and above the toolbar width, toggles the toolbar and is not treated as editing.
			if(event.getX()>ExcelEditorView.instance.getWidth()-ExcelEditorView.instance.cellAddressLabel.getWidth()-ExcelEditorView.instance.toolbarBackground.getWidth()){
				if(event.getY()<ExcelEditorView.instance.toolbarBackground.getWidth()){
					ExcelEditorView.instance.toggleToolbar();
					return false;
				}
			}
			et.startTime=System.currentTimeMillis();
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
			if((System.currentTimeMillis()-et.startTime)<200){

				if(System.currentTimeMillis()-et.lastEventTime<300){
					et.selectWord();													
				}
				else{								
					et.lastEventTime=System.currentTimeMillis();
					if(et.placeCursor(event.getX(), event.getY())){
						if(ExcelEditorView.instance.showHeaders){
							ExcelEditorView.instance.inputMethodManager.toggleSoftInputFromWindow(ExcelEditorView.instance.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}							
					}
				}
				// Wakes any thread waiting on the editor's lock once a tap is handled.
				synchronized (et.lock) {
					et.lock.notify();
				}

				return true;										
			}	
			else if((System.currentTimeMillis()-et.startTime)<2000){
				if(ExcelEditorView.instance.showHeaders){
					if(!et.selecting){
						ExcelEditorView.instance.inputMethodManager.toggleSoftInputFromWindow(ExcelEditorView.instance.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						return true;
					}
				}
			}
			// Releasing a dragged selection handle clears the drag flag and snaps the handles into
			// place.
			if(et.selecting && et.handleDragging){
				et.handleDragging=false;
				et.snapSelectionHandles();
				return true;
			}
			else if(et.showCursorHandle){
				et.snapCursorHandle();
				return true;
			}						
		}
		else{
			if(et.selecting){
				// Touch coordinates plus the scroll offsets give content coordinates for the
				// handle drag.
				return et.dragSelectionHandle(event.getX()+et.getScrollX(), event.getY()+et.getScrollY());
			}
			else if(et.showCursorHandle){
				if(et.dragCursorHandle(event.getX()+et.getScrollX(), event.getY()+et.getScrollY())){
					return true;
				}
				else{
					et.updateCursorHandle();
				}
			}
		}
		et.invalidate();									
		return false;
	}
}
