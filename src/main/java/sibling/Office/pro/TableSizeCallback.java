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
			// Current non-empty text, or a current grid, is kept: a new empty block after it
			// becomes current and is the one replaced.
			if ( parent.editor.pageView.text.length() > 0 || parent.editor.pageView.currentLayout instanceof Grid )
			{
				parent.editor.pageView.endOffset = (short) parent.editor.pageView.text.length();
				parent.editor.pageView.appendPage(  );
			}
			parent.editor.pageView.layouts.remove( parent.editor.pageView.currentPageIndex );
			// The width is the page inside both margins. The height is row × 0.1818452380952381 ×
			// scale, e.g. 3 rows at scale 100 gives 54 px.
			Grid current = new Grid( (int) ( parent.editor.pageView.viewWidth - parent.editor.pageView.leftPadding - parent.editor.pageView.paddingRight ),
				(int) ( row * ( 0.1818452380952381 * DocumentView.instance.pageView.xdpi ) ), row, cell, parent.editor.pageView.container );
			parent.editor.pageView.layouts.add( parent.editor.pageView.currentPageIndex, current );
			// For any block but the first, the offset becomes the previous offset plus the previous
			// height plus the previous spacing.
			if ( parent.editor.pageView.currentPageIndex != 0 )
			{
				parent.editor.pageView.pageOffsets.remove( parent.editor.pageView.currentPageIndex );
				parent.editor.pageView.pageOffsets.add( parent.editor.pageView.currentPageIndex,
				new Integer( (int) ( ( (Integer) parent.editor.pageView.pageOffsets.get( parent.editor.pageView.currentPageIndex - 1 ) ).intValue() +
				( (Integer) parent.editor.pageView.pageHeights.get( parent.editor.pageView.currentPageIndex - 1 ) ).intValue() +
				( (Float) parent.editor.pageView.pageSpacings.get( parent.editor.pageView.currentPageIndex - 1 ) ).floatValue() ) ) );
			}
			parent.editor.pageView.pageHeights.remove( parent.editor.pageView.currentPageIndex );
			parent.editor.pageView.pageHeights.add( parent.editor.pageView.currentPageIndex, new Integer( current.getHeight(  ) ) );
			parent.editor.pageView.currentLayout = current;
			// When the grid is the last block of the last page, an empty block is added after it
			// and currentIndex steps back. currentItem stays the grid.
			if ( parent.editor.pageMap.size() == parent.editor.pageView.pageIndex &&
				parent.editor.pageView.layouts.size() - 1 == parent.editor.pageView.layouts.indexOf( current ) )
			{
				parent.editor.pageView.appendPage(  );
				parent.editor.pageView.endOffset = 0;
				parent.editor.pageView.currentPageIndex--;
				parent.editor.pageView.currentLayout = current;
			}
			parent.editor.pageView.startLine = (short) parent.editor.pageView.currentPageIndex;
			// Editing switches to the grid's text, with the cursor at 0.
			parent.editor.pageView.text = (SpannableStringBuilder) current.getCurrentText(  );
			parent.editor.pageView.refreshSpans( parent.editor.pageView.endOffset,false );
			parent.editor.pageView.setSelection( 0 );
			parent.editor.pageView.invalidate(  );
		}
	}
}
