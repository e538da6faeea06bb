/*
 * Click handler for a CheckableSpacer. When the spacer's checked field is false it calls
 * showParagraphFormat on the DocumentView, otherwise hideParagraphFormat, passing the stored flag
 * either way.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class BooleanClickListener implements View.OnClickListener
{
	final DocumentView owner;
	private final boolean flag;

	BooleanClickListener(DocumentView owner, boolean flag)
	{
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public void onClick(View p1)
	{
		if (!((CheckableSpacer) p1).checked)
			owner.showParagraphFormat(flag);
		else
			owner.hideParagraphFormat(flag);
	}
}
