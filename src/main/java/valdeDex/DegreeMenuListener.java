/*
 * Applies the choice from the rotation degree menu to its shape: a null result clears the shape's
 * menu reference, and a known label sets angle and rotated.
 */
package valdeDex;

import sibling.Office.dialog.TextHandler;

class DegreeMenuListener extends TextHandler
{
	final SelectableShape shape;

	DegreeMenuListener(SelectableShape shape)
	{
		this.shape = shape;
	}

	@Override
	public void onText(String result)
	{
		if (result == null)
			shape.popupMenu = null;
		else
		{

			if (result.equals("0 Degrees"))
			{
				shape.angle = 0f;
				shape.rotated = false;
			}
			else if (result.equals("90 Degrees"))
			{
				shape.angle = 90f;
				shape.rotated = true;
			}
			else if (result.equals("180 Degrees"))
			{
				shape.angle = 180f;
				shape.rotated = true;
			}
			else if (result.equals("270 Degrees"))
			{
				shape.angle = 270f;
				shape.rotated = true;
			}

			// Runs for unknown labels too, rebuilding from the unchanged angle.
			shape.updateTransform();
		}
	}
}
