/*
 * Waits half a second on a background thread, then posts either a gallery click or a file opening
 * to the UI thread through the office frame.
 */
package sibling.Office.pro;

public class DelayedItemClickThread extends Thread {

    final MainOffice office;
    int itemIndex;


    /**
     * The active flag is stored on the office before the thread starts, because the editor setup
     * reads it later; the thread starts itself.
     */
    public DelayedItemClickThread(MainOffice office, int itemIndex, boolean active) {
        this.office = office;
        this.itemIndex = itemIndex;
        office.active = active;

        start();
    }

    public void run() {

        try {
            sleep(500);
        } catch (InterruptedException e) {
        }

        // Values from 10 to 36, and above 37, post nothing.
        if (itemIndex < 10) {// clicks the gallery item at this index
            office.frame.post(new ItemClickRunnable(this));

        }

        if (itemIndex == 37) { // opens the current file in its editor
            office.frame.post(new OpenFileRunnable(this));
        }
    }
}
