/*
 * Handles touches on the footnoteView, which acts as a search button. A release searches the page
 * for editor2's current text, and busy guards the search so a second release during a search
 * returns at once. Other actions restore the icon, clear busy and return false.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener{

    final DocumentView owner;

    SearchTouchListener(DocumentView owner){
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (RichTextDialog.showing) return true;
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            this.owner.footnoteView.setBackgroundResource(R.raw.searchiconon);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // busy is set before findText and cleared after it. When busy is already set, the
            // method returns and the icon stays highlighted.
            if(this.owner.busy){
                return true;
            }else{
                this.owner.busy = true;
            }
            this.owner.pageView.findText(this.owner.editor2.getText().toString());
            this.owner.footnoteView.setBackgroundResource(R.raw.searchicon);
            System.gc();
            this.owner.busy = false;
        }else{
            this.owner.footnoteView.setBackgroundResource(R.raw.searchicon);
            System.gc();
            this.owner.busy = false;
            return false;
        }
        return true;
    }
}
