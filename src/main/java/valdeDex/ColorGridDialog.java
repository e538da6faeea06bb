/*
 * Pops up a ten-column grid of colour cells, backed by a ColorSettings adapter, in a borderless
 * panel dialog placed at an explicit screen position. Callers construct it and then call showAt,
 * which shows the window, moves and sizes it, and plays the shared entry animation. dismiss plays
 * the shared exit animation instead of closing at once, guarded by the dismissing flag. When the
 * dialog stops, every held reference is dropped, so an instance serves a single showing.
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
import sibling.Office.dialog.ColorSettings;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ColorGridDialog extends Dialog {
    sibling.Office.dialog.ColorPickerDialog helper;
    int pageIndex;
    GridView grid;
    int adapterKind;
    ColorSettings adapter;
    Paint paint;
    ColorCallback listener;
    WindowManager.LayoutParams layoutParams;
    public boolean showing;
    /**
     * Set by the first dismiss call, so repeated touches or key events start the exit animation
     * only once.
     */
    public boolean dismissing;

    public ColorGridDialog(Context context, int ppage, int kind, ColorCallback callback) {
        super(context, android.R.style.Theme_Panel);
        listener = callback;
        pageIndex = ppage;
        adapterKind = kind;
        adapter = new ColorSettings(context, adapterKind, true);
        paint = new Paint();
        paint.setPathEffect(new CornerPathEffect(35));
        paint.setColor(MainOffice.instance.menuColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        grid = new SecondaryGridView(this, context);
        grid.setHorizontalSpacing(5);
        grid.setAdapter(adapter);
        grid.setBackgroundColor(MainOffice.instance.backColor);
        grid.setNumColumns(10);
        grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        grid.setOnItemClickListener(new GridItemClickListener(this));
        grid.setSelector(R.raw.blank);
        setOnKeyListener(new DialogKeyListener(this));
        setContentView(grid);
        setCancelable(true);
        dismissing = false;
    }

    /**
     * Closes through Dialog.dismiss directly, skipping the animated override below, and ignores
     * any exception thrown while closing.
     */
    final void dismissQuietly() {
        try {
            super.dismiss();
        } catch (Throwable e) {
        }
    }

    private void releaseResources() {
        adapter.release();
        layoutParams = null;
        listener = null;
        grid = null;
        adapter = null;
        paint = null;
        try {
            helper.releaseResources();
        } catch (Throwable e) {
        }
        helper = null;
        System.gc();
    }

    /**
     * The window's left edge is x minus half of anchorWidth minus half of w, so x=300,
     * anchorWidth=40 and w=200 give 300-20-100=180; y is used as the top edge unchanged.
     */
    public void showAt(int x, int y, int w, int h, int anchorWidth) {
        showing = true;
        super.show();
        // The decor view's layout parameters exist only after show, which is why they are read and
        // changed here rather than before.
        layoutParams = (WindowManager.LayoutParams) getWindow().
                getDecorView().getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x - (anchorWidth / 2)- w / 2;
        layoutParams.y = y;
        layoutParams.width = w;
        layoutParams.height = h;
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
        MainOffice.instance.coldTransitionIn.setAnimationListener(new AnimationEndListener(this));
        grid.startAnimation(MainOffice.instance.coldTransitionIn);
    }

    @Override
    public void dismiss() {
        if (!dismissing) {
            dismissing = true;
            // The exit animation is one object shared through MainOffice, so its listener is
            // swapped and the animation started while holding its lock; the new listener receives
            // this dialog.
            synchronized (MainOffice.instance.coldTransitionOut) {
                grid.clearAnimation();
                MainOffice.instance.coldTransitionOut.setAnimationListener(new ViewAnimationListener(this));
                grid.startAnimation(MainOffice.instance.coldTransitionOut);
            }
        }
    }

    @Override
    public void onStop() {
        // Frees the adapter and clears every field, so no method that touches grid may run after
        // the dialog stops.
        releaseResources();
    }

    /**
     * Any touch the dialog itself receives starts the animated dismiss, and the event is always
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (!dismissing) {
                dismiss();
            }
        } catch (Throwable e) {
        }
        return true;
    }
}
