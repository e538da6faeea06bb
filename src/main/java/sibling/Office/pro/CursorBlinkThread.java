/*
 * A background loop that flips the page view's cursorOn flag every 500 ms and asks the view for a
 * redraw. It stops once DocumentView.instance is null or the redraw call throws.
 */
package sibling.Office.pro;

class CursorBlinkThread extends Thread{
    final PageView editor;

    CursorBlinkThread(PageView viewer){
        editor = viewer;
    }

    @Override
    public void run() {
        // Checked before each blink, so clearing DocumentView.instance ends the thread within one
        // 500 ms sleep.
        while (DocumentView.instance != null) {
            try {
                if (editor.cursorOn) {
                    editor.cursorOn = false;
                } else {
                    editor.cursorOn = true;
                }
                editor.postInvalidate();
            } catch (Throwable e){
                // A failure while toggling or posting ends the loop for good, and the cursor keeps
                // whatever state it last had.
                break;
            }
            try {
                sleep(500);
            } catch (Throwable ignored) {

            }
        }
    }
}
