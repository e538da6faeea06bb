/*
 * A Runnable that shows a long toast in the editor's context saying the spell check could not be
 * loaded. SpellCheckLoader posts it to the view when loading fails.
 */
package sibling.Office.pro;

import android.widget.Toast;

class SpellCheckErrorToast implements Runnable{
    final SpellCheckLoader loader;
    SpellCheckErrorToast(SpellCheckLoader spellCheck){
        loader = spellCheck;
    }

    @Override
    public void run() {
        Toast.makeText(loader.editor.context, "An error occured while trying to load the spell check", Toast.LENGTH_LONG).show();
    }
}
