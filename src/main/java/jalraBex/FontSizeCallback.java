/*
 * Applies a size picked from the size preset list: the text is parsed as an integer, doubled,
 * stored in fontSizeValue and sent through the key dispatcher, and the label shows the picked
 * text.
 */
package jalraBex;

import sibling.Office.dialog.TextHandler;

class FontSizeCallback extends TextHandler
{
	
	final FontSizeTouchListener owner;
	FontSizeCallback(FontSizeTouchListener fontSizeTouchListener)
	{
		owner=fontSizeTouchListener;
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
		
		// A pick of "12" stores and sends 24; text that does not parse as an integer changes
		// neither the size nor the label.
		try{
			// the stored size is twice the displayed value
			if(PaintView.instance.keyDispatcher.selecting)
			{
				PaintView.instance.keyDispatcher.setTextSizeSel(owner.owner.fontSizeValue=(short)(Integer.parseInt(text)*2));
			}
			else
			{
				PaintView.instance.keyDispatcher.setTextsize(owner.owner.fontSizeValue=(short)(Integer.parseInt(text)*2));
			}
			owner.owner.fontSizeLabel.setText(text);
		}catch(Throwable t){}
		
		}
	}
	
}
