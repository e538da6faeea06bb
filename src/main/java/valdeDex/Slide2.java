/*
 * Holds one slide's position, name, shape list and optional background, with deep copying and
 * teardown.
 */
package valdeDex;

import java.util.ArrayList;

public class Slide2
{
	public ArrayList shapes;
	public SlideElement background;
	public short index;
	public String name;

	public Slide2(short index2, String name, ArrayList shapes,
			SlideElement background2)
	{
		this.index = index2;
		this.name = name;
		this.shapes = shapes;
		this.background = background2;
	}

	/**
	 * Releases every shape and the background, then drops the references, so the slide cannot be
	 * used afterwards; a failure in clear is swallowed.
	 */
	public void dispose()
	{
		for (Object obj : this.shapes)
		{
			((SelectableShape) obj).release();
		}
		try
		{
			shapes.clear();
		}
		catch (Throwable Ex)
		{
		}
		if (background != null)
		{
			background.release();
			background = null;
		}
		name = null;
		shapes = null;
		System.gc();
	}

	public Slide2 incrementIndex()
	{
		index++;
		return this;
	}

	public Slide2 decrementIndex()
	{
		index--;
		return this;
	}

	/**
	 * Deep copy: each shape goes through copyShape and the background through copyElement, and the
	 * copy is numbered one after this slide. The name string is shared.
	 */
	public Slide2 copySlide()
	{
		ArrayList newShapes = new ArrayList();

		for (SelectableShape obj : (ArrayList<SelectableShape>) shapes)
		{
			newShapes.add(obj.copyShape());
		}

		return new Slide2((short) (index + 1), name, newShapes,
				background == null ? null : background.copyElement());
	}
}
