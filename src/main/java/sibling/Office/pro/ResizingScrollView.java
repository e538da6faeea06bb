package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * @class ResizingScrollView
 * Force the dialog contents to the screen width and to a height
 * derived from the screen height and the button scale.
 */
class ResizingScrollView extends ScrollView
{
    // The dialog this view belongs to.
    private final InfoDialog dialog;
    // Flag that the scroll view has been sized on the first draw.
    private boolean sized = false;
    /**
     * Constructor
     * @param theDialog The container dialog
     * @param ctx A context for the control.
     */
    ResizingScrollView(InfoDialog theDialog, Context ctx)
    {
        super(ctx);
        dialog       = theDialog;
    }
    /**
     * On the first call size the scroll view instead of drawing, afterwards draw normally.
     * @param canvas The screen canvas.
     */
    @Override
    public void draw(Canvas canvas)
    {
        // The first call skips painting and only sizes the view. Every later call draws normally.
        if (sized)
        {
            super.draw(canvas);
        }
        else
        {
            // Set before resizing so the redraw after requestLayout takes the normal path.
            // Example: a 1920 px screen and a 100 px title give 1920 - 100 - 150 = 1670.
            sized = true;
            // Size the scroll view from the screen height minus the title height and a margin.
            dialog.scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    MainOffice.instance.getResources().getDisplayMetrics().heightPixels -
                            dialog.titleView.getHeight() - 150));
            // Request a relayout.
            dialog.rootLayout.requestLayout();
        }
    }

	/**
	 * Measure the view with the screen width and a height derived
	 * from the screen height and the button scale.
	 * @param widthMeasureSpec The requested width info (ignored).
	 * @param heightMeasureSpec The requested height info (ignored).
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    // Both specs are EXACTLY and the parent's specs are ignored, so the view always takes the
	    // full screen width.
	    int w = MainOffice.instance.getResources().getDisplayMetrics().widthPixels;
		int wRequest = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        // Example: heightPixels 1920 and buttonScale 50 give 1920 - (int)(72 * 50 / 50) - 10 - 50
        // = 1788.
        int h = (int)(MainOffice.instance.getResources().getDisplayMetrics().heightPixels -
        		(int)(72F * MainOffice.instance.buttonScale/50F) - 10 -
        		MainOffice.instance.buttonScale);
		int hRequest = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
		super.onMeasure(wRequest, hRequest);
	    // Overrides whatever super measured, so the final size is always w by h regardless of
	    // content.
	    super.setMeasuredDimension(w, h);
	}
}
