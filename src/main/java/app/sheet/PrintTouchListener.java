/*
 * Handles touches on the print button. A press shows the pressed image. A release shows a
 * preparing message, restores the image and starts a PrintThread, which clears that message when
 * it finishes or fails.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class PrintTouchListener implements View.OnTouchListener {
    final ExcelEditorView sheet;

    PrintTouchListener(ExcelEditorView sheet) {
        this.sheet = sheet;
    }

    private void startPrint() {
        new PrintThread(this).start();
        System.gc();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press falls through to the shared return true at the end.
            sheet.printButton.setBackgroundResource(R.raw.printon);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                sheet.showMessage(" Preparing to Print...");
                    sheet.printButton.setBackgroundResource(R.raw.print);
                    System.gc();
                    startPrint();
            } catch (Throwable t2) {
                // A failure while showing the message or starting the thread shows a support toast
                // instead.
                Toast.makeText(sheet.context, "An error occured while trying to print, Please contact support.(Error 758)", Toast.LENGTH_LONG).show();
            }
            System.gc();
            sheet.isSaving = false;
        } else {
            sheet.printButton.setBackgroundResource(R.raw.print);
            System.gc();
            sheet.isSaving = false;
            return false;
        }
        return true;
    }
}
