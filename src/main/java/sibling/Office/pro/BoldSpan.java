/*
 * A StyleSpan whose drawing step only switches on fake bold on the paint, replacing the
 * superclass's style drawing.
 */
package sibling.Office.pro;

import android.text.TextPaint;
import android.text.style.StyleSpan;

public class BoldSpan extends StyleSpan
{
	public BoldSpan(int nStyle)
	{ 
       super(nStyle); 
    } 
	
	public void updateDrawState(TextPaint textPaint)
	{ 
        textPaint.setFakeBoldText(true); 
    } 

}
