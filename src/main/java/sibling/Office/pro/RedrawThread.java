/*
 * Starts itself on construction, then waits on editor.lock. After each notify, such as those sent
 * by the touch listener after a tap, it pauses 200 ms and sends message 24 to the editor's
 * handler. It repeats until DocumentView.instance is null.
 */
package sibling.Office.pro;

public class RedrawThread extends Thread {
    final PageView editor;
    public RedrawThread(PageView viewer){
        editor = viewer;
        start();
    }
    @Override
    public void run() {
        while (DocumentView.instance != null) {
            try {
                synchronized (editor.lock) {
                    editor.lock.wait();
                    sleep(200);
                }
            } catch (InterruptedException ignored) {

            }
            // Checked again after waking, so no message is sent once the document view is gone.
            if (DocumentView.instance != null) {
                editor.handler.sendEmptyMessage(24);
            }
        }
    }
}
