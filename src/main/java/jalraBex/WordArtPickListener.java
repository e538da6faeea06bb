/*
 * Turns a word-art pick into a new text layer that carries a TextEffectSpan for the chosen ID. The
 * layer is selected and wordArtDialog is cleared. An ID of -1 changes nothing.
 */
package jalraBex;

import android.text.Spanned;

import valdeDex.ShapeCallback;

class WordArtPickListener implements ShapeCallback
{
	final WordArtTouchListener owner;
	
	WordArtPickListener(WordArtTouchListener master)
	{owner = master;}
	
	@Override
	public boolean onShapeChosen(byte shapeID)
	{
		if (shapeID==-1)
		{return true;}
		owner.owner.dialogHost.showScene = false;
		if(owner.owner.dialogHost.selected != null)
			owner.owner.dialogHost.selected.resetState();
		// Same bounds as the type button's text layer.
		PaintText text = new PaintText
		 (owner.owner.dialogHost.widthPx/4, owner.owner.dialogHost.heightPx/3, 
		  owner.owner.dialogHost.widthPx/4*3, owner.owner.dialogHost.heightPx/3*2);
		owner.owner.dialogHost.addLayer(text);
		owner.owner.dialogHost.showScene = false;
		// The zero-length span is inclusive at both ends, so text inserted at 0 falls inside it.
		text.initResources().setSpan
		(new TextEffectSpan(shapeID), 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		owner.owner.dialogHost.selected = text;
		text.showLayout();
		PaintShape.multiSelect = true;			
	    text.selectAt
		(text.bounds.left, text.bounds.top);
	    text.updateHandles();
	    // wordArtDialog is cleared only after a real pick.
	    owner.owner.wordArtDialog = null;
		return false;
	}
}
