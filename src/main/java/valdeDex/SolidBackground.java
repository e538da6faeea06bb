/*
 * Fills the whole slide with one ARGB color and reads or writes that color as a solid background
 * XML element.
 */
package valdeDex;

import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import valdeDex.openxml.TextStyle;
import xml.XmlElement;

public class SolidBackground implements SlideElement
{
	public int color;

	/**
	 * The color stays 0 until set.
	 */
	public SolidBackground()
	{
	}

	public SolidBackground(int c)
	{
		this.color = c;
	}

	public SolidBackground(XmlElement xmlDoc)
	{
		// Any failure reading the first child, such as a missing child or unparsable text, falls
		// back to opaque white.
		try
		{
			//<p:bg><p:bgPr><a:solidFill><a:srgbClr val="FFFFFF"/></a:solidFill><a:effectLst/></p:bgPr></p:bg>
			color = TextStyle.parseColor(((XmlElement) xmlDoc.children.get(0)).content);

		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
			this.color = 0xffffffff;
		}
	}

	@Override
	public void activate()
	{
	}

	@Override
	public void draw(Canvas g)
	{
		g.drawColor(color);
	}

	@Override
	public void onSelect()
	{
	}

	@Override
	public void release()
	{
	}

	@Override
	public void save(ByteArrayOutputStream slidexml) throws IOException
	{
		// Writes the color back inside the element layout that the XML constructor reads.
		slidexml.write(("<p:bg><p:bgPr><a:solidFill><a:srgbClr val=\""
				+ TextStyle.toHexString(color) + "\"/></a:solidFill><a:effectLst/></p:bgPr></p:bg>")
				.getBytes());
	}

	@Override
	public Object clone()
	{
		return copyElement();
	}

	@Override
	public SlideElement copyElement()
	{
		return new SolidBackground(color);
	}

}
