/*
 * Blinks the caret by toggling drawCaretLine on the editor every 500 ms and requesting a redraw,
 * until selectionVisible becomes false.
 */
package app.sheet;

class CursorBlinkThread extends Thread
{
	final DocumentEditText editor;

    CursorBlinkThread( DocumentEditText parent )
    {
        super();
        editor = parent;
    }

    public void run()
    {
        while( editor.selectionVisible )
        {
            editor.drawCaretLine = !editor.drawCaretLine;
            // postInvalidate is used because this loop runs off the UI thread.
            editor.postInvalidate();
            try
            {
			Thread.sleep(500 );
            } catch (Throwable e)
            {
            }
        }
    }
}
