/*
 * Routes key events into edits on a PaintEditText: characters go through insertText, delete
 * through deleteChar, and the space key first spell-checks the word before the cursor, then
 * applies the auto-period and auto-capitalize rules. Menu, arrow, some modifier and volume keys
 * are left to default handling. While PaintText.editing2 is false, every other key is swallowed
 * without an edit. The listener keeps no state of its own: spaceCount, capitalizeNext, the
 * selection flag and the caret flag all live on the wrapped editor.
 */
package jalraBex;

import android.text.Editable;
import android.text.method.BaseKeyListener;
import android.view.KeyEvent;
import android.view.View;

class EditorKeyListener extends BaseKeyListener {
	
	final PaintEditText editor;
	
	EditorKeyListener(PaintEditText _editor){ editor = _editor;}
	
	
	@Override
	public int getInputType(){return 0;}
	
	@Override
	public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
		
		// Runs before every other check, so multi-character events are inserted even when editing
		// is off, and the method then goes on to the key-code tests.
		if(event.getCharacters()!=null){
				String cs = event.getCharacters();
				for(int i=0;i<cs.length();i++)
				editor.insertText(""+cs.charAt(i));
		}
		
		if (keyCode == KeyEvent.KEYCODE_MENU ||
				keyCode == KeyEvent.KEYCODE_DPAD_UP||
				keyCode == KeyEvent.KEYCODE_DPAD_RIGHT||
				keyCode == KeyEvent.KEYCODE_DPAD_DOWN||
				keyCode == KeyEvent.KEYCODE_DPAD_LEFT||
				keyCode == KeyEvent.KEYCODE_ALT_LEFT||
				keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT||
				keyCode == KeyEvent.KEYCODE_VOLUME_DOWN||
				keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			return false;
		}
		
		// Outside edit mode the remaining keys are consumed, so they neither change the text nor
		// reach other handlers.
		if(!PaintText.editing2) return true;
		
		// Back undoes one layer per press: first an active selection (spans are reapplied at its
		// end), then the visible caret, and only then is the soft keyboard toggled.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(editor.selecting) {
				editor.selecting = false;
				editor.applySpansAt(editor.cursorEnd, false);
				return true;
			} else if(editor.caretShown) {
				editor.caretShown = false;
				return true;
			} else {
				PaintView2.instance.inputManager.toggleSoftInput(0, 0);
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_DEL) {
			editor.deleteChar();
			// Deleting breaks a double-space run, so the auto-period counter restarts.
			if(editor.autoPeriod) editor.spaceCount = 0;
			if(editor.caretShown) editor.updateCaretPosition();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT){
			return true;
		} else if ((char) event.getUnicodeChar() == ' ' ){
			
			// check the word before the space and underline it if misspelled
			if(editor.spellChecker!=null){
				
				try{
				// With more than 20 chars before the cursor only those 20 are scanned, and the
				// word starts after the later of the last newline and the last space. E.g. in
				// 'one\ntwo three fourr,' the newline is at 3 and the last space at 13, so
				// wordOffset becomes 14. The word 'fourr,' loses its comma and wordStart becomes
				// its length, 5. With neither separator both indexes are -1 and wordOffset becomes
				// 0.
				if(editor.cursorEnd > 20){
                    editor.wordBuffer = editor.text.subSequence(editor.cursorEnd -20, editor.cursorEnd).toString();
                    editor.wordOffset = (short) editor.wordBuffer.indexOf("\n");
                    
                    if(editor.wordOffset < (editor.wordStart = (short)editor.wordBuffer.lastIndexOf(" "))){
                        editor.wordOffset = (short)(1+editor.wordStart);
                    } else editor.wordOffset++;
                    
                    editor.wordBuffer = editor.wordBuffer.substring(editor.wordOffset);
                    if(!Character.isLetter(editor.wordBuffer.charAt(0))){
                        editor.wordBuffer = editor.wordBuffer.substring(1);
                        editor.wordOffset++;
                    }

                    if(!Character.isLetter(editor.wordBuffer.charAt((editor.wordStart = (short)editor.wordBuffer.length())-1)))
                         editor.wordBuffer = editor.wordBuffer.substring(0,editor.wordStart=(short)(editor.wordBuffer.length()-1));
                    
                    try{
                    	// wordStart now holds the word length, not a position. The span starts at
                    	// cursorEnd-20+wordOffset, and a failing checker is only logged.
                    	if(editor.spellChecker.isMisspelt(editor.wordBuffer)) editor.addSpchSpan(editor.cursorEnd -20 + editor.wordOffset,editor.wordStart);
                    	} catch (Throwable t){t.printStackTrace();}
                	}
				else {
                    // Short text: the whole prefix is scanned and split only on spaces, so a
                    // newline is not a boundary here. An empty prefix makes charAt throw, and the
                    // outer catch absorbs that, so the space is still typed.
                    editor.wordBuffer = editor.text.subSequence(0, editor.cursorEnd).toString();
                    
                    if((editor.wordStart = (short)(1+editor.wordBuffer.lastIndexOf(" ")))==0) 
                    	editor.wordOffset = (short) editor.wordBuffer.length();
                    else {editor.wordOffset = (short)((editor.wordBuffer = editor.wordBuffer.substring(editor.wordStart)).length());}
                    
                    if(!Character.isLetter(editor.wordBuffer.charAt(editor.wordBuffer.length() -1))) 
                    	editor.wordBuffer = editor.wordBuffer.substring(0,editor.wordOffset=(short)(editor.wordBuffer.length()-1));
                    
                    if(!Character.isLetter(editor.wordBuffer.charAt(0))){
                        editor.wordBuffer = editor.wordBuffer.substring(1);
                        editor.wordStart++;
                    }
                    
                        try{
                            if(editor.spellChecker.isMisspelt(editor.wordBuffer)) editor.addSpchSpan(editor.wordStart, editor.wordBuffer.length());
                        	}catch (Throwable t){}
                        }
				}catch (Throwable t){t.printStackTrace();}
			}
			
			
			editor.insertText(" ");
			// spaceCount is zeroed only by delete, by other printable keys and by onKeyOther, so a
			// third space counts to 3 and adds no second period.
			if(editor.autoPeriod){
				editor.spaceCount++;
				if(editor.spaceCount == 2){
					// turn the double space into a period followed by a space
					try{
	                editor.cursorEnd-=2; editor.insertText(".");
	                editor.cursorEnd+=2; editor.deleteChar();
					if(editor.autoCapitalize) editor.capitalizeNext = true;
					} catch (Throwable t){}
				}
			}
			if(editor.caretShown) editor.updateCaretPosition();
			return true;
		} else {
			if(event.getUnicodeChar() == 0) return false;
			if(editor.autoPeriod && editor.spaceCount !=0) editor.spaceCount=0;
			// capitalizeNext is one-shot: it upper-cases this character and is then cleared.
			if(editor.capitalizeNext) {editor.insertText((""+(char)event.getUnicodeChar()).toUpperCase()); editor.capitalizeNext = false;}
			else editor.insertText(""+(char)event.getUnicodeChar());
			if(editor.caretShown) editor.updateCaretPosition();
			return true;
		}
		}

	@Override
	public boolean onKeyOther(View view, Editable content, KeyEvent event) {
		
				// Only events that carry a character string are handled; without one the event is
				// declined.
				String cs = event.getCharacters();
				if(cs == null) return false;
				for(int i=0;i<cs.length();i++)
				editor.insertText(""+cs.charAt(i));
				if(editor.autoPeriod) editor.spaceCount = 0;
				return true;
	}
	
	
}
