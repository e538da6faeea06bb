/*
 * Builds an RGB colour picker popup. A palette bitmap, painted once during construction, sits
 * beside a table holding red, green and blue number fields, each with two step buttons, above a
 * row with a preview swatch and two icon buttons. The step methods clamp the one field being
 * edited and then rebuild the preview colour from all three fields. showAt opens the window at a
 * computed offset and records the anchor that onTouchEvent adds to touch coordinates. dismiss runs
 * a shared out-animation only once, and onStop frees every view and bitmap, after which the nulled
 * fields rule out a second showAt.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ColorPickerDialog extends Dialog{
    /**
     * Set to true by showAt; nothing in this class clears it again.
     */
    public boolean visible;
    View previewView;
    private View paletteView;
    private LinearLayout topRow;
    private View redUpView;
    private View greenUpView;
    private View blueUpView;
    private View redDownView;
    private View greenDownView;
    private View blueDownView;
    private View okView, cancelView;
    EditText redField, greenField, blueField;
    private LinearLayout redRow, greenRow, blueRow;
    /**
     * Side length in pixels of each button and of the swatch. The palette is 5 × size square, each
     * row is size + 5 tall and the window is 9 × size wide, so size 60 gives a 300 px palette and
     * a 540 px window.
     */
    int size;
    LinearLayout rootLayout;
    Paint paint;
    private TableLayout swatchTable;
    Bitmap nextBitmap, backBitmap, nextOnBitmap, backOnBitmap, approveBitmap, cancelBitmap;
    Bitmap nextBitmapSelected, nextBitmapPressed, nextBitmapAlt;
    Bitmap backBitmapSelected, backBitmapPressed, backBitmapAlt;
    /**
     * Receives onPicked calls; the only call made here passes (-11, -11) when a press lands
     * outside the root layout.
     */
    ColorCallback colorListener;
    Bitmap paletteBitmap;
    /**
     * Packed ARGB colour of the preview swatch, rebuilt from the three fields on every step. It
     * starts at rgb(125, 125, 125), which matches the "125" each field starts with.
     */
    int previewColor;
    private WindowManager.LayoutParams windowParams;
    /**
     * Window position recorded by showAt and added to touch coordinates. anchorX is clamped so
     * that w pixels stay on screen, but anchorY is not clamped.
     */
    private int anchorX, anchorY;

    public ColorPickerDialog(Context context, int size, ColorCallback cb) {
        super(context, android.R.style.Theme_Panel);
        this.colorListener = cb;
        this.size = size;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.swatchTable = new TableLayout(context);
        this.setOnKeyListener(new BackKeyListener3(this));
        // size must be positive, because createBitmap rejects a zero width or height. For size 60
        // the bitmap is 300 × 300, the same pixel size given to paletteView below.
        this.paletteBitmap = Bitmap.createBitmap(size * 5, size * 5, Bitmap.Config.ARGB_8888);
        this.drawPalette(paletteBitmap);
        this.paletteView = new PixelPickerView(this, context);
        this.previewView = new View(context);
        this.previewView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.previewColor = Color.rgb(125, 125, 125);
        this.previewView.setBackgroundColor(this.previewColor);
        Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.getResources(), R.raw.filehandleraprroved);
        // The decoded source is recycled only when scaling returned a different object. Recycling
        // a source that was returned as is would leave the field pointing at a recycled bitmap.
        this.approveBitmap = Bitmap.createScaledBitmap(b, this.size, this.size, true);
        if (b != this.approveBitmap)
            try {
                b.recycle();
            }
            catch (final Throwable t) {
            }
        this.cancelView = new ImageButtonView(this, context);
        this.cancelView.setBackgroundColor(MainOffice.instance.backColor);
        this.cancelView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        b = BitmapFactory.decodeResource(MainOffice.instance.getResources(), R.raw.filehandlermcancel);
        this.cancelBitmap = Bitmap.createScaledBitmap(b, this.size, this.size, true);
        if (b != this.cancelBitmap)
            try {
                b.recycle();
            }
            catch (final Throwable t) {
            }
        this.okView = new CancelIconView(this, context);
        this.okView.setBackgroundColor(MainOffice.instance.backColor);
        this.okView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // This row holds the preview, then okView, then cancelView, each size pixels square, with
        // 10 px of padding on the left, top and right.
        this.topRow = new LinearLayout(context);
        this.topRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size + 5));
        this.topRow.setPadding(10, 10, 10, 0);
        this.topRow.addView(this.previewView);
        this.topRow.addView(this.okView);
        this.topRow.addView(this.cancelView);
        b = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownext);

        // all "next" arrow states share one scaled bitmap
        Bitmap scaled = Bitmap.createScaledBitmap(b, size, size, true);
        this.nextBitmap = scaled;
        this.nextBitmapSelected = scaled;
        this.nextBitmapPressed = scaled;
        this.nextBitmapAlt = scaled;
        // The test reads nextBitmapAlt, which is the same object as the other three next states,
        // so one check covers all four.
        if (b != this.nextBitmapAlt)
            try {
                b.recycle();
            }
            catch (final Throwable t) {
            }
        b = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowback);
        // all "back" arrow states share one scaled bitmap
        scaled = Bitmap.createScaledBitmap(b, size, size, true);
        this.backBitmap = scaled;
        this.backBitmapSelected = scaled;
        this.backBitmapPressed = scaled;
        this.backBitmapAlt = scaled;
        if (b != this.backBitmapAlt)
            try {
                b.recycle();
            }
            catch (final Throwable t) {
            }
        b = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownexton);
        this.nextOnBitmap = Bitmap.createScaledBitmap(b, size, size, true);
        if (b != this.nextOnBitmap)
            try {
                b.recycle();
            }
            catch (final Throwable t) {
            }
        b = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowbackon);
        this.backOnBitmap = Bitmap.createScaledBitmap(b, size, size, true);
        if (b != this.backOnBitmap)
            try {
                b.recycle();
            }
            catch (final Throwable t) {
            }
        // Each channel field is a digits-only EditText (input type 2 is the number class). It is
        // 1.5 × size wide, for example 90 px when size is 60, and starts at "125" to match
        // previewColor.
        this.redField = new EditText(context);
        this.redField.setText("125");
        this.redField.setPadding(5, 5, 5, 5);
        this.redField.setBackgroundColor(MainOffice.instance.backColor);
        this.redField.setTextColor(-1);
        this.redField.setInputType(2);
        this.redField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.redField.setOnKeyListener(new RedKeyListener(this));
        this.redField.setLayoutParams(new LinearLayout.LayoutParams((int) (size * 1.5f), size));
        this.redField.setOnEditorActionListener(new ColorEditorActionListener(this));
        // Each field is followed by two step buttons of size × size pixels. Each of these views
        // receives this dialog along with the context.
        this.redUpView = new ConfirmButtonView(this, context);
        this.redUpView.setBackgroundColor(MainOffice.instance.backColor);
        this.redUpView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.redDownView = new CancelButtonView(this, context);
        this.redDownView.setBackgroundColor(MainOffice.instance.backColor);
        this.redDownView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.redRow = new LinearLayout(context);
        this.redRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size + 5));
        this.redRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.redRow.addView(this.redField);
        this.redRow.addView(this.redUpView);
        this.redRow.addView(this.redDownView);
        // -65536 is opaque red as an ARGB int and marks the channel this row edits. The green and
        // blue rows below use -16711936 and -16776961 in the same way.
        this.redRow.setBackgroundColor(-65536);
        this.greenField = new EditText(context);
        this.greenField.setPadding(5, 5, 5, 5);
        this.greenField.setText("125");
        this.greenField.setTextColor(-16777216);
        this.greenField.setBackgroundColor(MainOffice.instance.backColor);
        this.greenField.setInputType(2);
        this.greenField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.greenField.setOnKeyListener(new GreenKeyListener(this));
        this.greenField.setOnEditorActionListener(new ColorEntryListener(this));
        this.greenField.setLayoutParams(new LinearLayout.LayoutParams((int) (size * 1.5f), size));
        this.greenUpView = new BrushSurface(this, context);
        this.greenUpView.setBackgroundColor(MainOffice.instance.backColor);
        this.greenUpView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.greenDownView = new EditorCanvasView(this, context);
        this.greenDownView.setBackgroundColor(MainOffice.instance.backColor);
        this.greenDownView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.greenRow = new LinearLayout(context);
        this.greenRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size + 5));
        this.greenRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.greenRow.addView(this.greenField);
        this.greenRow.addView(this.greenUpView);
        this.greenRow.addView(this.greenDownView);
        this.greenRow.setBackgroundColor(-16711936);
        this.blueField = new EditText(context);
        this.blueField.setText("125");
        this.blueField.setPadding(5, 5, 5, 5);
        this.blueField.setBackgroundColor(MainOffice.instance.backColor);
        this.blueField.setTextColor(-1);
        this.blueField.setInputType(2);
        this.blueField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.blueField.setOnKeyListener(new ColorFieldKeyListener(this));
        this.blueField.setLayoutParams(new LinearLayout.LayoutParams((int) (size * 1.5f), size));
        this.blueField.setOnEditorActionListener(new ColorInputListener(this));
        this.blueUpView = new PressableImageView(this, context);
        this.blueUpView.setBackgroundColor(MainOffice.instance.backColor);
        this.blueUpView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.blueDownView = new ToggleView(this, context);
        this.blueDownView.setBackgroundColor(MainOffice.instance.backColor);
        this.blueDownView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.blueRow = new LinearLayout(context);
        this.blueRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size + 5));
        this.blueRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.blueRow.addView(this.blueField);
        this.blueRow.addView(this.blueUpView);
        this.blueRow.addView(this.blueDownView);
        this.blueRow.setBackgroundColor(-16776961);
        // The view's layout size equals the bitmap's pixel size, 5 × size on each side.
        this.paletteView.setLayoutParams(new LinearLayout.LayoutParams(size * 5, size * 5));
        this.rootLayout = new LinearLayout(context);
        // LinearLayout is horizontal by default, so the palette sits to the left of the channel
        // table, which is added after it.
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.swatchTable.addView(this.redRow);
        this.swatchTable.addView(this.greenRow);
        this.swatchTable.addView(this.blueRow);
        // topRow is added last, so the preview and the two icon buttons sit below the three
        // channel rows.
        this.swatchTable.addView(this.topRow);
        this.swatchTable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.swatchTable.setPadding(10, 0, 10, 0);
        this.swatchTable.setBackgroundColor(MainOffice.instance.backColor);
        this.swatchTable.setGravity(Gravity.CENTER);
        this.rootLayout.addView(this.paletteView);
        this.rootLayout.addView(this.swatchTable);
        this.paletteView.setBackgroundColor(MainOffice.instance.backColor);
        this.rootLayout.setBackgroundColor(MainOffice.instance.menuColor);
        this.setContentView(this.rootLayout);
        this.setCancelable(true);
        // dismiss checks this flag, so the out-animation can start only once.
        dismissing = false;
    }

    /**
     * Paints colour cells onto bit through a canvas scaled so that a logical 400 × 600 grid fills
     * the bitmap. Each cell is an 8 × 8 square centred on (x, y), so cells on the outer edges are
     * partly clipped. x and y carry over from one loop to the next, so each loop continues where
     * the previous one stopped. A loop ends early by pushing its counters past their limits.
     */
    private void drawPalette(Bitmap bit) {
        int x = 0;
        int y = 0;
        final int xadd = 8;
        final int yadd = 8;
        Canvas c = new Canvas(bit);

        float scaleX = c.getWidth();
        float scaleY = c.getHeight();

        // palette is laid out on a 400 x 600 grid, two 200-wide columns
        scaleX /= 2;
        scaleX /= 200;
        scaleY /= 600;

        // For size 60, a 300 × 300 bitmap gives scaleX = 300 / 2 / 200 = 0.75 and scaleY = 300 /
        // 600 = 0.5.
        c.scale(scaleX, scaleY);

        // left column
        for (int g = 0; g < 125; g += 5) {
            for (int b = 0; b < 125; b += 5) {
                this.paint.setColor(Color.rgb(0, g, b));
                c.drawRect(x - 4, y - 4, x + 4, y + 4, this.paint);
                x += xadd;
                if (x >= 200) {
                    x = 0;
                    y += yadd;
                    if (y >= 600) {
                        g = 250;
                        break;
                    }
                }

            }
        }

        // Draws one row for each g from 120 to 240; the g = 120 row repeats the colours of the
        // last row above. The loop stops once y reaches 400, two thirds of the height, and setting
        // g = 270 makes the outer loop end after the break.
        for (int g = 120; g < 255; g += 5) {
            for (int b = 0; b < 125; b += 5) {
                this.paint.setColor(Color.rgb(0, g, b));
                c.drawRect(x - 4, y - 4, x + 4, y + 4, this.paint);
                x += xadd;
                if (x >= 200) {
                    x = 0;
                    y += yadd;
                    if (y >= 600f / 3 * 2) {
                        g = 270;
                        break;
                    }
                }

            }
        }

        // Each (r, g) pair, with g taking 240, 245 and 250, fills one row. 25 rows move y from 400
        // to 600 and stop at r = 80, g = 240. At that point r = 250 and g = 270 push both outer
        // loops past their limits.
        for (int r = 0; r < 255; r += 10) {
            for (int g = 240; g < 255; g += 5) {
                for (int b = 0; b < 125; b += 5) {
                    this.paint.setColor(Color.rgb(r, g, b));
                    c.drawRect(x - 4, y - 4, x + 4, y + 4, this.paint);
                    x += xadd;
                    if (x >= 200) {
                        x = 0;
                        y += yadd;
                        if (y >= 600) {
                            g = 270;
                            x = 0;
                            r = 250;
                            break;
                        }
                    }

                }
            }
        }

        // right column
        y = 0;
        x = 200;

        // Right-column rows run from x = 200 to x = 400 inclusive, 26 cells, because the wrap test
        // is x >= 408 and b takes 26 values. Each g value fills one row, and the 51 rows move y to
        // 408, short of 600.
        for (int g = 0; g < 255; g += 5) {
            for (int b = 125; b < 255; b += 5) {
                this.paint.setColor(Color.rgb(0, g, b));
                c.drawRect(x - 4, y - 4, x + 4, y + 4, this.paint);
                x += xadd;
                if (x >= 400 + 8) {
                    y += yadd;
                    if (y >= 600) {
                        g = 270;
                        break;
                    }
                    x = 200;
                }

            }
        }

        // Continues from y = 408 with green fixed at 255 and r stepping by 5. After 24 rows y
        // reaches 600 at r = 115, and r = 270 ends the loop. Cells at x = 400 extend past the 400
        // edge and are clipped.
        for (int r = 0; r < 255; r += 5) {
            for (int b = 125; b < 255; b += 5) {
                this.paint.setColor(Color.rgb(r, 255, b));
                c.drawRect(x - 4, y - 4, x + 4, y + 4, this.paint);
                x += xadd;
                if (x >= 400 + 8) {
                    y += yadd;
                    if (y >= 600) {
                        r = 270;
                        break;
                    }
                    x = 200;
                }
            }
        }


        System.out.println(">>>Ended");
    }

    /**
     * Calls Dialog.dismiss directly, skipping this class's animated dismiss override, and swallows
     * any exception it throws.
     */
    final void superDismiss() {
        try {
            super.dismiss();
        }
        catch (Throwable t) {
        }
    }

    /**
     * Empties every container and recycles every bitmap. Each step has its own try, so an
     * exception or an already-null field does not stop the remaining steps. The next and back
     * state fields share one bitmap per direction, so several of these recycle calls hit the same
     * object. Every field that showAt, dismiss and the channel methods use is nulled here, so none
     * of them may run afterwards. System.gc is only a request to the runtime.
     */
    public void releaseResources() {
        try {
            this.swatchTable.removeAllViews();
        } catch (Throwable t) {
        }
        this.swatchTable = null;
        try {
            this.rootLayout.removeAllViews();
        } catch (Throwable t) {
        }
        this.rootLayout = null;
        try {
            this.redRow.removeAllViews();
        } catch (Throwable t) {
        }
        this.redRow = null;
        try {
            this.greenRow.removeAllViews();
        } catch (Throwable t) {
        }
        this.greenRow = null;
        try {
            this.topRow.removeAllViews();
        } catch (Throwable t) {
        }
        this.topRow = null;
        try {
            this.blueRow.removeAllViews();
        } catch (Throwable t) {
        }
        this.blueRow = null;
        try {
            this.paletteBitmap.recycle();
        } catch (Throwable t) {
        }
        this.paletteBitmap = null;
        try {
            this.nextBitmap.recycle();
        } catch (Throwable t) {
        }
        this.nextBitmap = null;
        try {
            this.backBitmap.recycle();
        } catch (Throwable t) {
        }
        this.backBitmap = null;
        try {
            this.nextOnBitmap.recycle();
        } catch (Throwable t) {
        }
        this.nextOnBitmap = null;
        try {
            this.backOnBitmap.recycle();
        } catch (Throwable t) {
        }
        this.backOnBitmap = null;
        try {
            this.nextBitmapAlt.recycle();
        } catch (Throwable t) {
        }

        this.nextBitmapAlt = null;
        try {
            this.backBitmapAlt.recycle();
        } catch (Throwable t) {
        }
        this.backBitmapAlt = null;
        try {
            this.nextBitmapPressed.recycle();
        } catch (Throwable t) {
        }
        this.nextBitmapPressed = null;
        try {
            this.backBitmapPressed.recycle();
        } catch (Throwable t) {
        }
        this.backBitmapPressed = null;
        try {
            this.nextBitmapSelected.recycle();
        } catch (Throwable t) {
        }
        this.nextBitmapSelected = null;
        try {
            this.backBitmapSelected.recycle();
        } catch (Throwable t) {
        }
        this.backBitmapSelected = null;
        try {
            this.approveBitmap.recycle();
        } catch (Throwable t) {
        }
        this.approveBitmap = null;
        try {
            this.cancelBitmap.recycle();
        } catch (Throwable t) {
        }
        this.cancelBitmap = null;
        this.windowParams = null;
        this.colorListener = null;
        this.paletteView = null;
        this.previewView = null;
        this.redUpView = null;
        this.redDownView = null;
        this.greenUpView = null;
        this.paint = null;
        this.greenDownView = null;
        this.blueUpView = null;
        this.blueDownView = null;
        this.okView = null;
        this.cancelView = null;
        this.redField = null;
        this.greenField = null;
        this.blueField = null;
        System.gc();
    }

    /**
     * Shows the dialog, then rewrites its window layout so that x places a w-wide box centred
     * within totalWidth. For example, x = 100, totalWidth = 800 and w = 400 give 100 + 400 - 200 =
     * 300. super.show must run first, because the decor view gets its window layout params only
     * once the window is added. The width is always 9 × size, whatever w is.
     */
    public void showAt(final int x, final int y, final int w, final int h, final int totalWidth) {
        this.visible = true;
        super.show();
        this.windowParams = (WindowManager.LayoutParams)this.getWindow().getDecorView().getLayoutParams();
        // x and y are offsets from the top-left corner.
        this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.windowParams.x = x + totalWidth / 2 - w / 2;
        anchorX = this.windowParams.x;
        this.windowParams.y = y;
        anchorY = this.windowParams.y;
        this.windowParams.height = h;
        this.windowParams.width = this.size * 9;
        this.getWindow().getWindowManager().updateViewLayout(this.getWindow().getDecorView(), this.windowParams);
        // The listener is set on a shared animation object before the animation starts, so it
        // replaces any listener another popup left on it.
        MainOffice.instance.coldTransitionIn.setAnimationListener(new PopupShowAnimationListener(this));
        this.rootLayout.startAnimation(MainOffice.instance.coldTransitionIn);
        // The clamp runs after the window has been placed, so it changes only the offset that
        // onTouchEvent adds, not the window position. On a screen 1080 px wide with w = 400, an
        // anchorX of 900 becomes 680 and -20 becomes 0.
        if (anchorX < 0) {
            anchorX = 0;
        } else if (anchorX > this.getContext().getResources().getDisplayMetrics().widthPixels - w) {
            anchorX = this.getContext().getResources().getDisplayMetrics().widthPixels - w;
        }

    }

    /**
     * Lowers one channel by one, never below 0, then rebuilds the preview from all three fields.
     * An empty field is read as 0.
     */
    protected void decrementChannel(final EditText field) {
        int value = channelValue(field);
        value--;
        if (value <= 0) {
            field.setText("0");
        }
        else {
            field.setText(String.valueOf(value));
        }
        this.rootLayout.invalidate();
        // Only the edited field is clamped; the other two are read as they stand. A field holding
        // text that is not a number makes channelValue throw here.
        this.previewColor = Color.rgb(channelValue(this.redField), channelValue(this.greenField), channelValue(this.blueField));
        this.previewView.setBackgroundColor(this.previewColor);
    }

    /**
     * Raises one channel by one, capping the field at 255, then rebuilds the preview the same way
     * decrementChannel does. "255" becomes 256, which is written back as "255", and an empty field
     * becomes "1".
     */
    protected void incrementChannel(final EditText field) {
        int value = channelValue(field);
        value++;
        if (value > 255) {
            field.setText("255");
        }
        else {
            field.setText(String.valueOf(value));
        }
        this.rootLayout.invalidate();
        this.previewColor = Color.rgb(channelValue(this.redField), channelValue(this.greenField), channelValue(this.blueField));
        this.previewView.setBackgroundColor(this.previewColor);
    }

    /**
     * Reads a field as an int, taking empty text as 0. Any other text that Integer.parseInt
     * rejects throws NumberFormatException to the caller.
     */
    private static int channelValue(final EditText field) {
        final String text = field.getText().toString();
        return text.length() == 0 ? 0 : Integer.parseInt(text);
    }

    /**
     * Set by the first dismiss and never cleared here. While it is true, onTouchEvent leaves
     * touches unchanged and reports them as handled.
     */
    public boolean dismissing;

    /**
     * Starts the shared out-animation instead of closing the window; later calls do nothing
     * because of the dismissing flag. clearAnimation first stops an in-animation still running
     * from showAt. The block holds the animation object's lock, so code that also locks it cannot
     * change its listener in between.
     */
    @Override
    public void dismiss() {
        if (!this.dismissing) {
            this.dismissing = true;
            synchronized (MainOffice.instance.coldTransitionOut) {
                this.rootLayout.clearAnimation();
                MainOffice.instance.coldTransitionOut.setAnimationListener(new PanelHideAnimationListener(this));
                this.rootLayout.startAnimation(MainOffice.instance.coldTransitionOut);
            }
        }
    }

    @Override
    public void onStop() {
        // Runs whenever the dialog stops, so stopping always releases all views and bitmaps.
        releaseResources();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays true, and so reports the event as handled, unless the block below reaches its end
        // without an exception while the dialog is not dismissing.
        boolean handled = true;
        try {
            if (!this.dismissing) {
                // A press outside the root's bounds closes the picker,
                // then reports (-11, -11) to the listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() < 0 || event.getX() > this.rootLayout.getWidth() || event.getY() < 0 || event.getY() > this.rootLayout.getHeight())) {
                    this.dismiss();
                    // dismiss has only started the animation at this point, so the listener is
                    // called while the window is still showing.
                    this.colorListener.onPicked(-11, -11);
                }
                // translate into screen coordinates of the popup
                event.setLocation(event.getX() + this.anchorX, event.getY() + this.anchorY);
                handled = false;
            }
        }
        catch (final Throwable t) {}
        return handled;
    }

}
