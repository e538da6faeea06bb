/*
 * Handles touches on the zoom-out button. A release asks the grid view to zoom out one step and
 * repaints, using isSaving as a busy flag. Every branch except a press restores the normal button
 * image.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ZoomOutTouchListener implements View.OnTouchListener {

    final ExcelEditorView sheet;

    ZoomOutTouchListener(final ExcelEditorView sheet) {
        this.sheet = sheet;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sheet.zoomOutButton.setBackgroundResource(R.raw.zoomouton);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                // Zoom levels below 0 are refused, while at 0 the call still goes through. This
                // early return leaves isSaving as it was.
                if (sheet.gridView.zoomLevel < 0 || sheet.isSaving) {
                    sheet.zoomOutButton.setBackgroundResource(R.raw.zoomout);
                    System.gc();
                    return true;
                }
                // isSaving guards setZoom against re-entry and is cleared afterwards, even when
                // setZoom throws.
                sheet.isSaving = true;
                sheet.gridView.setZoom(false);
                sheet.gridView.invalidate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            sheet.isSaving = false;
            sheet.zoomOutButton.setBackgroundResource(R.raw.zoomout);
            System.gc();
            sheet.isSaving = false;
            return true;
        } else {
            sheet.zoomOutButton.setBackgroundResource(R.raw.zoomout);
            System.gc();
            sheet.isSaving = false;
            return false;
        }
    }
}
