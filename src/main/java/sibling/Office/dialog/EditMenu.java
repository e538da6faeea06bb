/*
 * Draws a floating bar of copy, paste and cut icons over the document page view and turns touches
 * on it into EditMenuListener calls. The bar is anchored at a point set by setPosition; draw and
 * handleTouch both multiply it by the page view's zoom and use a bar buttonScale high whose bottom
 * edge sits at the anchor. A press on an icon swaps in its highlighted bitmap and sets its pressed
 * flag; lifting restores the plain bitmap and fires the listener only if the finger is still on
 * that icon, and a cancel restores it without firing.
 */
package sibling.Office.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import sibling.Office.pro.DocumentView;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class EditMenu
{
    private EditMenuListener listener;
    private Paint paint;
    /**
     * Anchor point before zoom; every use multiplies it by the page view's zoom.
     */
    private int x;
    private int y;
    /**
     * Icons scaled to buttonScale squares; handleTouch replaces them with highlighted or plain
     * versions as presses begin and end.
     */
    private Bitmap copyBitmap;
    private Bitmap pasteBitmap;
    private Bitmap cutBitmap;
    /**
     * Which icon the current gesture started on; each ACTION_DOWN sets at most one, and ACTION_UP
     * or ACTION_CANCEL clears it.
     */
    private boolean copyPressed;
    private boolean pastePressed;
    private boolean cutPressed;
    /**
     * Three buttonScale-wide icons plus two 20-pixel gaps; with buttonScale 60 the bar is 220
     * pixels wide, with copy at 0-60, paste at 80-140 and cut at 160-220.
     */
    private int width;

    public EditMenu(EditMenuListener listener)
    {
        this.listener = listener;
        width = (int)(MainOffice.instance.buttonScale * 3) + 40;
        this.paint = new Paint();
        paint.setColor(MainOffice.instance.menuColor);
        paint.setStyle(Paint.Style.FILL);
        // Each icon is decoded, scaled to a buttonScale square and its source recycled;
        // createScaledBitmap can return its input when the size already matches, so the source is
        // recycled only when it differs.
        Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenucopy);
        copyBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
        if(b != copyBitmap)
        {
            try
            {
                b.recycle();
            }
            catch(Throwable t)
            {
            }
        }

        b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenupaste);
        pasteBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
        if(b != pasteBitmap)
        {
            try
            {
                b.recycle();
            }
            catch(Throwable t)
            {
            }
        }

        b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenucut);
        cutBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
        if(b != cutBitmap)
        {
            try
            {
                b.recycle();
            }
            catch(Throwable t)
            {
            }
        }
    }

    /**
     * Recycles the three icons and drops the listener and paint; each recycle is guarded, so a
     * failure on one bitmap does not stop the others.
     */
    public void release()
    {
        listener = null;
        this.paint = null;
        try
        {
            copyBitmap.recycle();
        }
        catch(Throwable t)
        {
        }

        copyBitmap = null;
        try
        {
            pasteBitmap.recycle();
        }
        catch(Throwable t)
        {
        }

        pasteBitmap = null;
        try
        {
            cutBitmap.recycle();
        }
        catch(Throwable t)
        {
        }

        cutBitmap = null;
    }

    /**
     * Takes effect at the next draw and hit test; no redraw is requested here.
     */
    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas)
    {
        // save and restore bracket the transform, and the catch sits between them, so the page
        // drawing done after this keeps its own transform even when a draw call throws.
        canvas.save();
        try
        {
            // Scaling by 1 / zoom keeps the icons at their pixel size; in that space the offset is
            // x*zoom across and y*zoom - buttonScale down, so the bar ends at y*zoom, the same
            // rectangle handleTouch tests.
            canvas.scale(1.0F / DocumentView.instance.pageView.zoom, 1.0F / DocumentView.instance.pageView.zoom);
            canvas.translate(x * DocumentView.instance.pageView.zoom, y * DocumentView.instance.pageView.zoom - MainOffice.instance.buttonScale);
            canvas.drawRect(0, 0, width, MainOffice.instance.buttonScale, paint);
            canvas.drawBitmap(copyBitmap, 0, 0, paint);
            // Paste and cut follow 20-pixel gaps, matching the x ranges handleTouch uses.
            canvas.drawBitmap(pasteBitmap, copyBitmap.getWidth() + 20 , 0, paint);
            canvas.drawBitmap(cutBitmap, copyBitmap.getWidth() + pasteBitmap.getWidth() + 40, 0, paint);
        }
        catch(Throwable t)
        {
        }

        canvas.restore();
    }

    /**
     * Returns true when the event belongs to the menu, so the caller can skip its own handling;
     * only an ACTION_DOWN on the bar starts a press.
     */
    public boolean handleTouch(MotionEvent event)
    {
        // touch position shifted by the editor's scaled offset
        int vx = (int)((event.getX() - (DocumentView.instance.pageView.leftInset) * DocumentView.instance.pageView.zoom));
        int vy = (int)((event.getY() - (DocumentView.instance.pageView.topInset) * DocumentView.instance.pageView.zoom));

        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Hit test for the whole bar: with zoom 2, x 50, y 100 and buttonScale 60, vx must lie
            // between 100 and 320 and vy between 140 and 200; copy then takes vx 100 to 160, paste
            // 180 to 240 and cut above 260.
            if(vy > y * DocumentView.instance.pageView.zoom - MainOffice.instance.buttonScale && vy < y * DocumentView.instance.pageView.zoom && vx > x * DocumentView.instance.pageView.zoom && vx < x * DocumentView.instance.pageView.zoom + width)
            {
                // The bounds are exclusive, so a touch in a gap highlights nothing, yet the event
                // is still consumed by the return below.
                if(vx < x * DocumentView.instance.pageView.zoom + copyBitmap.getWidth())
                {
                    // The highlighted icon replaces the plain one, and postInvalidate asks the
                    // page view to redraw.
                    Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenucopyon);
                    copyBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                    if(b != copyBitmap)
                    {
                        try
                        {
                            b.recycle();
                        }
                        catch(Throwable t)
                        {
                        }
                    }

                    copyPressed = true;
                    DocumentView.instance.pageView.postInvalidate();
                }
                else if(vx > x * DocumentView.instance.pageView.zoom + copyBitmap.getWidth() + 20 && vx < x * DocumentView.instance.pageView.zoom + copyBitmap.getWidth() + 20 + pasteBitmap.getWidth())
                {
                    Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenupasteon);
                    pasteBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                    if(b != pasteBitmap)
                    {
                        try
                        {
                            b.recycle();
                        }
                        catch(Throwable t)
                        {
                        }
                    }

                    pastePressed = true;
                    DocumentView.instance.pageView.postInvalidate();
                }
                else if(vx > x * DocumentView.instance.pageView.zoom + copyBitmap.getWidth() + 40 + pasteBitmap.getWidth())
                {
                    Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenucuton);
                    cutBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                    if(b != cutBitmap)
                    {
                        try
                        {
                            b.recycle();
                        }
                        catch(Throwable t)
                        {
                        }
                    }

                    cutPressed = true;
                    DocumentView.instance.pageView.postInvalidate();
                }

                return true;
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // Only the icon pressed on ACTION_DOWN is handled; its plain bitmap is restored
            // whether or not the finger is still on it.
            if(copyPressed)
            {
                Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenucopy);
                copyBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                if(b != copyBitmap)
                {
                    try
                    {
                        b.recycle();
                    }
                    catch(Throwable t)
                    {
                    }
                }

                copyPressed = false;
                // The action fires only if the lift lands inside the same icon's rectangle, so
                // sliding off before lifting drops it.
                if(vy > y * DocumentView.instance.pageView.zoom - MainOffice.instance.buttonScale && vy < y * DocumentView.instance.pageView.zoom && vx > x * DocumentView.instance.pageView.zoom && vx < x * DocumentView.instance.pageView.zoom + copyBitmap.getWidth())
                {
                    listener.onCopy();
                }

                // The lift is consumed even when no action fires.
                return true;
            }
            else if(pastePressed)
            {
                Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenupaste);
                pasteBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                if(b != pasteBitmap)
                {
                    try
                    {
                        b.recycle();
                    }
                    catch(Throwable t)
                    {
                    }
                }

                pastePressed = false;
                if(vy > y * DocumentView.instance.pageView.zoom - MainOffice.instance.buttonScale && vy < y * DocumentView.instance.pageView.zoom && vx >
                        x * DocumentView.instance.pageView.zoom + copyBitmap.getWidth() + 20 && vx < x * DocumentView.instance.pageView.zoom + copyBitmap.getWidth() + 20 + pasteBitmap.getWidth())
                {
                    listener.onPaste();
                }

                return true;
            }
            else if(cutPressed)
            {
                Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenucut);
                cutBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                if(b != cutBitmap)
                {
                    try
                    {
                        b.recycle();
                    }
                    catch(Throwable t)
                    {
                    }
                }

                cutPressed = false;
                if(vy > y * DocumentView.instance.pageView.zoom - MainOffice.instance.buttonScale && vy < y * DocumentView.instance.pageView.zoom && vx >
                        x * DocumentView.instance.pageView.zoom + copyBitmap.getWidth() + 40 + pasteBitmap.getWidth() && vx < x * DocumentView.instance.pageView.zoom + width)
                {
                    listener.onCut();
                }

                return true;
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // A cancelled gesture restores the plain icon and redraws without calling the
            // listener.
            if(copyPressed)
            {
                Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenucopy);
                copyBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                if(b != copyBitmap)
                {
                    try
                    {
                        b.recycle();
                    }
                    catch(Throwable t)
                    {
                    }
                }

                copyPressed = false;
                DocumentView.instance.pageView.postInvalidate();
                return true;
            }
            else if(pastePressed)
            {
                Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenupaste);
                pasteBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                if(b != pasteBitmap)
                {
                    try
                    {
                        b.recycle();
                    }
                    catch(Throwable t)
                    {
                    }
                }

                pastePressed = false;
                DocumentView.instance.pageView.postInvalidate();
                return true;
            }
            else if(cutPressed)
            {
                Bitmap b = BitmapFactory.decodeResource(MainOffice.instance.resources, R.raw.fmenucut);
                cutBitmap = Bitmap.createScaledBitmap(b, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
                if(b != cutBitmap)
                {
                    try
                    {
                        b.recycle();
                    }
                    catch(Throwable t)
                    {
                    }
                }

                cutPressed = false;
                DocumentView.instance.pageView.postInvalidate();
                return true;
            }
        }
        else
        {
            // Moves and other actions during a press are consumed, so the page view does not react
            // to them.
            if(copyPressed || pastePressed || cutPressed)
            {
                return true;
            }
        }

        // Touches that neither start on the bar nor continue a press are left to the caller.
        return false;
    }
}
