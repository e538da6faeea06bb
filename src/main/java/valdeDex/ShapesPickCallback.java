/*
 * Called with the shape chosen in the ShapePickerDialog. It drops presetsDialog and, for a
 * non-zero id, adds an AutoShapeElement to the page and posts an invalidate. Zero adds nothing,
 * and the method returns true in every case.
 */
package valdeDex;

class ShapesPickCallback implements ShapeCallback
{
    final ShapesTouchListener outer;
    
    ShapesPickCallback (ShapesTouchListener aThis)
    {
        outer = aThis;
    }

    @Override
    public boolean onShapeChosen (byte shapeId)
    {
        if (outer.outer.presetsDialog != null)
        {
            outer.outer.presetsDialog = null;
        }
        if (shapeId != 0)
        {
            // The coordinates are 100 and 350 plus the horizontal scroll for x and the vertical
            // scroll for y. At scroll (0, 200), the values passed are 100, 300, 350 and 550, and
            // the last argument is 3.
            outer.outer.pageView.addObject (new AutoShapeElement (outer.outer.context,
                    (int) (100f + outer.outer.pageScrollHorizontal.getScrollX ()),
                    (int) (100f + outer.outer.pageScroll.getScrollY ()),
                    (int) (350f + outer.outer.pageScrollHorizontal.getScrollX ()),
                    (int) (350f + outer.outer.pageScroll.getScrollY ()),
                    shapeId, (short) 3));
            outer.outer.postInvalidate ();
        }
        return true;
    }
}
