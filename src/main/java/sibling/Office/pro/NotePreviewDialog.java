/*
 * Shows a footnote's text in a small dialog window over an anchor point, fading it in and out with
 * MainOffice's shared coldTransition animations. show builds the content view and sizes both the
 * view and the window from note.m. dismiss only starts the fade-out; its listener later calls
 * dismissNow, which closes the dialog.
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
 * Popup showing a note's text near an anchor point; note.shown blocks a second dismiss while the
 * hide animation runs.
 */
class NotePreviewDialog extends Dialog
{
	private final footnote note;
	private final int   anchorX;
	private final int anchorY;
	View previewView;

	NotePreviewDialog(Context context,int theme,footnote note,int anchorX,int anchorY)
	{
		super(context,theme);
		this.note=note;
		this.anchorX=anchorX;
		this.anchorY=anchorY;
	}
	final void dismissNow()
	{
		try
		{
			// Any Throwable from the real dismiss is swallowed, and then previewView and shown
			// keep their old values.
			super.dismiss();
			previewView=null;
			note.shown=false;

		}
		catch(Throwable exc)
		{
		}
	}
	public synchronized void dismiss()
	{
		// previewView is read here, so show must have run before dismiss.
		if(!note.shown)
		{
			note.shown=true;
			// The shared animation gets this dialog's listener before it starts;
			// PreviewHideListener removes it when the animation ends.
			MainOffice.instance.coldTransitionOut.setAnimationListener(new PreviewHideListener(this));
			previewView.startAnimation(MainOffice.instance.coldTransitionOut);	
		}
	}
	public boolean onTouchEvent(MotionEvent event)
	{

			// Touch coordinates outside previewView's size count as outside the popup and trigger
			// dismiss; every touch is consumed either way.
			if(!note.shown&&(event.getX()<0||event.getY()<0||event.getX()>previewView.getWidth()||event.getY()>previewView.getHeight()))
			{
				dismiss();
			}
			return true;
	}
	public void show()
	{
		previewView=new NotePreviewContentView(this,MainOffice.instance,note);
		previewView.setBackgroundColor(Color.argb(175,0, 0, 0));
		// Width adds 20 px for the 10 px inset on each side. Height adds 50 px plus two default
		// font sizes, so a 100 px layout with defaultFontSize 20 gives 190.
		previewView.setLayoutParams(new LinearLayout.LayoutParams(note.m.getWidth()+20, note.m.getHeight()+50+PageView.defaultFontSize*2));
		// The view is measured at the same exact sizes so it already has those dimensions when set
		// as content.
		previewView.measure(View.MeasureSpec.makeMeasureSpec(note.m.getWidth()+20, View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(note.m.getHeight()+50+PageView.defaultFontSize*2, View.MeasureSpec.EXACTLY));
		setContentView(previewView);
		setCancelable(true);
		super.show();
		// The decor view's layout params are read after super.show(), once the decor view has been
		// added to the window manager.
		WindowManager.LayoutParams layout=(WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		layout.gravity=(Gravity.LEFT | Gravity.TOP);
		layout.width=note.m.getWidth()+20;
		// This centres the window on anchorX with its top at anchorY: a 300 px layout gives width
		// 320 and x = anchorX-160.
		layout.x=anchorX-layout.width/2;
		layout.y=anchorY;
		layout.height=note.m.getHeight()+50+PageView.defaultFontSize*2;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layout);
		MainOffice.instance.coldTransitionIn.setAnimationListener(new PreviewShowListener(this,note));
		previewView.startAnimation(MainOffice.instance.coldTransitionIn);	
	}
}
