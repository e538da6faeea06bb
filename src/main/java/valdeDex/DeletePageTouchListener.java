/*
 * Handles the delete-slide button. A press swaps in the pressed image and calls dismissDialogs. A
 * release either refuses when one slide remains or opens an InfoDialog whose accept and dismiss
 * icons route to the confirm and cancel listeners.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class DeletePageTouchListener implements View.OnTouchListener {
	final PptView owner;

	DeletePageTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.deletePageButton.setBackgroundResource(R.raw.deletepageon);
			owner.dismissDialogs();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// With a single slide a toast is shown and the button is reset, and no dialog is
			// opened.
			if (owner.pageCount == 1) {
				Toast.makeText(owner.context, "Cannot delete this Slide",
						Toast.LENGTH_LONG).show();
				owner.deletePageButton.setBackgroundResource(R.raw.deletepage);
				System.gc();
				owner.presetsBusy = false;
			} else if (!owner.presetsBusy) {
				owner.presetsBusy = true;
				owner.toolDialog = new InfoDialog(owner.context," Delete Slide : "+ owner.pageView.title,"\n Do you want to delete this Slide ?");
				owner.toolDialog.addAcceptIcon(owner.context,
						new DeleteConfirmClickListener(this))
				.addDismissIcon(owner.context,
						new DeleteCancelClickListener(this));
				owner.toolDialog.show();
				// The busy flag is cleared as soon as the dialog is shown, not when it closes. The
				// confirm or cancel handler restores the button image.
				owner.presetsBusy = false;
			}
			return true;
		}
		owner.deletePageButton.setBackgroundResource(R.raw.deletepage);
		System.gc();
		owner.presetsBusy = false;
		return false;
	}
}
