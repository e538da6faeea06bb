/*
 * Picture-picker callback that adds the chosen bitmap to the grid. A null bitmap adds nothing.
 */
package app.sheet;

import android.graphics.Bitmap;
import android.widget.Toast;

import sibling.Office.dialog.BitmapCallback2;

class PictureInsertListener extends BitmapCallback2
{
    final ExcelEditorView sheet;

    PictureInsertListener(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void onBitmapReady(Bitmap value)
    {
        if (value != null)
        {
            try
            {
                sheet.gridView.addImage(value);
            } catch (Throwable t)
            {
                // A failure to add the image only shows a toast.
                Toast.makeText(sheet.context, "Error while adding the picture please try again", Toast.LENGTH_LONG).show();
            }
        }
        // Cleared whether or not a picture was added.
        sheet.pictureDialog = null;
    }
}
