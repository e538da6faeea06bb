/*
 * Creates the editor's SpellChecker on a background thread from the port, timeout and retries
 * values. Any failure is printed and leaves editor.spellChecker null, which the key handling
 * checks before it spell-checks.
 */
package valdeDex;

import sibling.Office.pro.SpellChecker;

class ConnectThread2 extends Thread
{
	private final int port;
	private final int timeout;
	private final int retries;

	final RichTextEditor editor;

	ConnectThread2(RichTextEditor editor, int port, int maxSize, int size)
	{
		this.editor = editor;

		this.port = port;
		this.timeout = maxSize;
		this.retries = size;
	}

	@Override
	public void run()
	{
		try
		{
			editor.spellChecker = new SpellChecker(editor.context, port, timeout, retries);
		}

		catch (Throwable th)
		{
			th.printStackTrace();

			editor.spellChecker = null;
		}
	}
}
