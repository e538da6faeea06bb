/*
 * Passes a picked result from the grid dialog on to its owner's callback, or on the -11 cancel
 * code dismisses the owner's state.
 */
package sibling.Office.dialog;

class ResultForwarder extends ColorCallback
{
	final GalleryItemClickListener holder;

    ResultForwarder(GalleryItemClickListener clickListener)
    {
        super();
        holder = clickListener;
    }

    @Override
    public void onPicked(int i, int j)
    {
        if(i == -11)
        { // 取消

			holder.owner.state.dismiss();
			// Cleared after dismissing, so the owner no longer holds the closed dialog.
			holder.owner.state = null;
        }
        else
        { // 回调

			holder.owner.callback.onPicked(i, j);
        }
    }
}
