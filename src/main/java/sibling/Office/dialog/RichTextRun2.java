/*
 * Captures a piece of text and the spans covering it in one layer's layout text, then can insert
 * the text again and replay those spans through the page view's editing setters. The constructor
 * reads the SpannableStringBuilder behind the DynamicLayout for its layer, turns each recognised
 * span into a StyleMarker and records its start and end in positions at the same index. apply
 * inserts the text at start, points the page view at the layer and, for each pair, sets the
 * selection offsets and calls the setter for that marker type.
 */
package sibling.Office.dialog;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

import sibling.Office.pro.DocumentView;
import sibling.Office.pro.listSpan;
import sibling.Office.pro.typeFaceSpan;

public class RichTextRun2 extends Run
{
  /**
   * positions and styles are parallel lists: entry i of one belongs to entry i of the other, so
   * both must always be appended together.
   */
  ArrayList positions;
  ArrayList styles;
  public final CharSequence text;
  public short end;
  
  public RichTextRun2(short line, short layer, short start, short end, CharSequence text, Run next)
  {
    this.line = line;
    this.layer = layer;
    this.next = next;
    this.start = start;
    this.text = text;
    this.end = end;
    // Spans are read from the live layout text of this layer at construction, so the run records
    // the styles present at that moment.
    SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(layer)).getText();
    positions = new ArrayList();
    styles = new ArrayList();
    // getSpans returns every span overlapping start..end; the positions recorded below keep each
    // span's own full start and end, not clipped to this range.
    Object[] arr = spannableStringBuilder.getSpans(start, end, Object.class);
    
    if (arr.length > 0)
    {
      System.out.println(">>>>" + arr.length);
      
      for (Object obj : arr)
      {
        if ((obj instanceof AbsoluteSizeSpan))
        {
          styles.add(new TextSizeStyle(this, (short)((AbsoluteSizeSpan)obj).getSize()));
        } else if ((obj instanceof ForegroundColorSpan))
        {
          styles.add(new ForegroundColorStyle(this, ((ForegroundColorSpan)obj).getForegroundColor()));
        } else if ((obj instanceof StyleSpan))
        {
          // Style 1 is bold and 2 italic in Typeface terms, stored as codes 0 and 1; any other
          // style, such as bold-italic 3, is skipped by continue, so no position is added for it.
          if (((StyleSpan)obj).getStyle() == 1) {
            styles.add(new FontStyleFlag(this, (short)0));
          } else if (((StyleSpan)obj).getStyle() == 2) {
            styles.add(new FontStyleFlag(this, (short)1));
          } else {
            continue;
          }
        } else if ((obj instanceof UnderlineSpan))
        {
          // Underline and strikethrough share FontStyleFlag with codes 2 and 3, so apply sends all
          // four codes through applyStyle.
          styles.add(new FontStyleFlag(this, (short)2));
        } else if ((obj instanceof StrikethroughSpan))
        {
          styles.add(new FontStyleFlag(this, (short)3));
        } else if ((obj instanceof BackgroundColorSpan))
        {
          styles.add(new BackgroundColorStyle(this, ((BackgroundColorSpan)obj).getBackgroundColor()));
        } else if ((obj instanceof listSpan))
        {
          styles.add(new ListStyle(this, (short)((listSpan)obj).style));
        } else if ((obj instanceof AlignmentSpan.Standard))
        {
          // Only centre and opposite alignment are kept, as codes 60 and 62; normal alignment is
          // skipped with continue.
          if (((AlignmentSpan.Standard)obj).getAlignment().equals(Layout.Alignment.ALIGN_CENTER))
          {
            styles.add(new AlignmentStyle(this, (short)60));
          }
          else if (((AlignmentSpan.Standard)obj).getAlignment().equals(Layout.Alignment.ALIGN_OPPOSITE))
          {
            styles.add(new AlignmentStyle(this, (short)62));
          }
          else
          {
            continue;
          }
        } else if ((obj instanceof SuperscriptSpan))
        {
          styles.add(new ScriptStyle(this, true));
        } else if ((obj instanceof SubscriptSpan))
        {
          styles.add(new ScriptStyle(this, false));
        } else if ((obj instanceof typeFaceSpan))
        {
          styles.add(new TypefaceStyle(this, ((typeFaceSpan)obj).fontName));
        } else
        {
          // Unrecognised span types end here with continue, which keeps positions and styles the
          // same length.
          if (!(obj instanceof LeadingMarginSpan.Standard)) continue;
          styles.add(new LeadingMarginStyle(this, (short)((LeadingMarginSpan.Standard)obj).getLeadingMargin(true)));
        }
        
        // Reached only after a marker was added, so this position lands at the same index. The
        // offsets are cast to short, so values above 32767 wrap to negative numbers.
        positions.add(new SpanPosition(this, (short)spannableStringBuilder.getSpanStart(obj), (short)spannableStringBuilder.getSpanEnd(obj)));
      }
    }
  }
  
  /**
   * The text is inserted at start before any span is replayed, so the recorded offsets are applied
   * to the text as it stands after insertion.
   */
  public void apply()
  {
    ((SpannableStringBuilder)((DynamicLayout)DocumentView.instance.pageView.layouts.get(layer)).getText()).insert(start, text);
    // Both selection lines are set to this run's layer once before the loop; the loop changes only
    // the offsets.
    DocumentView.instance.pageView.startLine = (DocumentView.instance.pageView.endLine = layer);
    // For example a bold span over 5..9 gives the position (5, 9) and a FontStyleFlag with code 0,
    // so this pass sets offsets 5 and 9 and calls applyStyle(0).
    for (int i = 0; i < positions.size(); i++)
    {
      // The editor setters act on startOffset..endOffset, so both must be set before each call.
      DocumentView.instance.pageView.startOffset = ((SpanPosition)positions.get(i)).start;
      DocumentView.instance.pageView.endOffset = ((SpanPosition)positions.get(i)).end;
      
      StyleMarker marker = (StyleMarker)styles.get(i);
      // The setter is chosen by marker type; each branch reads the value its marker was built with
      // in the constructor.
      if ((marker instanceof TextSizeStyle))
      {
        DocumentView.instance.pageView.setTextSizeSel(((TextSizeStyle)marker).size);
      } else if ((marker instanceof ForegroundColorStyle))
      {
        DocumentView.instance.pageView.setColSel(((ForegroundColorStyle)marker).color);
      } else if ((marker instanceof BackgroundColorStyle))
      {
        DocumentView.instance.pageView.setBgColSel(((BackgroundColorStyle)marker).color);
      } else if ((marker instanceof FontStyleFlag))
      {
        DocumentView.instance.pageView.applyStyle(((FontStyleFlag)marker).styleCode);
      } else if ((marker instanceof TypefaceStyle))
      {
        DocumentView.instance.pageView.setTextFamilySel(((TypefaceStyle)marker).family);
      } else if ((marker instanceof ListStyle))
      {
        // listStyle must be set first because toggleList takes no argument.
        DocumentView.instance.pageView.listStyle = ((ListStyle)marker).listType;
        DocumentView.instance.pageView.toggleList();
      } else if ((marker instanceof ScriptStyle))
      {
        if(((ScriptStyle)marker).superscript) {
			DocumentView.instance.pageView.applySuperscript();
		} else {
			DocumentView.instance.pageView.applySubscript();
		}
		
      }
    }
  }
}
