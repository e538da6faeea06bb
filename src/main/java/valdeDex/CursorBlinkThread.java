/*
 * Blinks the edit cursor: while TextBoxElement.editing is true, it flips editor.showCursorLine and
 * requests a redraw every 500 ms. It clears editor.cursorThread when it stops, whether editing
 * ended or the redraw threw.
 */
package valdeDex;

class CursorBlinkThread extends Thread
{
	final RichTextEditor editor;

	CursorBlinkThread(RichTextEditor parent)
	{
		editor = parent;
	}

	@Override
	public void run()
	{
		super.run();

		while (TextBoxElement.editing)
		{
			try
			{
				if (editor.showCursorLine)
					editor.showCursorLine = false;

				else
					editor.showCursorLine = true;

				PptView.instance.postInvalidate();
			}

			catch (Throwable th)
			{
				th.printStackTrace();

				editor.cursorThread = null;

				return;
			}

			try
			{
				sleep(500L);
			}

			catch (Throwable t2)
			{

			}
		}

		editor.cursorThread = null;
	}
}
