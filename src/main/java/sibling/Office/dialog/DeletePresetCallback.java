/*
 * Acts on the choice picked in the long-press menu over a preset row. "Delete this Preset" tells
 * the list's callback about the entry and then removes that row from the adapter.
 */
package sibling.Office.dialog;

class DeletePresetCallback extends TextHandler
{
	final ItemLongClickListener parent;
	private final long position;

	DeletePresetCallback(ItemLongClickListener parent, long position)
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
			if(text.equals("Delete this Preset"))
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
