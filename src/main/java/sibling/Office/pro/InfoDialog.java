/*
 * Builds a full-panel dialog from top to bottom: a single-line underlined title bar, a scrolling
 * message, and an optional button row. The row is created on demand by the add methods, which
 * return the dialog so calls can be chained. Every scaled size is multiplied by
 * MainOffice.instance.buttonScale/50, so a scale of 50 gives the base sizes. show fades the
 * content in, dismiss fades it out once on the UI thread and hands the end of the fade to
 * FadeOutEndListener, and dismissImmediately closes it without animation. onStop drops the views,
 * so this dialog is not reusable after that.
 */
package sibling.Office.pro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * The dialog's views are held in fields so the add methods can append to them and releaseViews can
 * tear them down.
 */
public class InfoDialog extends Dialog
{
	
	private LinearLayout titleBar;
	TextView titleView;
	public TextView messageView;
	TableLayout rootLayout;
	ScrollView scrollView;
	/**
	 * Stays null until the first add call creates it, so a dialog with no buttons never gets a
	 * bottom row.
	 */
	private LinearLayout buttonRow;
	/**
	 * Set by the first dismiss call so that later calls do not start a second fade-out.
	 */
	boolean dismissed;
	
	public InfoDialog(Context context, String title, String message)
	{
		super(context, android.R.style.Theme_Panel);
		rootLayout = new TableLayout(context);
		titleBar = new LinearLayout(context);
		LinearLayout contentLayout = new LinearLayout(context);
		titleBar.setPadding(0, 5, 0, 0);
		titleView = new TextView(context);
		messageView = new TextView(context);
		// The title must not be null, because trim would throw. Line breaks are stripped so the
		// title bar stays one line high.
		title = title.trim();
		
		title = title.replaceAll("\n", "");
		title = title.replaceAll("\r", "");
		SpannableStringBuilder builder = new SpannableStringBuilder(title);
		// The underline covers the whole cleaned title; an empty title gets a zero-length span.
		builder.setSpan(new UnderlineSpan(), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		titleView.setText(builder);
		titleView.setGravity(Gravity.CENTER);
		// Example: with a default text size of 20 px, the result is 25 px at scale 50 and 50 px at
		// scale 100.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleView.getTextSize()+5)*MainOffice.instance.buttonScale/50);
		titleView.setTextColor(Color.rgb(210, 230, 255));
		titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		titleBar.setGravity(Gravity.CENTER);
		// The title bar is 72 px at scale 50; at scale 75 it is 72*75/50 = 108 px.
		titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(72.0F*MainOffice.instance.buttonScale/50.0F)));
		titleBar.addView(titleView);
		titleBar.setBackgroundResource(R.raw.titleba);
		
