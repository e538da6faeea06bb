/*
 * Thread that builds the owner's spell checker from the given language, mode and flags off the
 * calling thread; any failure leaves the owner's checker null.
 */
package jalraBex;

import sibling.Office.pro.SpellChecker;

class SpellCheckLoader extends Thread {

    private final int spellLang;
    private final int spellMode;
    private final int spellFlags;
    final PaintEditText owner;

    SpellCheckLoader(PaintEditText owner, int spellLang, int spellMode, int spellFlags) {
        super();
        this.spellLang = spellLang;
        this.spellMode = spellMode;
        this.spellFlags = spellFlags;
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Written from this thread, so readers see null until construction finishes.
            owner.spellChecker = new SpellChecker(owner.appContext, spellLang, spellMode, spellFlags);
        } catch(Throwable e) {
            owner.spellChecker = null;
        }
    }
}
