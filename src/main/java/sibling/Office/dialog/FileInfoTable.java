/*
 * Table layout used as the file info panel's root. It fills its whole area with the dialog's
 * rounded-corner menu paint before its children draw. Drawing errors, such as a cleared paint, are
 * ignored.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class FileInfoTable extends TableLayout
{
	final FileInfoDialog dialog;
	FileInfoTable(FileInfoDialog dialog, Context context)
	{
		super(context);
		this.dialog = dialog;
	}
	@Override
	public void onDraw(Canvas g)
	{
		try{g.drawRect(0, 0, getWidth(), getHeight(), dialog.paint);}catch(Throwable e){}
	}
}
