/*
 * Floating panel that lists style samples in a one-column grid and reports the chosen index to a
 * ShapeCallback, or -1 when cancelled by back or an outside touch. showAt places and sizes the
 * window and plays the shared entrance animation. dismiss only starts the shared exit animation;
 * that animation's end listener closes the window through dismissNow. The dismissing flag keeps
 * the callback and the exit animation from firing twice, and onStop releases what the dialog
 * holds.
 */
package jalraBex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class SuggestionDialog extends Dialog {

    /**
     * Rounded fill drawn by BackgroundGridView, with a 35 px corner radius.
     */
    Paint paint;
    /**
     * Set once dismiss starts and never cleared, so later keys and touches are ignored.
     */
    boolean dismissing;
    private GridView gridView;
    valdeDex.ShapeCallback listener;
    private WindowManager.LayoutParams windowParams;
    private SuggestionAdapter adapter;

    public SuggestionDialog(Context con, valdeDex.ShapeCallback listener, int itemWidth) {

        super(con, android.R.style.Theme_Panel);

        this.listener = listener;

        adapter = new SuggestionAdapter(con, itemWidth);
        paint = new Paint();
        paint.setPathEffect(new CornerPathEffect(35));
        paint.setColor(MainOffice.instance.menuColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        gridView = new BackgroundGridView(this, con);
        gridView.setHorizontalSpacing(5);
        gridView.setVerticalSpacing(5);
        gridView.setVerticalFadingEdgeEnabled(true);
        gridView.setAdapter(adapter);
        gridView.setBackgroundColor(MainOffice.instance.backColor);
        gridView.setNumColumns(1);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        gridView.setOnItemClickListener(new SuggestionClickListener(this));
        gridView.setSelector(R.raw.blank);
        setOnKeyListener(new BackKeyListener(this));
        setContentView(gridView);
        setCancelable(true);

        dismissing = false;
    }

    final void dismissNow() {
        // Errors during the actual close are swallowed.
        try {super.dismiss();} catch(Throwable e) {}
    }

    private void releaseResources() {
        adapter.release();
        windowParams = null;
        listener = null;
        gridView = null;
        adapter = null;
        paint = null;
        System.gc(); System.gc();
    }

    public void showAt(int newX, int newY, int newWidth, int newHeight, int uOffset) {

        // The window must be shown first, so that the decor view has layout params to edit.
        super.show();

        windowParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();

        windowParams.gravity = Gravity.TOP | Gravity.LEFT;

        windowParams.dimAmount = 0.5f;
        // Centres the window on newX, shifted right by half of uOffset: newX 300, width 200,
        // uOffset 40 gives x 220.
        windowParams.x = (uOffset / 2) + newX - ((int) (newWidth / 2));
        windowParams.y = newY;

        windowParams.width = newWidth;
        windowParams.height = newHeight;

        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), windowParams);

        // and the animation
        MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener(this));
        gridView.startAnimation(MainOffice.instance.coldTransitionIn);
    }

    @Override
    public void dismiss() {
        if (!dismissing) {
            dismissing = true;

            // Locks the shared exit animation while its listener is swapped and it is started.
            synchronized (MainOffice.instance.coldTransitionOut) {
                // Stops any running entrance animation before the exit one starts.
                gridView.clearAnimation();
                MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener(this));
                gridView.startAnimation(MainOffice.instance.coldTransitionOut);
            }
        }
    }

    @Override
    public void onStop() {
        // After this, gridView and adapter are null, so showAt and dismiss would fail on this
        // instance.
        releaseResources();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Coordinates are relative to the dialog content, so anything outside the grid's size
        // counts as outside.
        if (!dismissing)

            // when user touches outside the dialog, dismiss it
            if (event.getX() < 0 || event.getX() > gridView.getWidth()
                    || event.getY() < 0 || event.getY() > gridView.getHeight()) {
                listener.onShapeChosen((byte) -1);
                dismiss();
            }

        // Every touch is consumed, inside or outside.
        return true;
    }
}
