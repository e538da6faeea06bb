/*
 * Walks zoom toward 1 from either side, choosing zoomIn or zoomOut afresh on each pass and posting
 * one step at a time to the UI thread.
 */
package sibling.Office.pro;

/**
 * Brings the page back to actual size (zoom 1), stepping in or out on the UI thread and waiting
 * for each step.
 */
class ZoomThread extends Thread {
    final PageView editor;

    ZoomThread(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // The 0.01 tolerance ends the walk near 1, for example at 0.995, since steps need not land
        // exactly on 1.
        while (Math.abs(editor.zoom - 1f) >= 0.01f) {
            final boolean in = editor.zoom < 1f;
            // zoomOut stops at minZoom, so a fit zoom above 1 ends the walk there.
            if (!in && editor.zoom <= editor.minZoom) return;
            // The one-element array is set by the UI thread and polled here every 10 ms, so only
            // one step is ever queued.
            final boolean[] done = {false};
            editor.post(new Runnable() {
                public void run() {
                    if (in) editor.zoomIn();
                    else editor.zoomOut();
                    done[0] = true;
                }
            });
            try {
                while (!done[0]) sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the walk at the current zoom.
                return;
            }
        }
    }
}
