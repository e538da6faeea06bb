/*
 * Marks spans with an underline, opaque red text and the background color set in SpellChecker.
 */
package sibling.Office.pro;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class spchSpan extends UnderlineSpan {
  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setUnderlineText(true);
    ds.setColor(0xffff0000);
    ds.bgColor = SpellChecker.underlineColor;
  }
}
