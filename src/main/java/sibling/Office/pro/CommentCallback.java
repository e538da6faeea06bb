/*
 * Receives the text built for a comment, clears the comment's showing flag, and attaches the text
 * to the current page view, showing a toast if that throws.
 */
package sibling.Office.pro;

import android.text.SpannableStringBuilder;
import android.widget.Toast;

class CommentCallback extends TextResultCallback
{
	private final comment commentData;

	CommentCallback(comment mem)
	{
		this.commentData = mem;
	}

	@Override
	public void onTextResult(SpannableStringBuilder sSBuilder)
	{
		// A null comment skips the flag reset; a null builder skips attaching, so only the flag
		// changes.
		if(commentData != null)
		{
			commentData.showing = false;
		}
		if(sSBuilder != null)
		{
			try
			{
				 DocumentView.instance.pageView.setComment(sSBuilder);
			}
			catch(Exception ex)
			{
				Toast.makeText( MainOffice.instance, "There was an error adding comment to this text, there might be an comment assigned to it already please remove it first.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
