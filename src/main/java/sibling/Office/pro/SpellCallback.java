/*
 * Passes the chosen suggestion to the checker's listener, ignoring failures, then clears popup and
 * listener so showSuggestions may open another.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

class SpellCallback extends TextHandler {
  final SpellChecker owner;

  SpellCallback(SpellChecker spellChecker) {
    owner = spellChecker;
  }

  @Override
  public void onText(String text) {
    try {
      if (text != null)
        owner.popupListener.onText(text);
    } catch (Throwable t) { /* do nothing */}
    owner.popup = null;
    owner.popupListener = null;
  }
}
