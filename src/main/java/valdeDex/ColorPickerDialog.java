/*
 * Shows the palette grid in a panel-styled dialog that showAt positions and animates in, using
 * animations shared through MainOffice. dismiss only starts the exit animation;
 * ColorPickerHideListener calls finishDismiss when it ends, and onStop then drops the adapter,
 * grid, callback and popup. Touches outside the grid and the back key report -11 before
 * dismissing, and the dismissing flag turns later dismiss requests into no-ops.
 */
package valdeDex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.dialog.ColorCallback;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ColorPickerDialog
    extends Dialog
{
    ColorCallback             callback;
    GridView gridView;
    ColorPaletteAdapter       adapter;
    Paint paint;
    sibling.Office.dialog.ColorPickerDialog popup;

    public ColorPickerDialog(Context context, ColorCallback callback)
    {
        super(context, android.R.style.Theme_Panel);
        this.callback = callback;
        adapter      = new ColorPaletteAdapter(context);
        paint        = new Paint();
        // The corner effect rounds the background rectangle that ColorPickerGridView paints with
        // this paint.
        paint.setPathEffect(new CornerPathEffect(15));
        paint.setColor         (MainOffice.instance.menuColor);
        paint.setStyle         (Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias     (true);
        gridView = new ColorPickerGridView(ColorPickerDialog.this, context);
        gridView.setVerticalSpacing(5);
        gridView.setAdapter(adapter);
        gridView.setBackgroundColor(MainOffice.instance.backColor);
        // One column, so the adapter's rows stack vertically in palette order.
        gridView.setNumColumns(1);
        gridView.setLayoutParams        (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        gridView.setOnItemClickListener (new ColorItemClickListener(ColorPickerDialog.this));
        gridView.setSelector(R.raw.blank);
        setOnKeyListener(new ColorPickerKeyListener(ColorPickerDialog.this));
        setContentView(gridView);
        setCancelable(true);
        dismissing = false;
    }

    public boolean showing;
    /**
     * Performs the real Dialog dismissal, reached from the hide animation's end after dismiss has
     * started it.
     */
    final void finishDismiss()
    {
        try
        {
            super.dismiss();
        }
        catch(Throwable t)
        {
        }
    }
    private void clearReferences()
    {
        adapter.release();
        layoutParams = null;
        callback     = null;
        gridView  = null;
        adapter      = null;
        paint        = null;
        try
        {
            // popup is null unless the nested picker is still open; any failure here is swallowed.
            popup.releaseResources();
        }
        catch(Throwable t)
        {
        }

        popup = null;
        System.gc();
    }
    private WindowManager.LayoutParams      layoutParams;
    public void showAt(int x, int y, int w)
    {
        showing = true;
        super.show();
        // The decor view's window params are only usable after show, so they are rewritten here;
        // with this gravity, x and y count from the top-left corner.
        layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = w;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
        // The entry animation is shared, so this dialog's listener is attached just before it
        // starts and is removed by that listener at its end.
        MainOffice.instance.animRightToLeftIn.setAnimationListener(new ColorPickerShowListener(ColorPickerDialog.this));
        gridView.startAnimation(MainOffice.instance.animRightToLeftIn);
    }

    public boolean dismissing;
    @Override
    public void dismiss()
    {
        if(!dismissing)
        {
            dismissing = true;
            // Locks on the shared exit animation while swapping its listener and starting it.
            synchronized (MainOffice.instance.animRightToLeftOut)
            {
               gridView.clearAnimation();
               MainOffice.instance.animRightToLeftOut.setAnimationListener(new ColorPickerHideListener(ColorPickerDialog.this));
               gridView.startAnimation(MainOffice.instance.animRightToLeftOut);
            }
        }
    }

    public void onStop()
    {
        clearReferences();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            if(!dismissing)
            {
                // Any touch left of, above, right of or below the grid's bounds counts as outside
                // and cancels the picker.
                if(event.getX() < 0 || event.getX() > gridView.getWidth() || event.getY() < 0 || event.getY() > gridView.getHeight())
                {
                    callback.onPicked(-11, 0);
                    dismiss();
                }
            }
        }
        catch(Throwable t)
        {
        }
        return true;
    }
}
