/*
 * Paints the dialog's root table with the dialog's shared background paint, the filled,
 * antialiased paint set up in the dialog's constructor.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BackgroundTableLayout2 extends TableLayout {
	final SpellCheckDialog2 owner;
	BackgroundTableLayout2(SpellCheckDialog2 owner, Context context) {
		super(context);
		this.owner = owner;		
	}

	@Override
	public void onDraw(Canvas c){
		try{
			// Any drawing error is swallowed, so the background just goes unpainted.
			c.drawRect(getLeft(), getTop(), getRight(), getBottom(), owner.backgroundPaint);
		}catch(Throwable t){
		}
	}	
}
