/*
 * Image view that draws a caption over its image, taking the text and x offset from owner maps
 * keyed by this view; both entries must exist.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

class LabelView extends ImageView
{
  
  final GalleryAdapter owner;
  
  LabelView(GalleryAdapter owner, Context context)
  {
    super(context);
    this.owner = owner;
  }

  @Override
  public void draw(Canvas c) {
    super.draw(c);
    // The y position is owner.itemSpacing, so the text baseline sits at that distance from the
    // view's top.
    c.drawText((String) owner.labels.get(this), (Integer) owner.labelOffsets.get(this), owner.itemSpacing, owner.textPaint);
  }


}
