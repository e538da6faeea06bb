package sibling.Office.pro;

import android.text.SpannableStringBuilder;

import sibling.Office.dialog.GridSelectListener;

/**
 * Replaces the block at currentIndex with a Grid of the picked size, then rebuilds the layout
 * around it.
 */
class TableSizeCallback extends GridSelectListener
{
	final TableTouchListener parent;
	TableSizeCallback(TableTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onCellSelected( short row, short cell )
	{
		// A row of -1, or a zero row or column, means nothing was picked, so only the picker
		// reference is cleared.
		if ( row == -1|| row==0||cell==0)
			parent.editor.document = null;
		else
		{
			// Current non-empty text, or a current grid, is laid out up to its end before its
			// block is replaced.
			if ( parent.editor.pageView.text.length() > 0 || parent.editor.pageView.currentItem instanceof Grid )
			{
				parent.editor.pageView.rangeEnd = (short) parent.editor.pageView.text.length();
				parent.editor.pageView.updateLayout(  );
			}
			parent.editor.pageView.blocks.remove( parent.editor.pageView.currentIndex );
			// The width is the page inside both margins. The height is row × 0.1818452380952381 ×
			// scale, e.g. 3 rows at scale 100 gives 54 px.
			Grid current = new Grid( (int) ( parent.editor.pageView.pageWidth - parent.editor.pageView.leftMargin - parent.editor.pageView.rightMargin ),
				(int) ( row * ( 0.1818452380952381 * DocumentView.instance.pageView.scale ) ), (short) row, (short) cell, parent.editor.pageView.lines );
			parent.editor.pageView.blocks.add( parent.editor.pageView.currentIndex, current );
			// For any block but the first, the offset becomes the last offset plus the last height
			// plus the last spacing.
			if ( parent.editor.pageView.currentIndex != 0 )
			{
				parent.editor.pageView.offsets.remove( parent.editor.pageView.currentIndex );
				parent.editor.pageView.offsets.add( parent.editor.pageView.currentIndex,
				new Integer( (int) ( ( (Integer) parent.editor.pageView.offsets.get( parent.editor.pageView.offsets.size() - 1 ) ).intValue() +
				( (Integer) parent.editor.pageView.heights.get( parent.editor.pageView.heights.size() - 1 ) ).intValue() +
				( (Float) parent.editor.pageView.spacings.get( parent.editor.pageView.spacings.size() - 1 ) ).floatValue() ) ) );
			}
			parent.editor.pageView.heights.remove( parent.editor.pageView.currentIndex );
			parent.editor.pageView.heights.add( parent.editor.pageView.currentIndex, new Integer( current.getHeight(  ) ) );
			parent.editor.pageView.currentItem = current;
			// When the grid is the last block and pageMap size equals lineCount, the layout is
			// redone and currentIndex steps back. currentItem stays the grid.
			if ( parent.editor.pageMap.size() == parent.editor.pageView.lineCount &&
				parent.editor.pageView.blocks.size() - 1 == parent.editor.pageView.blocks.indexOf( current ) )
			{
				parent.editor.pageView.updateLayout(  );
				parent.editor.pageView.rangeEnd = 0;
				parent.editor.pageView.currentIndex--;
				parent.editor.pageView.currentItem = current;
			}
			parent.editor.pageView.selectionStart = (short) parent.editor.pageView.currentIndex;
			// Editing switches to the grid's text, with the cursor at 0.
			parent.editor.pageView.text = (SpannableStringBuilder) current.getText(  );
			parent.editor.pageView.reflowPage( parent.editor.pageView.rangeEnd,false );
			parent.editor.pageView.setCursorPosition( 0 );
			parent.editor.pageView.invalidate(  );
		}
	}
}
