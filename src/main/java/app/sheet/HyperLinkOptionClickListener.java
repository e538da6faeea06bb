/*
 * Follows the current cell's link when the accept icon of the hyperlink InfoDialog is tapped. Text
 * with "mailto:" opens a send chooser, http or https text opens a view intent, and anything else
 * shows a toast.
 */
package app.sheet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class HyperLinkOptionClickListener implements View.OnClickListener
{
	final HyperLinkButtonListener owner;

	HyperLinkOptionClickListener(HyperLinkButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			owner.owner.progressDialog.dismiss();

			if (owner.owner.clipboardText.contains("mailto:"))
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				// The recipient is everything after the 7 characters of "mailto:".
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { owner.owner.clipboardText.substring(owner.owner.clipboardText.indexOf("mailto:") + 7) });
				emailIntent.setType("message/rfc822");
				owner.owner.context.startActivity(Intent.createChooser(emailIntent, " Send As Message "));
			}
			else if (owner.owner.clipboardText.contains("http://") || owner.owner.clipboardText.contains("https://"))
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse(owner.owner.clipboardText));
				owner.owner.context.startActivity(browserIntent);
			}
			else
				Toast.makeText(owner.owner.context, "Couldn't follow this link", Toast.LENGTH_LONG).show();
		}
		catch (Throwable th)
		{

		}
		// Any failure inside the block, including one from startActivity, is caught, so
		// progressDialog is still cleared.
		owner.owner.progressDialog = null;
	}
}
