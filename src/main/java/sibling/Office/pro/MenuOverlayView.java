/*
 * Paints a full-screen menu panel with three image buttons (settings, help, exit), each with a
 * caption, and turns touches on them into actions. The icon bitmaps live on office: a touch-down
 * swaps in the *OnBitmap image and a touch-up restores the *BitmapAlt image, and draw paints
 * whatever office holds at that moment. In landscape the buttons form a right-hand column; in
 * portrait they form a bottom row. onTouchEvent repeats the same coordinates draw uses, so
 * changing one layout means changing the other. Settings opens a SuggestionDialog handled by
 * OptionsPickListener, Help opens an InfoDialog closed by DismissHelpListener, and Exit calls
 * office.cleanupAndFinish.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import sibling.Office.dialog.SuggestionDialog;

class MenuOverlayView extends LinearLayout{

    final MainOffice office;

    /**
     * The text paint is built only on the first refresh, so the text size and caption offsets keep
     * the scale of that first refresh after later rotations.
     */
    private TextPaint textPaint;
    /**
     * The shadow paint is rebuilt on every refresh, and it also supplies the panel rectangle's
     * fill color.
     */
    private Paint shadowPaint;

    /**
     * This color fills the whole canvas before the panel rectangle is drawn over it.
     */
    private int backgroundColor = Color.rgb(0, 143, 179);

    /**
     * The rectangle stays null until the first refresh; until then drawRect throws, and the catch
     * skips it.
     */
    private Rect backgroundRect;

    /**
     * Screen size is sampled only when office.needsRefresh is set, and both draw and the hit tests
     * use these cached values.
     */
    private int screenWidth, screenHeight;
    /**
     * Caption x offsets measured from each icon's right edge, plus the vertical gap reserved for a
     * caption line.
     */
    private int settingsTextX, helpTextX, textOffset, exitTextX;
    /**
     * Each flag is set by the button hit on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean settingsPressed, helpPressed, exitPressed;

    MenuOverlayView(MainOffice office, Context context)
    {
        super(context);

        this.office = office;
    }

    /**
     * The dialog goes into office.messageDialog, the same field the sign-up prompt uses, so
     * opening one replaces the reference to the other. setCancelable(true) lets the back key close
     * it, but only DismissHelpListener clears the field.
     */
    private void showHelpDialog()
    {
        office.messageDialog = new InfoDialog(MainOffice.instance, office.resources.getString(R.string.Help), office.resources.getString(R.string.AndroidOfficeHelp));
        office.messageDialog.addAcceptIcon(MainOffice.instance, new DismissHelpListener(this));
        office.messageDialog.setCancelable(true);
        office.messageDialog.messageView.setGravity(Gravity.LEFT);
        office.messageDialog.show();
    }

    /**
     * OptionsPickListener compares the picked text with these same resource strings, so changing a
     * label here needs no change there. The Cancel entry matches none of them and only closes the
     * dialog.
     */
    private void showOptionsDialog()
    {
        office.suggestionDialog  = new SuggestionDialog(MainOffice.instance,
                new String[]{ office.resources.getString(R.string.SetToolBarRows),
                              office.resources.getString(R.string.SetButtonsSize),
                              office.resources.getString(R.string.SetStartType),
                              office.resources.getString(R.string.menubackground),
                              office.resources.getString(R.string.Cancel) },
                new OptionsPickListener(this));

        // In landscape the list is placed left of the settings icon near the top; in portrait it
        // opens above the bottom row.
        if (office.landscape)
            office.suggestionDialog.showAt(screenWidth-office.settingsBitmap.getWidth()-30, 15);
        else
            office.suggestionDialog.showAbove(15, screenHeight-30 - office.settingsBitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (office.needsRefresh)
        {
            // The flag is cleared first, so the measurements below run once per request rather
            // than on every frame.
            office.needsRefresh = false;

            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);

            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;

            // scale against a 1920x1080 reference screen in the current orientation
            float scale;
            if (office.landscape)
            {
                // For example, a 1280x720 landscape screen gives scale 0.667, a shadow offset of
                // about 10 by 3.3 px and a rectangle 1029 px wide: (int)(1280*0.8) = 1024, plus 5.
                scale = screenWidth/1920f;
                float heightScale = screenHeight/1080f;

                shadowPaint.setShadowLayer(13, 15*scale, heightScale*5, Color.argb(175, 0, 0, 0));
                shadowPaint.setColor(Color.rgb(0, 57, 57));
                backgroundRect = new Rect(0, 0, (int)(screenWidth*4f/5f)+5, screenHeight);
            }else
            {
                scale = screenWidth/1080f;
                float heightScale = screenHeight/1920f;

                shadowPaint.setShadowLayer(13, 5*scale, heightScale*15, Color.argb(175, 0, 0, 0));
                shadowPaint.setColor(Color.rgb(0, 57, 57));
                // In portrait the rectangle spans the full width and 4/5 of the height plus 5 px,
                // so the panel's bottom strip stays in the background color.
                backgroundRect = new Rect(0, 0, screenWidth, (int)(screenHeight*4f/5f)+5);
            }

            if (textPaint==null)
            {
                textPaint = new TextPaint();
                textPaint.setAntiAlias(true);

                // On a 1080-wide portrait screen the scale is 1, giving a 63 px text size and a 33
                // px caption gap.
                textPaint.setTextSize(63f*scale);
                textPaint.setColor(0xffffffff);
                textPaint.setTypeface(Typeface.createFromAsset(office.assets, "Gabriola.ttf"));

                textOffset = (int)(scale*33);

                Rect bounds = new Rect();
                textPaint.getTextBounds("Settings", 0, "Settings".length(), bounds);
                // This works out to (icon width + text width) / 2. With a 100 px icon and 60 px
                // text it is 80, which places the caption 20 px in from the icon's left edge,
                // centred under it.
                settingsTextX = office.settingsBitmap.getWidth() - ((office.settingsBitmap.getWidth()-bounds.width())/2);
                textPaint.getTextBounds("Help", 0, "Help".length(), bounds);
                helpTextX = office.helpBitmap.getWidth() - ((office.helpBitmap.getWidth()-bounds.width())/2);
                textPaint.getTextBounds("Exit", 0, "Exit".length(), bounds);
                exitTextX = office.exitBitmap.getWidth() - ((office.exitBitmap.getWidth()-bounds.width())/2);
            }
        }

        try{
            canvas.drawColor(backgroundColor);
            canvas.drawRect(backgroundRect, shadowPaint);
        }catch(Throwable t){}

        try{
                // The background bitmap sits at the rectangle's bottom-left, 10 px in from both
                // edges.
                canvas.drawBitmap(office.backgroundBitmap, 10, backgroundRect.bottom - 10 - office.backgroundBitmap.getHeight(), office.paint);

            if (office.landscape)
            {
                // Landscape column: each icon is followed by its caption baseline textOffset below
                // it, then a 15 px gap before the next icon.
                canvas.drawBitmap(office.settingsBitmap, screenWidth - office.settingsBitmap.getWidth() - 15, 15, office.paint);
                canvas.drawText("Settings", screenWidth - settingsTextX-15, 15 + office.settingsBitmap.getHeight() + textOffset, textPaint);
                canvas.drawBitmap(office.helpBitmap, screenWidth-office.helpBitmap.getWidth() - 15, 15 + office.settingsBitmap.getHeight() + 15 + textOffset, office.paint);
                canvas.drawText("Help", screenWidth-helpTextX-15, 15 + office.settingsBitmap.getHeight()+office.helpBitmap.getHeight()+15+textOffset+textOffset, textPaint);
                canvas.drawBitmap(office.exitBitmap, screenWidth-office.exitBitmap.getWidth() - 15, 15 + office.settingsBitmap.getHeight() + office.helpBitmap.getHeight() + 15 + 15 + textOffset + textOffset, office.paint);
                canvas.drawText("Exit", screenWidth-exitTextX-15, 15 + office.settingsBitmap.getHeight()+office.helpBitmap.getHeight()+office.exitBitmap.getHeight()+15+15+textOffset+textOffset+textOffset, textPaint);
            }else
            {
                // Portrait row: icons are raised by textOffset so the captions fit below them,
                // with baselines at screenHeight - 15.
                canvas.drawBitmap(office.settingsBitmap, 15, screenHeight - office.settingsBitmap.getHeight() - 15 - textOffset, office.paint);
                canvas.drawText("Settings", (office.settingsBitmap.getWidth() - settingsTextX) + 15, screenHeight - 15, textPaint);
                canvas.drawBitmap(office.helpBitmap, 15+office.settingsBitmap.getWidth()+15, screenHeight - office.helpBitmap.getHeight() - 15 - textOffset, office.paint);
                canvas.drawText("Help", 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth()-helpTextX, screenHeight - 15, textPaint);
                canvas.drawBitmap(office.exitBitmap, 15 + office.settingsBitmap.getWidth() + 15 + office.helpBitmap.getWidth() + 15, screenHeight - office.exitBitmap.getHeight() - 15 - textOffset, office.paint);
                canvas.drawText("Exit", 15 + office.settingsBitmap.getWidth() + 15 + office.helpBitmap.getWidth() + 15 + office.exitBitmap.getWidth() - exitTextX, screenHeight - 15, textPaint);
            }

            // Child views are drawn over the hand-drawn panel. This call is inside the same try,
            // so a failure above also skips the children.
            super.draw(canvas);
        }catch(Throwable t){}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only a press that lands on a button returns true. Returning false for any other press
        // means Android sends no ACTION_UP for that gesture.
        if (event.getAction()==MotionEvent.ACTION_DOWN)
        {
            if (office.landscape)
            {
                // Landscape hit test: the right-hand column is split into three vertical bands
                // matching the drawn icons, with the caption gaps between them. A touch in a gap
                // hits nothing.
                if (event.getX() > screenWidth - office.settingsBitmap.getWidth() - 15 &&
                        event.getY() < 15 + office.settingsBitmap.getHeight() + 15 + office.helpBitmap.getHeight() + 15 + office.exitBitmap.getHeight() + textOffset + textOffset)
                {
                    // With 100 px icons and a 33 px gap, the bands are settings 15–115, help
                    // 163–263 and exit 311–411 in y, matching the drawn icon tops.
                    if (event.getX() < screenWidth-15 && event.getY() > 15)
                    {
                        if (event.getY() < 15 + office.settingsBitmap.getHeight())
                        {
                            // The pressed image is swapped in and rootLayout is redrawn through
                            // postInvalidate. Returning true keeps the gesture's later events
                            // coming here.
                            settingsPressed = true;
                            office.settingsBitmap = office.settingsOnBitmap;
                            office.rootLayout.postInvalidate();
                            return true;
                        } else
                        if (event.getY() < 15 + office.settingsBitmap.getHeight() + 15 + textOffset + office.helpBitmap.getHeight() &&
                            event.getY() > 15 + office.settingsBitmap.getHeight() + 15 + textOffset)
                        {
                            helpPressed = true;
                            office.helpBitmap = office.helpOnBitmap;
                            office.rootLayout.postInvalidate();
                            return true;
                        }else
                        if (event.getY() < 15 + office.settingsBitmap.getHeight() + 15 + office.helpBitmap.getHeight() + 15 + office.exitBitmap.getHeight() + textOffset + textOffset &&
                            event.getY() > 15 + office.settingsBitmap.getHeight() + 15 + office.helpBitmap.getHeight() + 15 + textOffset + textOffset)
                        {
                            exitPressed = true;
                            office.exitBitmap = office.exitOnBitmap;
                            office.rootLayout.postInvalidate();
                            return true;
                        }
                    }
                }
            }else
            {
                // With 100 px icons the bands are settings 15–115, help 130–230 and exit 245–345
                // in x. The y range runs from screenHeight - icon height - 15 to screenHeight -
                // 15, covering the caption row and the lower part of each icon.
                if (event.getX() > 15 && event.getY() > screenHeight - office.settingsBitmap.getHeight() - 15 &&
                        event.getX() < 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth()+15+office.exitBitmap.getWidth() &&
                        event.getY() < screenHeight-15)
                {
                    if (event.getX() < 15 + office.settingsBitmap.getWidth())
                    {
                        settingsPressed = true;
                        office.settingsBitmap = office.settingsOnBitmap;
                        office.rootLayout.postInvalidate();
                        return true;
                    } else
                    if (event.getX() < 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth() &&
                         event.getX() > 15+office.settingsBitmap.getWidth()+15)
                    {
                        helpPressed = true;
                        office.helpBitmap = office.helpOnBitmap;
                        office.rootLayout.postInvalidate();
                        return true;
                    }else
                    if (event.getX() < 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth()+15+office.exitBitmap.getWidth() &&
                            event.getX() > 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth()+15)
                    {
                        exitPressed = true;
                        office.exitBitmap = office.exitOnBitmap;
                        office.rootLayout.postInvalidate();
                        return true;
                    }
                }
            }
        } else
        if (event.getAction()==MotionEvent.ACTION_UP)
        {
            // Release acts only if the press hit a button, and it re-tests the release position
            // against the same bands.
            if (settingsPressed || helpPressed || exitPressed)
            {
                if (office.landscape)
                {
                    if (event.getX() > screenWidth - office.settingsBitmap.getWidth() - 15 &&
                            event.getY() < 15 + office.settingsBitmap.getHeight() + 15 + office.helpBitmap.getHeight() + 15 + office.exitBitmap.getHeight() + textOffset + textOffset)
                    {
                        if (event.getX() < screenWidth-15 && event.getY() > 15)
                        {
                            // In landscape the release band must match the flag set on press, so
                            // sliding from one button to another triggers nothing.
                            if (event.getY() < 15 + office.settingsBitmap.getHeight() && settingsPressed)
                                showOptionsDialog();
                            else
                            if (event.getY() < 15 + office.settingsBitmap.getHeight() + 15 + textOffset + office.helpBitmap.getHeight() &&
                                event.getY() > 15 + office.settingsBitmap.getHeight() + 15 + textOffset && helpPressed)
                                showHelpDialog();
                            else
                            if (event.getY() < 15 + office.settingsBitmap.getHeight() + 15 + office.helpBitmap.getHeight() + 15 + office.exitBitmap.getHeight() + textOffset + textOffset &&
                                event.getY() > 15 + office.settingsBitmap.getHeight() + 15 + office.helpBitmap.getHeight() + 15 + textOffset + textOffset && exitPressed)
                                office.cleanupAndFinish();
                        }
                    }
                }else
                {
                    if (event.getX() > 15 && event.getY() > screenHeight - office.settingsBitmap.getHeight() - 15 &&
                            event.getX() < 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth()+15+office.exitBitmap.getWidth() &&
                            event.getY() < screenHeight-15)
                    {
                        // In portrait the action is chosen by the release position alone.
                        if (event.getX() < 15+office.settingsBitmap.getWidth())
                            showOptionsDialog();
                        else
                        if (event.getX() < 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth() && event.getX() > 15+office.settingsBitmap.getWidth()+15)
                            showHelpDialog();
                        else
                        if (event.getX() < 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth()+15+office.exitBitmap.getWidth()
                                && event.getX() > 15+office.settingsBitmap.getWidth()+15+office.helpBitmap.getWidth()+15)
                            office.cleanupAndFinish();
                    }
                }

                // The *Alt images are restored whether or not the release triggered an action.
                office.settingsBitmap = office.settingsBitmapAlt;
                office.helpBitmap = office.helpBitmapAlt;
                office.exitBitmap = office.exitBitmapAlt;

                office.rootLayout.postInvalidate();

                helpPressed = false;
                settingsPressed = false;
                exitPressed = false;
                return true;
            }
        } else
        if (event.getAction()==MotionEvent.ACTION_CANCEL)
        {
            // Cancel restores the images and clears the flags without running any action.
            office.settingsBitmap = office.settingsBitmapAlt;
            office.helpBitmap = office.helpBitmapAlt;
            office.exitBitmap = office.exitBitmapAlt;

            office.rootLayout.postInvalidate();

            helpPressed = false;
            settingsPressed = false;
            exitPressed = false;
        }

        // False is returned for a press that misses, a move, a release after no press, and a
        // cancel.
        return false;
    }
}
