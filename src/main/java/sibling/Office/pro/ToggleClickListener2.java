/*
 * Toggles the row search on click. The clicked CheckableSpacer's checked flag chooses the action:
 * unchecked shows the row search and checked hides it. The cast means this listener must only be
 * attached to a CheckableSpacer.
 */
package sibling.Office.pro;

import android.view.View;
import sibling.Office.dialog.CheckableSpacer;

final class ToggleClickListener2 implements View.OnClickListener {

    final DocumentView owner;

    ToggleClickListener2(DocumentView owner){
        this.owner = owner;
    }

    public void onClick(View v) {
        CheckableSpacer c = (CheckableSpacer)v;
        if(c.checked == false){
            this.owner.showRowSearch();
        }else{
            this.owner.hideRowSearch();
        }
    }
}