		messageView.setText(message);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (messageView.getTextSize()+2)*MainOffice.instance.buttonScale/50);
		messageView.setGravity(Gravity.CENTER);		
		messageView.setTextColor(Color.WHITE);
		messageView.setPadding(40, 40, 40, 40);
		messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// ResizingScrollView receives this dialog so that it can refer back to it; the message
		// scrolls when it is taller than the space available.
		scrollView = new ResizingScrollView(this, context);
		scrollView.addView(messageView);
		scrollView.setBackgroundColor(MainOffice.instance.backgroundColor);
		
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout.addView(scrollView);
		contentLayout.setGravity(Gravity.CENTER);
		
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.addView(titleBar);
		rootLayout.addView(contentLayout);
		rootLayout.setGravity(Gravity.CENTER);
		messageView.setBackgroundResource(R.raw.conba);
				
		setContentView(rootLayout);
		dismissed = false;
		setCancelable(true);
		// Cancelling, for example with the back key, goes through DialogCancelListener rather than
		// this class's dismiss.
		setOnCancelListener(new DialogCancelListener(this));
	}
	
	/**
	 * Calls Dialog.dismiss directly, which skips the fade-out and does not set the dismissed flag.
	 */
	public void dismissImmediately()
	{
		super.dismiss();
	}
	
	/**
	 * After releaseViews, the view fields are null, so show or the add methods would throw on this
	 * instance.
	 */
	public void onStop()
	{
		releaseViews();
	}
	
	/**
	 * Appends a square cancel-style icon that is 72*scale/50 px on each side. If the row does not
	 * exist yet, it is first created 76*scale/50 px high and added under the message. Presses on
	 * the icon go through DialogButtonTouchListener.
	 */
	public InfoDialog addDismissIcon(Context context, android.view.View.OnClickListener onClick)
	{
		View icon = new View(context);
		icon.setBackgroundResource(R.raw.filehandlercancel);	
		if(buttonRow==null)
		{
			buttonRow = new LinearLayout(context);
			buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(76.0F*MainOffice.instance.buttonScale/50.0F)));
			buttonRow.setGravity(Gravity.CENTER);
			buttonRow.setBackgroundResource(R.raw.titleba);
			buttonRow.setPadding(0, 3, 0, 5);
			rootLayout.addView(buttonRow);
		}
		icon.setLayoutParams(new ViewGroup.LayoutParams((int)(72.0F*MainOffice.instance.buttonScale/50.0F), (int)(72.0F*MainOffice.instance.buttonScale/50.0F)));
		icon.setOnTouchListener(new DialogButtonTouchListener(InfoDialog.this, onClick));
		buttonRow.addView(icon);
		return InfoDialog.this;
	}
	
	/**
	 * Same row handling as addDismissIcon, but the icon shows the approved image and its presses
	 * go through PressEffectTouchListener.
	 */
	public InfoDialog addAcceptIcon(Context context, android.view.View.OnClickListener onClick)
	{
		View icon = new View(context);
		icon.setBackgroundResource(R.raw.filehandleraprroved);
		if(buttonRow==null)
		{
			buttonRow = new LinearLayout(context);
			buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(76.0F*MainOffice.instance.buttonScale/50.0F)));
			buttonRow.setGravity(Gravity.CENTER);
			buttonRow.setBackgroundResource(R.raw.titleba);
			buttonRow.setPadding(0, 3, 0, 5);
			rootLayout.addView(buttonRow);
		}
		icon.setLayoutParams(new ViewGroup.LayoutParams((int)(72.0F*MainOffice.instance.buttonScale/50.0F), (int)(72.0F*MainOffice.instance.buttonScale/50.0F)));
		icon.setOnTouchListener(new PressEffectTouchListener(InfoDialog.this, onClick));
		buttonRow.addView(icon);
		return InfoDialog.this;
	}
	
	/**
	 * Gives every text button in the row the widest estimate, where an estimate is text size times
	 * character count. Each existing child that is not wider than the running width is re-laid out
	 * with that width. Every child already in the row must therefore be a Button, or the cast
	 * fails. Example: at text size 30, a new "OK" estimates 60. An existing "Cancel" estimates
	 * 180, so the width becomes 180, and "OK" is sized by fitLabel with 180-3*30 = 90.
	 */
	public InfoDialog addTextButton(Context context, String text, android.view.View.OnClickListener onClick)
	{
		Button button = new Button(context);
		button.setOnClickListener(onClick);
		button.setText(text);
		if(buttonRow==null)
		{
			buttonRow = new LinearLayout(context);
			buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(76.0F*MainOffice.instance.buttonScale/50.0F)));
			buttonRow.setGravity(Gravity.CENTER);
			buttonRow.setBackgroundResource(R.raw.titleba);
			buttonRow.setPadding(0, 3, 0, 5);
			rootLayout.addView(buttonRow);
		}
		float width = button.getTextSize()*text.length();
		for(int j=0; j<buttonRow.getChildCount(); j++)
		{
           if(width<((Button)buttonRow.getChildAt(j)).getTextSize()*((Button)buttonRow.getChildAt(j)).getText().length())
			{
				width = ((Button)buttonRow.getChildAt(j)).getTextSize()*((Button)buttonRow.getChildAt(j)).getText().length();
				continue;
			}
			else
			{
				final Button buttonz = (Button)buttonRow.getChildAt(j);
				// The child is removed and re-added at the same index so that its new layout
				// params take effect without changing the order.
				buttonRow.removeViewAt(j);
				buttonz.setLayoutParams(new ViewGroup.LayoutParams(fitLabel(buttonz, width-3*button.getTextSize()), ViewGroup.LayoutParams.WRAP_CONTENT));
				buttonRow.addView(buttonz, j);
			}
		}
		button.setLayoutParams(new ViewGroup.LayoutParams(fitLabel(button, width-3*button.getTextSize()), ViewGroup.LayoutParams.WRAP_CONTENT));
		button.setGravity(Gravity.CENTER);
		buttonRow.addView(button);
		return InfoDialog.this;
	}

	/** The row's width for a text button, widened where its label and padding need more. */
	private static int fitLabel(Button button, float width)
	{
		// Example: with a width of 90, text measuring 40 px and 24 px of padding on each side,
		// max(90, 88) gives 90.
		return (int)Math.max(width, button.getPaint().measureText(button.getText().toString())+button.getPaddingLeft()+button.getPaddingRight());
	}
		
	/**
	 * Same row handling as the other icon methods, but it uses the mcancel image and
	 * ButtonTouchListener.
	 */
	public InfoDialog addCancelIcon(Context context, android.view.View.OnClickListener onClick)
	{
		View icon = new View(context);
		icon.setBackgroundResource(R.raw.filehandlermcancel);	
		if(buttonRow==null)
		{
			buttonRow = new LinearLayout(context);
			buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(76.0F*MainOffice.instance.buttonScale/50.0F)));
			buttonRow.setGravity(Gravity.CENTER);
			buttonRow.setBackgroundResource(R.raw.titleba);
			buttonRow.setPadding(0, 3, 0, 5);
			rootLayout.addView(buttonRow);
		}
		icon.setLayoutParams(new ViewGroup.LayoutParams((int)(72.0F*MainOffice.instance.buttonScale/50.0F), (int)(72.0F*MainOffice.instance.buttonScale/50.0F)));
		icon.setOnTouchListener(new ButtonTouchListener(InfoDialog.this, onClick));
		buttonRow.addView(icon);
		return InfoDialog.this;
	}
	
	public void show()
	{
		super.show();
		// The fade starts only after super.show, once rootLayout is attached to the window.
		rootLayout.startAnimation(MainOffice.instance.fadeIn);
	}
	
	/**
	 * Synchronized together with the flag so that only the first of several calls, even from
	 * different threads, starts the fade. The animation is posted to the UI thread because views
	 * may only be animated there. The shared fadeOut animation gets a new FadeOutEndListener each
	 * time, so its end is tied to this dialog.
	 */
	public synchronized void dismiss()
	{
		if(dismissed)
			return;
		dismissed = true;
		MainOffice.instance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Because fadeOut is shared through MainOffice, the listener from any earlier
				// dialog is replaced here.
				MainOffice.instance.fadeOut.setAnimationListener(new FadeOutEndListener(InfoDialog.this));
				rootLayout.startAnimation(MainOffice.instance.fadeOut);
			}
		});
	}
	
	/**
	 * Each step has its own try so that a null field does not stop the later cleanup. For example,
	 * buttonRow is null when no button was added. Setting background resource 0 removes the
	 * drawable from a view. messageView and titleView are nulled outside any try, so they are
	 * always cleared.
	 */
	public void releaseViews()
	{
		try
		{
			rootLayout.removeAllViews();
			rootLayout.destroyDrawingCache();
			rootLayout = null;
		}
		catch(Throwable ignore)
		{
		}
		
		try
		{
			titleBar.setBackgroundResource(0);
		}
		catch(Throwable ignore)
		{
		}
		
		titleBar = null;
		
		try
		{
			messageView.setBackgroundResource(0);
		}
		catch(Throwable ignore)
		{
		}
		try 
		{
			buttonRow.setBackgroundResource(0);
		}
		catch(Throwable ignore)
		{
		}
		
		try
		{
			messageView.destroyDrawingCache();
			titleView.destroyDrawingCache();
		}
		catch(Throwable ignore)
		{
		}
		
		messageView = null;
		titleView = null;
		
		try
		{
			buttonRow.removeAllViews();
			buttonRow.destroyDrawingCache();
			buttonRow = null;
		}
		catch(Throwable ignore)
		{
		}
		
		// Requests a collection after the views and drawables have been dropped.
		System.gc();
	}

}
