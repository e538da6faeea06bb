/*
 * Draws list markers in a text layout's leading margin: numbers, letters, Roman numerals, circles,
 * squares or a symbol, chosen by the type code. Counted types remember which layout lines began
 * paragraphs, so each first line's marker is its position in that list plus startNumber. Each draw
 * saves the Paint's style and text size, draws, then restores them and sets the color to black.
 * getLeadingMargin reserves the same width on every line.
 */
package jalraBex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.ArrayList;

public class paintListSpan extends BulletSpan {
	 final int indent;
	 public byte type;
	 final char symbol;
	 final Typeface typeface;
	 final int textSize;
	 final int color;
	 protected final String label;
	 final short startNumber;
	 /**
	  * Layout line numbers of paragraph first lines in the order first drawn; allocated only for
	  * types 100, 103, 104, 105 and 106.
	  */
	 ArrayList items
	 =null;
	 /**
	  * Span start seen last; when it changes, counting restarts.
	  */
	 private int lastSpanStart=0;
     private int numberBase;
	
    
	 public paintListSpan(int indent,int paintColor,byte type,Typeface tf, String customLabel, int textSize, 
	 char symbol,short startNumber){
	    this.type=type;
		// Letter types start at char 65 for 103 and 97 for 104.
		if(this.type==103)numberBase=65;
		if(this.type==104)numberBase=97;
	    if(this.type==103||this.type==100||this.type==104||this.type==105||this.type==106)
	     items=new ArrayList();
	    // Stored indent is 10 more than given.
	    this.indent=indent+10;
		this.color=paintColor;
	    label=customLabel;
	    this.typeface=tf;
		
		this.textSize=textSize;
		this.symbol=symbol
		;
		this.startNumber=startNumber;
	 // Turns 108 into 101 after the list check, so case 108 in drawLeadingMargin runs only if type
	 // is set to 108 later.
	 if(this.type==108)this.type=101;
	 }

