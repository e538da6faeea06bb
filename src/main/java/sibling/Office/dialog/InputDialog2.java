/*
 * Builds a centred text entry popup with a caption, a title label and field, a message label and
 * field, a reference line and a row of two image buttons. These are stacked inside a
 * BorderTableLayout2, which paints a rounded frame using this dialog's fillPaint and strokePaint.
 * show sizes and centres the window and plays the shared in-animation. dismiss reports null to the
 * callback once and then plays the shared out-animation, and onStop drops the views. Touches that
 * reach the dialog itself are shifted and forwarded to the anchor view.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class InputDialog2 extends Dialog
{
    EditText messageInput;
    EditText titleInput;
    /**
     * Receives null from dismiss. The two button touch listeners are given this dialog, so they
     * can reach it as well.
     */
    TextCallback callback;
    private TextView messageView;
    private TextView titleView;
    private TextView captionView;
    Button confirmButton;
    Button cancelButton;
    private View anchorView;
    private LinearLayout buttonRow;
    private LinearLayout titleRow;
    /**
     * Outline paint read by BorderTableLayout2; -256 is opaque yellow as an ARGB int.
     */
    Paint strokePaint;
    private TableLayout root;
    private WindowManager.LayoutParams params;
    /**
     * Fill paint read by BorderTableLayout2, in the menu colour; it is drawn beneath strokePaint.
     */
    Paint fillPaint;
    private TextView bodyView;
    /**
     * Set once by dismiss. After that, dismiss does nothing and onTouchEvent swallows every touch.
     */
    private boolean dismissed;
    boolean keepOpen;
    private LinearLayout messageRow;
    Context context;

    /**
     * w sets the widths of the labels and fields: each is w / 2 - 30, so w = 800 gives 370 px and
     * a label plus its field fill 740 px of a row. A null default leaves its field empty, while
     * title, message, caption and reference go straight to setText.
     */
    public InputDialog2(final Context context, final String caption, final String title, final String titleDefault, final String message, final String messageDefault, final String reference, final int w, final View anchor, final TextCallback callback) {
        super(context, android.R.style.Theme_Panel);
        this.keepOpen = false;
        this.callback = callback;
        this.context = context;
        this.anchorView = anchor;
        (this.fillPaint = new Paint()).setPathEffect(new CornerPathEffect(25.0f));
        this.fillPaint.setColor(MainOffice.instance.menuColor);
        this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.fillPaint.setAntiAlias(true);
        (this.strokePaint = new Paint()).setPathEffect(new CornerPathEffect(25.0f));
        this.strokePaint.setColor(-256);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.root = new BorderTableLayout2(this, this.context);
        this.titleInput = new EditText(this.context);
        this.titleInput.setSingleLine();
        // 524288 is the no-suggestions text flag, and it is applied to both fields.
        this.titleInput.setInputType(524288);
        if (titleDefault != null) {
            this.titleInput.setText(titleDefault);
        }
        this.titleInput.setLayoutParams(new LinearLayout.LayoutParams(w / 2 - 30, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.titleInput.setBackgroundColor(Color.argb(200, 225, 225, 225));
        this.messageInput = new EditText(this.context);
        this.messageInput.setSingleLine();
        this.messageInput.setInputType(524288);
        if (messageDefault != null) {
            this.messageInput.setText(messageDefault);
        }
        this.messageInput.setLayoutParams(new LinearLayout.LayoutParams(w / 2 - 30, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.messageInput.setBackgroundColor(Color.argb(200, 225, 225, 225));
        this.confirmButton = new Button(this.context);
        // Each button is 75 px times heightScale wide and 75 px times widthScale high, so it is
        // square only when the two scales are equal.
        this.confirmButton.setLayoutParams(new LinearLayout.LayoutParams((int)(75.0f * MainOffice.instance.heightScale), (int)(75.0f * MainOffice.instance.widthScale)));
        this.confirmButton.setGravity(Gravity.CENTER);
        this.cancelButton = new Button(this.context);
        this.cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)(75.0f * MainOffice.instance.heightScale), (int)(75.0f * MainOffice.instance.widthScale)));
        this.cancelButton.setGravity(Gravity.CENTER);
        this.confirmButton.setBackgroundResource(R.raw.filehandleraprroved);
        this.cancelButton.setBackgroundResource(R.raw.filehandlercancel);
        this.confirmButton.setOnTouchListener(new SaveTouchListener(this));
        this.cancelButton.setOnTouchListener(new CancelTouchListener4(this));
        (this.titleView = new TextView(this.context)).setLayoutParams(new LinearLayout.LayoutParams(w / 2 - 30, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.titleView.setText(title);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextColor(-1);
        // Unit 0 is pixels, so the new size is the current size plus 5 × heightScale px. The
        // caption, message and reference text below are enlarged the same way.
        this.titleView.setTextSize(0, this.titleView.getTextSize() + 5.0f * MainOffice.instance.heightScale);
        (this.messageView = new TextView(this.context)).setLayoutParams(new LinearLayout.LayoutParams(w / 2 - 30, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.messageView.setText(message);
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setTextColor(-1);
        this.messageView.setTextSize(0, this.messageView.getTextSize() + 5.0f * MainOffice.instance.heightScale);
        (this.captionView = new TextView(this.context)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.captionView.setText(caption);
        this.captionView.setGravity(Gravity.CENTER);
        this.captionView.setTextColor(-1);
        this.captionView.setTextSize(0, this.captionView.getTextSize() + 5.0f * MainOffice.instance.heightScale);
        (this.bodyView = new TextView(this.context)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.bodyView.setText(reference);
        this.bodyView.setGravity(Gravity.CENTER);
        this.bodyView.setTextColor(-1);
        this.bodyView.setTextSize(0, this.bodyView.getTextSize() + 5.0f * MainOffice.instance.heightScale);
        (this.buttonRow = new LinearLayout(this.context)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.buttonRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.buttonRow.addView(this.confirmButton);
        this.buttonRow.addView(this.cancelButton);
        this.buttonRow.setPadding(0, 5, 0, 5);
        (this.titleRow = new LinearLayout(this.context)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.titleRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.titleRow.addView(this.titleView);
        this.titleRow.addView(this.titleInput);
        this.titleRow.setPadding(0, 5, 0, 5);
        (this.messageRow = new LinearLayout(this.context)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.messageRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.messageRow.addView(this.messageView);
        this.messageRow.addView(this.messageInput);
        this.messageRow.setPadding(0, 5, 0, 5);
        // The order in which views are added sets the vertical order: caption, title row, message
        // row, reference line, then buttons.
        this.root.addView(this.captionView);
        this.root.addView(this.titleRow);
        this.root.addView(this.messageRow);
        this.root.addView(this.bodyView);
        this.root.addView(this.buttonRow);
        // IME action 5 is Next, which moves focus from the title field to the message field;
        // action 6 on the message field is Done.
        this.titleInput.setImeOptions(5);
        this.messageInput.setImeOptions(6);
        // A view group skips onDraw unless it has a background, so this background lets
        // BorderTableLayout2 paint its frame.
        this.root.setBackgroundColor(MainOffice.instance.backColor);
        this.root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setContentView(this.root);
        this.setCancelable(true);
        this.dismissed = false;
    }
    
    /**
     * Closes the window through Dialog.dismiss, bypassing both the animated override and the
     * callback, and swallows any exception.
     */
    final void superDismiss() {
        try {
            super.dismiss();
        }
        catch (Throwable t) {}
    }
    
    /**
     * Empties the root, removes the button background drawables by setting resource 0, and nulls
     * the view and fill paint fields. Each of the first three steps has its own try, so one
     * failure does not stop the rest. show and dismiss use root, so they must not run after this.
     */
    private void release() {
        try {
            this.root.removeAllViews();
        }
        catch (Throwable t) {}
        try {
            this.confirmButton.setBackgroundResource(0);
        }
        catch (Throwable t) {}
        try {
            this.cancelButton.setBackgroundResource(0);
        }
        catch (Throwable t) {}
        this.params = null;
        this.root = null;
        this.titleInput = null;
        this.messageInput = null;
        this.confirmButton = null;
        this.cancelButton = null;
        this.titleView = null;
        this.captionView = null;
        this.messageView = null;
        this.buttonRow = null;
        this.titleRow = null;
        this.messageRow = null;
        this.fillPaint = null;
        this.anchorView = null;
        System.gc();
    }
    
    /**
     * super.show must come first so the decor view has window layout params to change. The
     * listener set on the shared in-animation replaces any listener left there earlier.
     */
    public void show(final int w, final int h) {
        super.show();
        this.params = (WindowManager.LayoutParams)this.getWindow().getDecorView().getLayoutParams();
        // The window is centred, and its height wraps the content.
        this.params.gravity = Gravity.CENTER;
        this.params.width = w;
        this.params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getWindowManager().updateViewLayout(this.getWindow().getDecorView(), this.params);
        MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationEndListener(this));
        this.root.startAnimation(MainOffice.instance.coldTransitionIn);
    }
    
    /**
     * The callback receives null before the animation starts, so it learns of the close while the
     * window is still showing. The flag turns every later call, including calls from touch
     * handling, into a no-op.
     */
    @Override
    public void dismiss() {
        if (!this.dismissed) {
            this.dismissed = true;
            this.callback.onTextEntered(null);
            MainOffice.instance.coldTransitionOut.setAnimationListener(new HideAnimationEndListener(this));
            this.root.startAnimation(MainOffice.instance.coldTransitionOut);
        }
    }
    
    @Override
    public void onStop() {
        this.release();
    }
    
    /**
     * Always returns true, so every touch is reported as consumed. The shift adds half the gap
     * between the screen size and the root size, which is the root's top-left corner when the
     * window is centred: a 1080 × 1920 screen with an 800 × 600 root adds (140, 660).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (this.dismissed) {
                return true;
            }
            // With no anchor view there is nowhere to forward the touch, so any touch starts the
            // close instead.
            if (this.anchorView == null) {
                this.dismiss();
                return true;
            }
            // forward the touch to the anchor view in screen coordinates of the centred dialog
            event.setLocation(event.getX() + (MainOffice.instance.getResources().getDisplayMetrics().widthPixels - this.root.getWidth()) / 2, event.getY() + (MainOffice.instance.getResources().getDisplayMetrics().heightPixels - this.root.getHeight()) / 2);
            this.anchorView.dispatchTouchEvent(event);
        }
        catch (Throwable t) {}
        return true;
    }
}
