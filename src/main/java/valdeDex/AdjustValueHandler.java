/*
 * Nudge handler for shape type 2: a nudge with code 6 moves adjust1 and adjust2 one step in
 * opposite directions, by the sign of paramInt2, then keeps both within 0 to 150.
 */
package valdeDex;

class AdjustValueHandler implements NudgeHandler
{
	final AutoShapeElement shape;

	AdjustValueHandler(AutoShapeElement paramAutoShapeElement)
	{
		shape = paramAutoShapeElement;
	}

	@Override
	public boolean onNudge(byte paramByte, int paramInt1, int paramInt2)
	{
		if (paramByte == 6)
		{
			if (paramInt2 > 0)
			{
				shape.adjust1 = shape.adjust1 + 1;
				shape.adjust2 = shape.adjust2 - 1;
			}

			else if (paramInt2 < 0)
			{
				shape.adjust1 = shape.adjust1 - 1;
				shape.adjust2 = shape.adjust2 + 1;
			}

			// A value that drops below 0 is set to 150, not 0.
			if (shape.adjust1 > 150)
				shape.adjust1 = 150;

			else if (shape.adjust1 < 0)
				shape.adjust1 = 150;

			if (shape.adjust2 > 150)
				shape.adjust2 = 150;

			else if (shape.adjust2 < 0)
				shape.adjust2 = 150;

			return true;
		}

		// Any other code is left to the caller.
		return false;
	}
}
