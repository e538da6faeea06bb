/*
 * Runs on a background thread and repeatedly posts zoomOut calls to the view's UI thread while
 * zoom exceeds minZoom.
 */
package sibling.Office.pro;

/**
 * Zooms the page out, one step at a time on the UI thread, down to the zoom that fits the screen
 * width (minZoom). Each step is waited for, so the zoom never runs past the target.
 */
class ScrollDownThread extends Thread {
    final PageView editor;

    ScrollDownThread(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // zoom and minZoom are read on this thread while the UI thread changes them; the loop ends
        // once a step brings zoom to minZoom or below.
        while (editor.zoom > editor.minZoom) {
            final boolean[] done = {false};
            // Each step is posted and then polled every 10 ms through the one-element array, so
            // only one zoom step is ever queued at a time.
            editor.post(new Runnable() {
                public void run() {
                    editor.zoomOut();
                    done[0] = true;
                }
            });
            try {
                while (!done[0]) sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the walk at whatever zoom has been reached.
                return;
            }
        }
    }
}
