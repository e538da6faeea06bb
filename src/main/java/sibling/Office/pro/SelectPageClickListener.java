/*
 * Shows a page picker listing page numbers 1 through lastPageIndex + 1; SelectPageItemListener
 * opens the chosen one.
 */
package sibling.Office.pro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

class SelectPageClickListener implements android.view.View.OnClickListener {
	final PagedTable owner;
	SelectPageClickListener(PagedTable owner) {
		this.owner=owner;
	}
	public void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(owner.context);
		builder.setTitle(MainOffice.instance.resources.getString(R.string.SelectPage))
		       .setCancelable(true)
		       .setNegativeButton(MainOffice.instance.resources.getString(R.string.Cancel),new SelectPageCancelListener(this));
		// Labels are one-based while positions stay zero-based: lastPageIndex 2 gives "1", "2",
		// "3", and tapping "3" passes 2 to showPage.
		final String[] values=new String[owner.lastPageIndex+1];
		for (int i=0;i<owner.lastPageIndex+1;i++) {
			values[i]=""+(i+1);
		}
		builder.setAdapter(new ArrayAdapter<String>(owner.context,R.layout.spiner,(String[]) values), new SelectPageItemListener(this));
		AlertDialog dialog=builder.create();
		dialog.show();
	}
}
