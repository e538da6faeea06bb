/*
 * Advances the table by one page; it relies on nextButton being disabled on the last page.
 */
package sibling.Office.pro;

import android.view.View;

class NextPageListener implements View.OnClickListener
{
	final PagedTable table;

	NextPageListener(PagedTable pagedTable)
	{
		table = pagedTable;
	}
	@Override
	public void onClick(View v)
	{
		table.showPage(table.pageIndex + 1);  
	}
}
