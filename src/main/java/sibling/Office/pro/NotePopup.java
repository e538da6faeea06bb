/*
 * Shows an endnote's text in a small dialog under a point on screen, with MainOffice's shared fade
 * animations. show builds a NoteView, sizes it to the note's layout plus padding, then moves the
 * window once it is shown and starts the fade-in. dismiss starts the fade-out instead of closing.
 * DismissEndListener calls dismissNow when the fade-out ends, and that call closes the dialog.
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

/**
 * Dialog showing an endnote's text near its marker. note.dialogShown blocks dismissal while a show or
 * hide animation runs.
 */
class NotePopup extends Dialog {
	/**
	 * Created by show and cleared by dismissNow; dismiss and onTouchEvent use it, so show must
	 * have run first.
	 */
	View view;
	private final endnote note;
	private final int anchorX;
	private final int anchorY;

	NotePopup(final Context context, final int theme, final endnote note, final int anchorX, final int anchorY) {
		super(context, theme);
		this.note = note;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	/**
	 * The real close, reached from the end of the hide animation; clearing dialogShown lets the
	 * note's popup be dismissed again later.
	 */
	final void dismissNow() {
		try {
			super.dismiss();
			view = null;
			note.dialogShown = false;
		}
		catch (Throwable e) {}
	}

	@Override
	public synchronized void dismiss() {
		// A second dismiss while an animation runs is ignored, so the hide animation starts only
		// once.
		if (!note.dialogShown) {
			note.dialogShown = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissEndListener(this));
			view.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A touch outside the content view closes the popup, and every touch is consumed.
		if (!note.dialogShown && (event.getX() < 0 || event.getY() < 0 || event.getX() > view.getWidth() || event.getY() > view.getHeight()))
			dismiss();
		return true;
	}

	@Override
	public void show() {
		view = new NoteView(this, MainOffice.instance, note);
		view.setBackgroundColor(Color.argb(175,0,0,0));
		// The 20 extra pixels give 10 on each side, matching NoteView's 10 px offset, and the
		// height adds 50 plus two default font sizes.
		view.setLayoutParams(new LinearLayout.LayoutParams(note.layout.getWidth()+20, note.layout.getHeight()+50+PageView.defaultFontSize*2));
		view.measure(View.MeasureSpec.makeMeasureSpec(note.layout.getWidth()+20, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(note.layout.getHeight()+50+PageView.defaultFontSize*2, View.MeasureSpec.EXACTLY));
		setContentView(view);
		setCancelable(true);
		super.show();
		// Window params are read after super.show has attached the decor view. x centres the popup
		// on anchorX, e.g. width 300 and anchorX 500 give x 350.
		final WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		wmlp.gravity = Gravity.LEFT | Gravity.TOP;
		wmlp.width = note.layout.getWidth()+20;
		wmlp.x = anchorX - wmlp.width/2;
		wmlp.y = anchorY;
		wmlp.height = note.layout.getHeight()+50+PageView.defaultFontSize*2;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), wmlp);
		// ShowEndListener clears dialogShown when the fade-in ends, after which dismiss may start
		// the hide animation.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowEndListener(this, note));
		view.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
