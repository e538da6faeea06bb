/*
 * Dialog confirm handler that copies the edited text into one cell of the paged table, both in its
 * backing data and in the cell view shown on screen, then marks the table as needing a save.
 */
package sibling.Office.pro;

import android.content.DialogInterface;
import android.widget.EditText;

class CellEditClickListener implements DialogInterface.OnClickListener{
	
	final MainOffice owner;
	private final int row, column;
	private final EditText textField;
	
	CellEditClickListener(MainOffice outerClass,int rowPos, int columnPos, EditText txtField){
		owner = outerClass;
		row = rowPos;
		column = columnPos;
		textField = txtField;
	}
	
	public void onClick(DialogInterface dialog,
			int which){
		// rows is indexed across all pages at 100 rows per page, so on-page row 5 of page 2 is
		// rows[205]; cellViews is indexed by the on-page row alone.
		owner.colorSettings.rows[owner.colorSettings.pageIndex * 100 + row][column] = textField.getText().toString();
		owner.colorSettings.cellViews[row][column].setText(textField.getText().toString());
		owner.colorSettings.pendingSave = true;
		dialog.dismiss();
	}
}
