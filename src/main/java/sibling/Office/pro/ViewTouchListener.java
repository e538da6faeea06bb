/*
 * Handles touches on the page view in four exclusive modes: a press on the toolbar open/close
 * button, an ongoing drag of that button, a text selection in progress, and ordinary editing.
 * Timing uses editor.lastTouchTime and lastUpdateTime. A release under 200 ms counts as a tap, a
 * tap within 300 ms of the previous one selects a word, and a press held over 400 ms follows a
 * link. After a word selection or a handled tap, it notifies editor.lock to wake RedrawThread.
 * Every event is consumed.
 */
package sibling.Office.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class ViewTouchListener implements View.OnTouchListener{
    final PageView editor;
    ViewTouchListener(PageView viewer){
        editor = viewer;
    }
    /**
     * The branches are checked in order: the button press, then editor.dragging, then
     * editor.selecting. A selection therefore gets no events while the button is being dragged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Press on the toolbar open/close button: show its pressed image and start a possible drag
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() - DocumentView.instance.scrollView.getScrollY() < DocumentView.instance.backBitmap.getHeight() + 10 && event.getX() - DocumentView.instance.horizontalScroll.getScrollX() > DocumentView.instance.openCloseLocation && event.getX() - DocumentView.instance.horizontalScroll.getScrollX() < DocumentView.instance.buttonSize + DocumentView.instance.openCloseLocation){
            try{
                // The previous image is recycled before the pressed image replaces it, and a
                // failure to recycle is ignored.
                DocumentView.instance.backBitmap.recycle();
            } catch (Throwable ignored) {

            }
            Bitmap temp;
            // pageOffset 0 picks the pressed open image, and any other value picks the pressed
            // close image. Both are scaled to buttonScale wide and buttonScale / 1.814 high, so
            // 181.4 gives 181 by 100.
            if (DocumentView.instance.pageOffset == 0){
                temp = BitmapFactory.decodeResource(editor.context.getResources(), R.raw.opentoolbaron);
                DocumentView.instance.backBitmap = Bitmap.createScaledBitmap(temp, (int) MainOffice.instance.buttonScale, (int) (MainOffice.instance.buttonScale / 1.814f), true);
            }else{
                temp = BitmapFactory.decodeResource(editor.context.getResources(), R.raw.closetoolbaron);
                DocumentView.instance.backBitmap = Bitmap.createScaledBitmap(temp, (int) MainOffice.instance.buttonScale, (int) (MainOffice.instance.buttonScale / 1.814f), true);
            }
            // createScaledBitmap can return its source when no scaling is needed, so the decoded
            // bitmap is recycled only when it is a separate object.
            if (temp != DocumentView.instance.backBitmap){
                try{
                    temp.recycle();
                } catch (Throwable ignored) {

                }
            }

            editor.lastTouchTime = System.currentTimeMillis();
            editor.dragging = true;
            // Stores the finger's distance from the button's left edge so that moves keep the same
            // grip. A touch at 300 with the button at 250 stores 50.
            DocumentView.instance.dragStartX = (short)(event.getX() - DocumentView.instance.openCloseLocation);
        } else if (editor.dragging){
            if (event.getAction() == MotionEvent.ACTION_UP){
                // A release within 200 ms of the press is a tap and toggles the toolbar. A longer
                // hold was a drag, so the unpressed image is restored and the new position is
                // saved.
                if (System.currentTimeMillis() - editor.lastTouchTime < 200) {
                    DocumentView.instance.toggleToolbar();
                }else {
                    Bitmap temp;
                    if (DocumentView.instance.pageOffset == 0){
                        temp = BitmapFactory.decodeResource(editor.context.getResources(), R.raw.opentoolbar);
                        DocumentView.instance.backBitmap = Bitmap.createScaledBitmap(temp, (int) MainOffice.instance.buttonScale, (int) (MainOffice.instance.buttonScale / 1.814f), true);
                    }else{
                        temp = BitmapFactory.decodeResource(editor.context.getResources(), R.raw.closetoolbar);
                        DocumentView.instance.backBitmap = Bitmap.createScaledBitmap(temp, (int) MainOffice.instance.buttonScale, (int) (MainOffice.instance.buttonScale / 1.814f), true);
                    }
                    if (temp != DocumentView.instance.backBitmap){
                        try{
                            temp.recycle();
                        } catch (Throwable ignored) {

                        }
                    }
                    DocumentView.instance.saveLocation();
                }
                // Cleared on every release so later events go to the other branches.
                editor.dragging = false;
            }else if (event.getAction() == MotionEvent.ACTION_MOVE){
                // Keeps the stored grip and clamps the button 5 px inside both screen edges. With
                // screenWidth 1080 and a 181-wide image, the allowed range is 5 to 894.
                DocumentView.instance.openCloseLocation = (short)(event.getX() - DocumentView.instance.dragStartX);
                if (DocumentView.instance.openCloseLocation < 5) {
                    DocumentView.instance.openCloseLocation = 5;
                } else if (DocumentView.instance.openCloseLocation > editor.screenWidth - DocumentView.instance.backBitmap.getWidth() - 5) {
                    DocumentView.instance.openCloseLocation = (short)(editor.screenWidth - DocumentView.instance.backBitmap.getWidth() - 5);
                }
                DocumentView.instance.postInvalidate();
            }
        }else if (editor.selecting){
            // The selection renderer sees the event first, and the listener acts only when the
            // renderer does not take it.
            if (!editor.renderer.handleTouch(event)) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editor.lastTouchTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A quick tap ends selection mode and is then handled as an ordinary tap at
                    // that point.
                    if (System.currentTimeMillis() - editor.lastTouchTime < 200) {
                        editor.selecting = false;
                        editor.handleTouch(event.getX(), event.getY(), event);
                        return true;
                    }
                }
                // Event coordinates are already content coordinates, so x and y are used as they
                // are.
                editor.dragSelectionEnd(event.getX(), event.getY());
            }
        }else {
            // The first touch without focus takes focus and forces the soft keyboard open.
            if (!editor.hasFocus()) {
                editor.requestFocus();
                DocumentView.instance.inputMethodManager.showSoftInput(DocumentView.instance.pageView, InputMethodManager.SHOW_FORCED);
            }

            // While dirty, a release updates the caret, and any other action may start a drag
            // selection, which then consumes the event.
            if (editor.dirty) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editor.updateCaretIfMoved();
                } else {
                    if (editor.dragSelectionStart(event.getX(), event.getY())) {
                        return true;
                    }
                }
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Table blocks get presses and releases. Moves reach them only while they are
                // resizing or dragging.
                if (editor.currentLayout instanceof Grid) {
                    ((Grid) editor.currentLayout).onTouch(event.getX(), event.getY(), event.getAction());
                }
                editor.lastTouchTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (editor.currentLayout instanceof Grid) {
                    ((Grid) editor.currentLayout).onTouch((short) event.getX(), (short) event.getY(), (short) event.getAction());
                }
                // A tap within 300 ms of the previous tap's update selects a word. Otherwise the
                // tap's time is recorded for that check and the tap is passed to handleTouch.
                if (System.currentTimeMillis() - editor.lastTouchTime < 200) {
                    if (System.currentTimeMillis() - editor.lastUpdateTime < 300) {
                        editor.selectWord();
                        synchronized (editor.lock) {
                            editor.lock.notify();
                        }
                    } else {
                        editor.lastUpdateTime = System.currentTimeMillis();
                        boolean selectionHandled = editor.handleTouch(event.getX(), event.getY(), event);
                        if (selectionHandled) {
                            synchronized (editor.lock) {
                                editor.lock.notify();
                            }
                        } else {
                            // A tap that handleTouch does not handle opens the popup, but only in
                            // compact mode.
                            if (DocumentView.instance.compact) {
                                DocumentView.instance.showPopup();
                            }
                        }
                    }
                } else if (System.currentTimeMillis() - editor.lastTouchTime > 400) {
                    // Long press: follow a link under the cursor
                    try {
                        // Looks only at links touching the caret offset. Releases between 200 and
                        // 400 ms after the press do nothing.
                        URLSpan[] links = editor.text.getSpans(editor.endOffset, editor.endOffset, URLSpan.class);
                        if (links.length > 0) {
                            links = editor.text.getSpans(editor.endOffset, editor.endOffset, URLSpan.class);
                            URLSpan link = links[0];
                            // A link starting with # is searched for inside the document using the
                            // rest of its text, so "#intro" searches for "intro". Other links open
                            // through the span's own onClick.
                            if (link.getURL().charAt(0) == '#') {
                                DocumentView.instance.selectMatch(link.getURL().substring(1));
                            } else {
                                link.onClick(v);
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure, such as an empty link text making charAt(0) throw, prints
                        // the trace and shows a toast.
                        e.printStackTrace();
                        Toast.makeText(editor.context, "Couldn't open the requested link", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves reach a table only while it is resizing a row or column, or dragging.
                if ((((editor.currentLayout instanceof Grid) && (event.getAction() == MotionEvent.ACTION_MOVE) && (((Grid) editor.currentLayout).rowResizing || ((Grid) editor.currentLayout).colResizing || ((Grid) editor.currentLayout).dragging)))) {
                    ((Grid) editor.currentLayout).onTouch((short) event.getX(), (short) event.getY(), (short) event.getAction());
                }
            }
            // Redraws after every event that reaches ordinary editing, unless an earlier return
            // skipped it.
            editor.invalidate();
        }
        return true;
    }
}
