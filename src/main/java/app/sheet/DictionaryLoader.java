/*
 * Builds the editor's SpellChecker on a background thread, passing the three integer parameters
 * straight to its constructor. On any failure it prints the trace, posts an error toast to the UI
 * thread and leaves spellChecker null.
 */
package app.sheet;

import sibling.Office.pro.SpellChecker;

class DictionaryLoader extends Thread
{
	final DocumentEditText editor;

	private final int dictParam1;
	private final int dictParam2;
	private final int dictParam3;
	
	DictionaryLoader(DocumentEditText _parent,int param1,int param2,int param3)
	{
		super();
		editor = _parent;
		
		dictParam1 = param1;
		dictParam2 = param2;
		dictParam3 = param3;
		
	}

    public void run()
    {
        try
        {
        	editor.spellChecker = new SpellChecker(editor.context,dictParam1,dictParam2,dictParam3);
        }
        catch(Throwable e)
        {
        	e.printStackTrace();
        	// The toast is posted through the view rather than shown here, so it is created on the
        	// UI thread.
        	editor.post(new DictionaryLoadErrorToast(this));
        	editor.spellChecker = null;
        }
    }
    
}
