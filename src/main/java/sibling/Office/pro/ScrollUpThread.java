package sibling.Office.pro;

/**
 * Zooms the page in, one step at a time on the UI thread, until it fills the screen width
 * (minZoom).
 */
class ScrollUpThread extends Thread {
    final PageView editor;

    ScrollUpThread(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        while (editor.zoom < editor.minZoom && editor.zoom < 2) {
            final float before = editor.zoom;
            editor.post(new Runnable() {
                public void run() {
                    editor.zoomIn();
                }
            });
            try {
                sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            if (editor.zoom == before) Thread.yield();
        }
    }
}
