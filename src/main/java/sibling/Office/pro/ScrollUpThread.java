/*
 * Runs on a background thread and repeatedly posts zoomIn calls to the view's UI thread while zoom
 * is below both minZoom and 2.
 */
package sibling.Office.pro;

/**
 * Zooms the page in, one step at a time on the UI thread, until it fills the screen width
 * (minZoom). Each step is waited for, so the zoom never runs past the target.
 */
class ScrollUpThread extends Thread {
    final PageView editor;

    ScrollUpThread(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // The cap at 2 is checked before each step, so when minZoom is above 2 the walk stops
        // after the first step that reaches 2.
        while (editor.zoom < editor.minZoom && editor.zoom < 2) {
            final boolean[] done = {false};
            // Each step is posted and polled every 10 ms through the one-element array, so one
            // step is queued at a time.
            editor.post(new Runnable() {
                public void run() {
                    editor.zoomIn();
                    done[0] = true;
                }
            });
            try {
                while (!done[0]) sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the walk at the zoom reached so far.
                return;
            }
        }
    }
}
