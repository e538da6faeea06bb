/*
 * A TableLayout used as the registration dialog's content. In onDraw it fills a rectangle over its
 * bounds with RegisterDialog's rounded-corner paint, and it swallows drawing errors, such as the
 * paint having been cleared to null by onStop.
 */
package sibling.Office.registration;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BackgroundLayout extends TableLayout {

    final RegisterDialog owner;

    BackgroundLayout(RegisterDialog regDialog, Context context)
    {
        super(context);
        owner = regDialog;
    }

    public void onDraw(Canvas canvas)
    {
        try
        {
            canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), owner.paint);
        }
        catch (Throwable ignore)
        {}
    }
}