	 @Override
	 public int describeContents() {
	  return 0;
	 }
	 private Paint.Style savedStyle;
	 private Typeface savedTypeface;
	 private float savedTextSize;
	 private static String toUpperRoman(int p){
	  String x="";
	  // Tens become repeated X, then 9, 5 to 8 and 4 are handled: 14 gives XIV, 29 gives XXIX, 0
	  // gives an empty string.
	  while(p>=10){
	   x+='X';
	   p-=10;
	  }
	  if(p==9){
	   x+="IX"
	   ;
	   return x;
	  }
	  if(p>=5){
	   x+='V';
	   p-=5;
	  }
	  if(p==4){
	   x+="IV"
	   ;
	   return x;
	  }
	  while(p>0){
	   x+='I';
	   p--;
	  }
	  return x;
	 }
	 private static String toLowerRoman(int p){
	  String x="";
	  // Same steps as toUpperRoman in lower case.
	  while(p>=10){
	   x+='x';
	   p-=10;
	  }
	  if(p==9){
	   x+="ix"
	   ;
	   return x;
	  }
	  if(p>=5){
	   x+='v';
	   p-=5;
	  }
	  if(p==4){
	   x+="iv"
	   ;
	   return x;
	  }
	  while(p>0){
	   x+='i';
	   p--;
	  }
	  return x;
	 }
	 @Override
	 public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout l) {
	  savedStyle=p.getStyle();
	  savedTextSize=p.getTextSize();
      p.setColor(color);
	  p.setTextSize(textSize);
	  p.setStyle(Paint.Style.FILL);
	  // The marker starts 7 px from the margin edge in the paragraph direction; dir is -1 for
	  // right-to-left.
	  int ox=x+dir*7;
	  // shift the marker by the paragraph's indentation steps
	  try{
		// Uses the first LeadingMarginSpan.Standard anywhere in the text; with none, index 0
		// throws and no shift applies. A margin of 50 gives 2 steps of baseTextSize.
		int ll=((Spanned)text).getSpans(0,text.length(),LeadingMarginSpan.Standard.class)[0].getLeadingMargin(true);
		ox+=(ll/25)*PaintView.instance.keyDispatcher.baseTextSize;
	  }catch(Throwable t){}
	  if (first) {
	   switch(type){
	    case 100:
		 // A new span start clears the count so numbering restarts.
		 if(((Spanned)text).getSpanStart(this)!=lastSpanStart){
		  items.clear();
		  lastSpanStart=((Spanned)text).getSpanStart(this);
		 }
		 if(!items.contains(l.getLineForVertical
		 (top+2)))
		  items.add(l.getLineForVertical
		  (top+2));
		 
		 
	    c.drawText(
	    new StringBuilder(String.valueOf(
		(items.indexOf(l.getLineForVertical
		 (top+2)))+1+
		 (int)startNumber))
	    .append(".").toString()
	    , (ox+dir*7), 
	    baseline,p);
	    break;
	    case 101:
	     // Radius 7, centered on the line's vertical middle.
	     c.drawCircle(ox+dir*7, (top+bottom)/2f, 7, p);
	    break;
	    case 102:
	     // 14 px wide, from 7 above to 14 below the middle.
	     c.drawRect(ox+dir*7,(top+bottom)/2-7, ox+dir*7+14, (top+bottom)/2+14, p);
	    break;
	    case 103:
		 if(((Spanned)text).getSpanStart(this)!=lastSpanStart){
		  items.clear();
		  lastSpanStart=((Spanned)text).getSpanStart(this);
		 }
		 if(!items.contains(l.getLineForVertical
		 (top+2)))
		  items.add(l.getLineForVertical
		  (top+2));
	    // Letters add startNumber to the index without +1, so index 2 with startNumber 0 gives C
	    // for type 103.
	    c.drawText(
	    new StringBuilder(String.valueOf(
		((char)(numberBase+(items.indexOf(l.getLineForVertical
		(top+2)))+(int)startNumber))))
	    .append(".").toString()
	    , (ox+dir*7), 
	    baseline,p);
	    break;
		
	    case 104:
		 if(((Spanned)text).getSpanStart(this)!=lastSpanStart){
		  items.clear();
		  lastSpanStart=((Spanned)text).getSpanStart(this);
		 }
		 if(!items.contains(l.getLineForVertical
		 (top+2)))
		  items.add(l.getLineForVertical
		  (top+2));
		 
		 
	    c.drawText(
	    new StringBuilder(String.valueOf(
		((char)(numberBase+(items.indexOf(l.getLineForVertical
		(top+2)))+(int)startNumber))))
	    .append(".").toString()
	    , (ox+dir*7), 
	    baseline,p);
	    break;
		 case 105:
	       if(((Spanned)text).getSpanStart(this)!=lastSpanStart){
		  items.clear();
		  lastSpanStart=((Spanned)text).getSpanStart(this);
		 }
		 if(!items.contains(l.getLineForVertical
		 (top+2)))
		  items.add(l.getLineForVertical
		  (top+2));
		 
		 
	    // Roman labels sit 10 px further left than numbers.
	    c.drawText(
	    new StringBuilder(String.valueOf(
		toUpperRoman((items.indexOf
		( l.getLineForVertical
		  (top+2)))+1+startNumber)))
	     .append(".").toString()
	    , (ox+dir*7-10)
	    , 
	    baseline,p);
	   break;
	   case 106:
	     if(((Spanned)text).getSpanStart(this)!=lastSpanStart){
		  items.clear();
		  lastSpanStart=((Spanned)text).getSpanStart(this);
		 }
		 if(!items.contains(l.getLineForVertical
		 (top+2)))
		  items.add(l.getLineForVertical
		  (top+2));
		 
		 
	    c.drawText(
	    new StringBuilder(String.valueOf(
		toLowerRoman((items.indexOf
		( l.getLineForVertical
		  (top+2)))+1+startNumber)))
	     .append(".").toString()
	    , (ox+dir*7-10)
	    , 
	    baseline,p);
	   break;
	    case 108:
	    	if(typeface!=null){
	    		// The span's typeface applies only to the symbol, then the previous one is
	    		// restored.
	    		savedTypeface=p.getTypeface();
	    		p.setTypeface(this.typeface);
	    		
	   c.drawText(new StringBuilder(String.valueOf
	   (symbol)).toString(), ox+dir*7, 
	   (float)(top+
	   bottom)/2,p);
	    		p.setTypeface(savedTypeface);
	    	}else
	   c.drawText(new StringBuilder(String.valueOf
	   (symbol)).toString(), ox+dir*7, 
	   (float)(top+
	   bottom)/2,p);
	   break;
	    default:
		break;
	   }
	  }
	  // Color is set to black rather than to its earlier value.
	  p.setStyle(savedStyle);
	  p.setColor(Color.BLACK);
	  p.setTextSize(savedTextSize);
	 }
	 @Override
	 public int getLeadingMargin(boolean first) {
	  // Given indent plus 24 for every line, e.g. 20 gives 44.
	  return indent + 11 + 3;
	 }
	 @Override
	 public void writeToParcel(Parcel p1, int p2) {
	  // Only indent and color are written, with one int between them; type, label, typeface and
	  // numbering are not.
	  p1.writeInt(indent);
		p1.writeInt(
	  ((color==0&&
	  color==1)?0:1));
		p1.writeInt(color);
	 }
}
