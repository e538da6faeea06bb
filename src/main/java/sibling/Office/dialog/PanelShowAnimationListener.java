/*
 * Runs when a FileSaveDialog's entry animation on the shared coldTransitionIn ends. It detaches
 * itself from that animation and sizes toolbarRow to the room headerRow leaves beside titleRow. It
 * then lays out the table again and shows the toolbar.
 */
package sibling.Office.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import sibling.Office.pro.MainOffice;

class PanelShowAnimationListener implements Animation.AnimationListener {
    final FileSaveDialog owner;

    PanelShowAnimationListener(final FileSaveDialog paramFileSaveDialog) {
        owner = paramFileSaveDialog;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        owner.contentTable.invalidate();
        MainOffice.instance.coldTransitionIn.setAnimationListener(null);
        // Uses measured widths, which exist only once the panel has been laid out, hence the wait
        // for the animation to end. Example: a header of 600 and a title of 250 leave 350 px,
        // which is also set as the minimum width.
        owner.toolbarRow.setLayoutParams(new LinearLayout.LayoutParams(owner.headerRow.getWidth() - owner.titleRow.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        owner.toolbarRow.setMinimumWidth(owner.headerRow.getWidth() - owner.titleRow.getWidth());
        owner.contentTable.requestLayout();
        owner.contentTable.invalidate();
        owner.toolbarRow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
