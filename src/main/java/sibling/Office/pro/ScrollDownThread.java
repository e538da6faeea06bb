package sibling.Office.pro;

/**
 * Zooms the page out, one step at a time on the UI thread, down to the zoom that fits the screen
 * width (minZoom).
 */
class ScrollDownThread extends Thread {
    final PageView editor;

    ScrollDownThread(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        while (editor.zoom > editor.minZoom) {
            editor.post(new Runnable() {
                public void run() {
                    editor.zoomOut();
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
