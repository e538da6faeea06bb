/*
 * Shows a comment in a dialog window placed around an anchor point, animating it in and out with
 * MainOffice's shared cold transition animations. The comment's showing flag works as a busy
 * marker: dismiss sets it while the exit animation runs, and PopupShowListener and closeNow clear
 * it. dismiss only starts the exit animation, and its PopupDismissListener calls closeNow to
 * really close the window.
 */
package sibling.Office.pro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

class CommentPopup extends Dialog
{
	private final comment commentData;
	private final int anchorX;
	private final int anchorY;
	View content;

	CommentPopup(Context context, int theme, comment commentData, int anchorX, int anchorY)
	{
		super(context, theme);
		this.commentData = commentData;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	final void closeNow()
	{
		try
		{
			// This calls Dialog's own dismiss directly and bypasses the animated override below;
			// any failure is swallowed.
			super.dismiss();
			content = null;
			commentData.showing = false;
		}
		catch(Throwable ex)
		{
		}
	}

	@Override
	public synchronized void dismiss()
	{
		// This keeps a second call from restarting the exit animation while one is already
		// running.
		if(!commentData.showing)
		{
			commentData.showing = true;
			 MainOffice.instance.coldTransitionOut.setAnimationListener(new PopupDismissListener(this));
			 content.startAnimation( MainOffice.instance.coldTransitionOut);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!commentData.showing)
		{
			// Touches outside the content's bounds dismiss the popup; while the flag is set,
			// touches are consumed without action.
			if(event.getX() < 0 || event.getY() < 0 || event.getX() > content.getWidth() || event.getY() > content.getHeight())
			{
				dismiss();
			}
		}
		return true;
	}
	@Override
	public void show()
	{
		content = new CommentDrawView(this, MainOffice.instance, commentData);
		content.setBackgroundColor(Color.argb(175, 0, 0, 0));
		// Example: a 200 by 100 layout with default font size 20 gives a 220 by 190 view, and the
		// extra height leaves room for the author and date lines.
		content.setLayoutParams(new LinearLayout.LayoutParams(commentData.layout.getWidth() + 20, commentData.layout.getHeight() + 50 + PageView.defaultFontSize * 2));
		content.measure(View.MeasureSpec.makeMeasureSpec(commentData.layout.getWidth() + 20, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(commentData.layout.getHeight() + 50 + PageView.defaultFontSize * 2, View.MeasureSpec.EXACTLY));
		this.setContentView(content);
		setCancelable(true);
		super.show();
		// The window is changed after super.show so the decor view is attached; TOP|LEFT gravity
		// makes x and y offsets from the top left, which centers the window horizontally on
		// anchorX.
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) (getWindow().getDecorView().getLayoutParams());
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.width = commentData.layout.getWidth() + 20;
		params.x = anchorX - (params.width / 2);
		params.y = anchorY;
		params.height = commentData.layout.getHeight() + 50 + PageView.defaultFontSize * 2;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), params);
		MainOffice.instance.coldTransitionIn.setAnimationListener(new PopupShowListener(this, commentData));
		content.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
