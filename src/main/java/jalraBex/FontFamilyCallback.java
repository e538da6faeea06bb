/*
 * Applies the font name chosen in the font preset list through the shared key dispatcher, using
 * the selection variant while selecting, and shows the name on fontNameLabel; a null text only
 * drops the list reference.
 */
package jalraBex;

import sibling.Office.dialog.TextHandler;

class FontFamilyCallback extends TextHandler
{
	
	final FontFamilyTouchListener owner;
	FontFamilyCallback(FontFamilyTouchListener fontFamilyTouchListener)
	{
		owner=fontFamilyTouchListener;
	}
	@Override
	public void onText(String text) 
	{
		if(text==null)
		{
			owner.owner.presetList=null;
		}
		else
		{
		if(owner.owner.soundOn)
		{
			try{owner.owner.presetList.dismiss();owner.owner.presetList=null;}catch(Throwable t){}
		}
		
		
		if(PaintView.instance.keyDispatcher.selecting)
		{
				PaintView.instance.keyDispatcher.setTextFamilySel(text);
		}
		else
		{
			PaintView.instance.keyDispatcher.setTextFamily(text);
		}
		owner.owner.fontNameLabel.setText(text);
		}
	}
	
}
