package app.sheet;

import android.view.View;

/**
 * Consumes every long click on the view and does nothing else.
 */
class LongClickConsumer implements View.OnLongClickListener
{
	final DocumentEditText editor;

	LongClickConsumer( DocumentEditText _parent )
	{
		editor = _parent;
	}

	public boolean onLongClick( View v )
	{
		return true;//always return true to consume the long click
	}
}
