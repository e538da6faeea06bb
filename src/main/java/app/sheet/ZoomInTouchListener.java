/*
 * Handles touches on the zoom-in button. A release asks the grid view to zoom in one step and
 * repaints, using isSaving as a busy flag. Every branch except a press restores the normal button
 * image.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ZoomInTouchListener implements View.OnTouchListener {

    final ExcelEditorView sheet;

    ZoomInTouchListener(final ExcelEditorView sheet) {
        this.sheet = sheet;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sheet.zoomInButton.setBackgroundResource(R.raw.zoominon);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                // Zoom levels above 6 are refused, while at 6 the call still goes through. This
                // early return leaves isSaving as it was.
                if (sheet.gridView.zoomLevel > 6 || sheet.isSaving) {
                    sheet.zoomInButton.setBackgroundResource(R.raw.zoomin);
                    System.gc();
                    return true;
                }
                // isSaving guards setZoom against re-entry and is cleared afterwards, even when
                // setZoom throws.
                sheet.isSaving = true;
                sheet.gridView.setZoom(true);
                sheet.gridView.invalidate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            sheet.isSaving = false;
            sheet.zoomInButton.setBackgroundResource(R.raw.zoomin);
            System.gc();
            sheet.isSaving = false;
            return true;
        } else {
            sheet.zoomInButton.setBackgroundResource(R.raw.zoomin);
            System.gc();
            sheet.isSaving = false;
            return false;
        }
    }
}
