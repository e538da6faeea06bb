package sibling.Office.pro;

/**
 * Brings the page back to actual size (zoom 1), stepping in or out on the UI thread.
 */
class ZoomThread extends Thread {
    final PageView editor;

    ZoomThread(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // zoomOut stops at minZoom, so a fit zoom above 1 ends the walk there.
        while (Math.abs(editor.zoom - 1f) >= 0.01f) {
            final boolean in = editor.zoom < 1f;
            if (!in && editor.zoom <= editor.minZoom) return;
            editor.post(new Runnable() {
                public void run() {
                    if (in) editor.zoomIn();
                    else editor.zoomOut();
                }
            });
            try {
                sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
