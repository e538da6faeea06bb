/*
 * Starts itself on construction. While caretFlag stays true, it waits on the editor's lock, pauses
 * 200 ms and then sends message 24 to the editor's UI handler, so each wake-up yields one message.
 */
package app.sheet;

public class MessagePumpThread extends Thread
{
    final DocumentEditText editor;

	public MessagePumpThread( DocumentEditText editor )
    {
        super();
        this.editor = editor;
        // caretFlag is set before start so the loop does not exit at once. Clearing it and waking
        // the lock ends the thread without a final message.
        editor.caretFlag = true;
        start();
    }

    public void run()
    {
        while( editor.caretFlag )
        {
            try
            {
                synchronized( editor.lock )
                {
                    editor.lock.wait();
                    Thread.sleep( 200 );
                }
              }
            catch (InterruptedException e )
            {
            }
            if( editor.caretFlag )
                editor.uiHandler.sendEmptyMessage( 24 );
        }
    }
}
