/*
 * A Runnable posted to the editor's UI thread that shows a long toast when building the spell
 * checker failed.
 */
package app.sheet;

import android.widget.Toast;

class DictionaryLoadErrorToast implements Runnable
{
	final DictionaryLoader loader;
	
	DictionaryLoadErrorToast(DictionaryLoader L)
	{
		loader=L;
	}
	
	public void run()
	{
		Toast.makeText(loader.editor.context, "An error occured while trying to load the spell check", Toast.LENGTH_LONG).show();
	}
	
}
