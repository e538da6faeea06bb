/*
 * Turns hardware key presses into edits on the shared DocumentEditText, inserting characters one
 * at a time through insertText and repositioning a visible cursor handle after each edit. Typing a
 * space first spell-checks the word before the caret and marks it with a spell span.
 */
package app.sheet;

import android.text.Editable;
import android.text.method.BaseKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditKeyListener extends BaseKeyListener{
	final DocumentEditText et;
	EditKeyListener(DocumentEditText editor){
		et=editor;
	}
	@Override
	public int getInputType() {
		// Reports input type 0, InputType.TYPE_NULL, so no text input type is requested.
		return 0;
	}
	@Override
	public boolean onKeyDown(View view, Editable content, int keyCode,KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_ALT_LEFT:	
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
			case 25:
			case 24:	
			case KeyEvent.KEYCODE_SEARCH:
				// Returning false leaves these keys, including codes 25 and 24, to default
				// handling without editing anything.
				return false;
			case KeyEvent.KEYCODE_BACK:
				// Back undoes one layer per press: a selection collapses to a caret at
				// selectionEnd, else a visible cursor handle is hidden, else the soft keyboard is
				// toggled; the key is consumed in every case.
				if(et.selecting){
					et.selecting=false;
					et.setSelection(et.selectionEnd);
					et.invalidate();
				}
				else if(et.showCursorHandle){
					et.showCursorHandle=false;
					et.invalidate();
				}
				else{
					ExcelEditorView.instance.inputMethodManager.toggleSoftInputFromWindow(ExcelEditorView.instance.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
				}
				return true;
			case KeyEvent.KEYCODE_DEL:
				et.deleteSelection();
				if(et.showCursorHandle){
					et.updateCursorHandle();
				}
				break;
			case KeyEvent.KEYCODE_SHIFT_LEFT:
				break;
			default:
				if(et.spellChecker!=null && ((char)event.getUnicodeChar())==' '){				
					// Only the last 20 characters before the caret are searched for the word: with
					// the caret at 30 the window is 10..30, and a space at window index 14 puts
					// the word start at 10+14+1=25. Lookup errors are swallowed so the space still
					// goes in.
					if(et.selectionEnd>20){						
						et.textBeforeCaret=et.text.subSequence(et.selectionEnd-20,et.selectionEnd).toString();
						try {
							if(et.spellChecker.isMisspelt(et.textBeforeCaret.substring(et.textBeforeCaret.lastIndexOf(" ")).trim())) {
								et.addSpellSpan(et.selectionEnd-20+(et.textBeforeCaret.lastIndexOf(" ")+1), et.textBeforeCaret.substring(et.textBeforeCaret.lastIndexOf(" ")).trim().length());
							}
						}
						catch(Throwable w) {
						}						
					}					
					else {
						// With 20 or fewer characters the whole prefix is the window, and with no
						// space the word starts at 0.
						et.textBeforeCaret=et.text.subSequence(0,et.selectionEnd).toString();
						try {
							if(et.spellChecker.isMisspelt(et.textBeforeCaret.substring(et.textBeforeCaret.lastIndexOf(" ")==-1?0:et.textBeforeCaret.lastIndexOf(" ")+1).trim())) {
								et.addSpellSpan((et.textBeforeCaret.lastIndexOf(" ")==-1?0:et.textBeforeCaret.lastIndexOf(" ")+1), et.textBeforeCaret.substring(et.textBeforeCaret.lastIndexOf(" ")!=-1?et.textBeforeCaret.lastIndexOf(" "):0).trim().length());
							}
						}
						catch(Throwable w){							
						}
					}
					et.insertText(" ");					
				}
				else{
					et.insertText(""+((char)event.getUnicodeChar()));
				}
				if(et.showCursorHandle){
					et.updateCursorHandle();
				}					
				break;
		}
		
		return true;
	}		
	@Override
	public boolean onKeyOther(View view, Editable content, KeyEvent event) {				
		String chars=event.getCharacters();
		for(int g=0;g<chars.length();g++){
			et.insertText(""+chars.charAt(g));
		}
		return true;
	}
}
