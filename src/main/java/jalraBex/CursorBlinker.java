/*
 * Background thread that flips the owner's caret visibility every 500 ms while the shared editing
 * flag stays set, then clears the owner's reference to it.
 */
package jalraBex;

class CursorBlinker extends Thread {

    final PaintEditText owner;

    CursorBlinker(PaintEditText owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {

        // flashes the cursor when editing

        while (PaintText.editing2) {
            try {
                // An exception here ends the thread without clearing caretThread.
                if (owner.caretVisible) owner.caretVisible = false;
                else owner.caretVisible = true;
            } catch (Throwable e) {return;}
            try {sleep(500);} catch (Throwable e) {}
        }

        owner.caretThread = null;
    }
}
