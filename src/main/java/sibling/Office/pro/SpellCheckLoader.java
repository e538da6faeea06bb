/*
 * Builds a SpellChecker off the UI thread from the given dictionary, language and mode values, and
 * stores it in editor.styleHelper. On any Throwable, it posts the error toast to the view's thread
 * and sets styleHelper to null.
 */
package sibling.Office.pro;

class SpellCheckLoader extends Thread {
    final PageView editor;
    private final int modeFlags;
    private final int dictionaryId;
    private final int languageId;

    SpellCheckLoader(PageView viewer, int dic, int lang, int mode){
        editor = viewer;
        modeFlags = mode;
        dictionaryId = dic;
        languageId = lang;
    }
    @Override
    public void run() {
        try {
            editor.styleHelper = new SpellChecker(editor.context, dictionaryId, languageId, modeFlags);
        } catch (Throwable ignored) {
            editor.post(new SpellCheckErrorToast(this));
            editor.styleHelper = null;
        }
    }
}
