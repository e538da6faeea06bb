/*
 * Acts on the choice picked in the long-press menu over a name row. "Delete this Name" tells the
 * list's callback about the entry and then drops that row from the adapter.
 */
package sibling.Office.dialog;

class DeleteNameCallback extends TextHandler
{
	final ItemLongClickListener parent;
	private final long position;

	DeleteNameCallback(ItemLongClickListener parent, long position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onText(String text)
	{
		// Null means the menu closed with no choice, so only the dialog's menu reference is
		// cleared.
		if(text==null)
			this.parent.dialog.contextMenu=null;
		else
		{
			if(text.equals("Delete this Name"))
			{
				// a "#$%" prefix asks the callback to delete the entry
				this.parent.dialog.callback.onText("#$%"+this.parent.dialog.adapter.getItemText((int) this.position));
				this.parent.dialog.adapter.removeItem((int) this.position);
			}
			// Any error from dismiss is swallowed, so the reference below is always cleared.
			try{this.parent.dialog.contextMenu.dismiss();}catch(Throwable e){}
			this.parent.dialog.contextMenu=null;
		}
	}
}
