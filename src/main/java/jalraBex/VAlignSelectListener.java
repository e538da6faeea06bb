/*
 * Applies a vertical alignment chosen from the V.Align preset list to the first selected layer,
 * then closes the list and redraws.
 */
package jalraBex;

import sibling.Office.dialog.TextHandler;

class VAlignSelectListener extends TextHandler
{
	final VAlignTouchListener parent;
	
	VAlignSelectListener(VAlignTouchListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onText(String item) 
	{
		// A null item means the list closed without a choice, so only the reference is cleared.
		if(item!=null){
			try
			{
				parent.owner.presetList.dismiss();
				parent.owner.presetList = null;
			}
			catch(Throwable t){}
			// Only the first selected layer is changed, because of the break. "Top" sends command
			// 0, "Center" 1 and "Bottom" 2; any other item sends nothing but still clears
			// showScene.
			for(PaintShape sh: parent.owner.dialogHost.layers)
			{
				if(sh.selected)
				{
					if(item.equals("Top"))
					{
						sh.onCommand((byte)0);
					}
					else if(item.equals("Center"))
					{
						sh.onCommand((byte)1);
					}
					else if(item.equals("Bottom"))
					{
						sh.onCommand((byte)2);
					}
					parent.owner.dialogHost.showScene = false;
					break;
				}
			}
			parent.owner.invalidate();
		}
		else parent.owner.presetList = null;
	}
}
