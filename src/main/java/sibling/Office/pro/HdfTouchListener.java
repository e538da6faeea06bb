/*
 * Touch handler on boldSpan. On release it replaces the children of the static
 * DocumentView.instance with a newly built DocumentView, stored in parentInstance, and copies the
 * current page text into it. Every touch is consumed and ignored while the rich text dialog is
 * showing. The busy flag blocks a second release from starting another swap while one is running.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class HdfTouchListener implements View.OnTouchListener
{
	final DocumentView owner;

	HdfTouchListener(DocumentView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View p1, MotionEvent event)
	{
		if (!RichTextDialog.showing)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				owner.boldSpan.setBackgroundResource(R.raw.hdfton);
				return true;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// If busy is already set, the release is consumed and does nothing.
				if (!owner.busy)
				{
					owner.busy = true;
					// The presets, editor and primary dialogs are closed and cleared first; any
					// dialog already dismissing is left to finish on its own.
					if (owner.presetsDialog != null)
					{
						if (!owner.presetsDialog.dismissing)
						{
							owner.presetsDialog.dismiss();
							owner.presetsDialog = null;
						}
					}
					if (owner.editor != null)
					{
						if (!owner.editor.dismissing)
						{
							owner.editor.dismiss();
							owner.editor = null;
						}
					}
					if (owner.primaryDialog != null)
					{
						if (!owner.primaryDialog.dismissing)
						{
							owner.primaryDialog.dismiss();
							owner.primaryDialog = null;
						}
					}
					// The new view inherits the owner's page colour, button size and doubleHeight,
					// and is given true as its second argument.
					DocumentView.parentInstance = new DocumentView(owner.context, true, owner.pageColor, owner.buttonSize, owner.doubleHeight);
					// The old footer animates out upward while the new view animates in. Then
					// every child of instance is removed and the new view becomes its only child.
					DocumentView.instance.footerTable.startAnimation(MainOffice.instance.animOutUp);
					DocumentView.parentInstance.startAnimation(MainOffice.instance.animInUp);
					DocumentView.instance.removeAllViews();
					DocumentView.instance.addView(DocumentView.parentInstance);
					// Text is copied only if the old page has completed a first layout and has a
					// displayLayout; otherwise the new page starts empty.
					if (owner.pageView.hasFirstLayout)
					{
						if (owner.pageView.displayLayout != null)
							DocumentView.parentInstance.pageView.text.append(owner.pageView.displayLayout.getText());
					}
					DocumentView.parentInstance.invalidate();
					// Focus moves to the new page view so typing goes there.
					DocumentView.parentInstance.pageView.requestFocus();
					owner.boldSpan.setBackgroundResource(R.raw.hdft);
					System.gc();
					owner.busy = false;
				}
			}
			else
			{
				owner.boldSpan.setBackgroundResource(R.raw.hdft);
				System.gc();
				owner.busy = false;
				return false;
			}
		}
		return true;
	}
}
