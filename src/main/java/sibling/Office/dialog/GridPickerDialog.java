/*
 * Shows an adapter's items as a floating, dimmed grid of numColumns columns and reports the chosen
 * item id to a SelectionCallback, or -1 for the back key or an outside tap. Helper listeners in
 * this package handle clicks, keys and animation ends through the package-private paint and
 * selectionCallback fields. showAt displays and sizes the window. dismiss runs an exit animation
 * whose end closes the window through dismissQuietly, and onStop then releases the adapter's
 * references and the dialog's own fields.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class GridPickerDialog extends Dialog
{
    private GridView gridView;
    /**
     * Read by PaintedGridView to fill the grid's bounds with rounded corners in the menu colour.
     */
    Paint paint;
    SelectionCallback selectionCallback;
    private boolean dismissing;
    private BaseAdapter adapter;

    public GridPickerDialog(final Context context, final BaseAdapter adapter, final int numColumns,
            final SelectionCallback callback)
    {
        super(context, android.R.style.Theme_Panel);
        setCancelable(true);
    	selectionCallback = callback;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 2);
    	paint = new Paint();
    	paint.setPathEffect(new CornerPathEffect(35));
    	paint.setColor(MainOffice.instance.menuColor);
    	paint.setStyle(Paint.Style.FILL_AND_STROKE);
    	paint.setAntiAlias(true);
        gridView = new PaintedGridView(this, context);
        // The adapter is kept so release can clear its references.
        gridView.setAdapter(this.adapter = adapter);
        gridView.setBackgroundColor(MainOffice.instance.backColor);
        gridView.setNumColumns(numColumns);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        gridView.setPadding(5, 20, 5, 20);
        gridView.setVerticalSpacing(15);
        gridView.setHorizontalSpacing(15);
        gridView.setGravity(Gravity.CENTER);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        setOnKeyListener(new GridKeyListener(this));
        // Replaces the default highlight on the selected cell with a blank drawable.
        gridView.setSelector(R.raw.blank);
        setContentView(gridView);
        dismissing = false;
    }

    /**
     * Lets the two adapter types that hold references clear them, printing but not rethrowing any
     * error, then nulls the fields and requests a garbage collection.
     */
    private void release()
    {
        // release references
    	try
    	{
	        if(adapter instanceof BulletStyleAdapter)
	        {
	        	((BulletStyleAdapter)adapter).clearReferences();
	        }
	        else if(adapter instanceof HeadingStyleAdapter)
	        {
	        	((HeadingStyleAdapter)adapter).clearReferences();
	        }
    	}
    	catch(Throwable e)
    	{
            e.printStackTrace();
    	}
        selectionCallback = null;
        gridView = null;
        adapter = null;
        paint = null;
        System.gc();
    }

    public void dismissQuietly()
    {
        try
        {
            super.dismiss();
        }
        catch(Throwable t)
        {
            // ignore
        }
    }

    /**
     * Width and height are scaled by buttonScale/50, while the unscaled x centres the window. With
     * frameWidth 800, imageX 0, x 200 and buttonScale 75, the window's left is 400 - 100 = 300 and
     * it is 300 pixels wide.
     */
    public void showAt(int imageX, int y, int x, int height, int frameWidth)
    {
        super.show();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.dimAmount = 0.5f;
        params.x = frameWidth / 2 + imageX - x / 2;
        params.y = y;
        params.width = (int)(x * MainOffice.instance.buttonScale / 50);
        params.height = (int)(height * MainOffice.instance.buttonScale / 50);
        // Clamps the height so the window ends at the screen bottom: at y 700 on a 1000-pixel
        // screen, a scaled height of 400 becomes 300.
        if(params.height > MainOffice.instance.getResources().getDisplayMetrics().heightPixels - y)
        {
            params.height = MainOffice.instance.getResources().getDisplayMetrics().heightPixels - y;
        }
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), params);
        MainOffice.instance.coldTransitionIn.setAnimationListener(new GridShowAnimationListener(this));
        gridView.startAnimation(MainOffice.instance.coldTransitionIn);
    }

    /**
     * Starts the exit animation only once; if setting up or starting it throws, the window closes
     * at once instead.
     */
    @Override
    public void dismiss()
    {
        if(!dismissing)
        {
            dismissing = true;
            try
            {
                MainOffice.instance.coldTransitionOut.setAnimationListener(new GridDismissAnimationListener(this));
                gridView.startAnimation(MainOffice.instance.coldTransitionOut);
            }
            catch(Throwable t)
            {
                dismissQuietly();
            }
        }
    }

    /**
     * Releases references when the dialog stops.
     */
    @Override
    public void onStop()
    {
        release();
    }

    /**
     * A touch no child consumed that lands outside the grid's bounds reports -1 and dismisses; all
     * touches are consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(!dismissing)
        {
            if(event.getX() < 0 || event.getX() > gridView.getWidth() || event.getY() < 0 ||
                    event.getY() > gridView.getHeight())
            {
                selectionCallback.onSelect(-1);
                dismiss();
            }
        }
        return true;
    }
}
