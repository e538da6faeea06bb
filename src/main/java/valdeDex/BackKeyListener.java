/*
 * Consumes Back on the slide show view and calls host.listener.transition() only on release, so
 * each press acts once; other keys pass through.
 */
package valdeDex;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener
{
	final SlideShowView host;

	BackKeyListener(SlideShowView host)
	{
		this.host = host;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() == KeyEvent.ACTION_UP)
				host.listener.transition();

			return true;
		}

		else
			return false;
	}
}
