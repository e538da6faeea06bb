/*
 * Slide background that fills the whole canvas with a two-stop gradient. It is read from a
 * gradient-fill XML element, with stop positions scaled from the 0–100000 range to the loaded
 * slide height. It is saved back with the reverse scale against the current view's slide height.
 * activate builds the Paint, and onSelect and release drop it, so draw needs activate first. draw
 * swallows any failure, including a null paint.
 */
package valdeDex;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import valdeDex.openxml.SlideLoader;
import valdeDex.openxml.TextStyle;
import xml.XmlElement;

public class GradientBackground  implements SlideElement {
	int startPos;
	int endPos;
	int startColor;
	int endColor;
	int left;
	boolean linear;
	private Paint paint;
public GradientBackground(){
	
}
public GradientBackground(XmlElement xel,boolean linear){
	this.linear=linear;
	if(linear){
		try{
		 XmlElement gel= xel.getChildByName("a:gsLst");
		 XmlElement g1 = gel.getChildByName("a:gs");
		 // Example: pos 50000 on a slide 720 high gives 50000 / 100000f * 720 = 360.
		 startPos = (int) (Integer.parseInt(g1.getOwnAttribute("pos")) / 100000f * SlideLoader.current.height);
		 startColor = TextStyle.parseColor(((XmlElement)g1.children.get(0)).content);
		 g1 = gel.getChild("a:gs", 1);
		 // A list with a single stop leaves endPos and endColor at 0.
		 if(g1!=null){
			 endPos =(int) (Integer.parseInt(g1.getOwnAttribute("pos")) /100000f * SlideLoader.current.height);
			 endColor = TextStyle.parseColor(((XmlElement)g1.children.get(0)).content);
		 }
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
}
@Override
public void activate() {
	paint=GradientEditor.buildPaint(this);

}

@Override
public void draw(Canvas can) {
	try{
		can.drawPaint(paint);
	}catch(Throwable t){
		
	}

}

@Override
public void save(ByteArrayOutputStream out) throws IOException {
	// Example: startPos 360 with slideHeight 720 saves pos 50000. The angle written is 5400000
	// whatever linear holds.
	out.write(("<p:bg><p:bgPr><a:gradFill><a:gsLst><a:gs pos=\""+(int) ((float) startPos / SlideView.current.slideHeight * 100000f)+"\"><a:srgbClr val=\""+TextStyle.toHexString(startColor) +"\"/></a:gs><a:gs pos=\""+(int) ((float) endPos / SlideView.current.slideHeight * 100000f)+"\"><a:srgbClr val=\""+TextStyle.toHexString(endColor) +"\"/></a:gs></a:gsLst><a:lin ang=\"5400000\"/></a:gradFill><a:effectLst/></p:bgPr></p:bg>").getBytes() );
	
}

@Override
public void onSelect() {
this.paint=null;
	
}
@Override
public void release() {
this.paint=null;
	
}

@Override
public Object clone() {
	return copyElement();
}
/**
 * The copy carries every field except the paint, so it needs activate before it can draw.
 */
@Override
public SlideElement copyElement() {
	GradientBackground mel = new GradientBackground();
	mel.startPos=startPos;
	mel.endPos=endPos;
	mel.left=left;
	mel.startColor=startColor;
	mel.endColor=endColor;
	mel.linear=linear;
	return mel;
}

}
