/*
 * Receives the page number chosen from the page list and starts the matching transition: lower
 * numbers use transitionPage with a GoPrevAnimListener, higher ones transitionOut with a
 * GoNextAnimListener, and pageIndex is set to the choice for that listener to read.
 */
package sibling.Office.pro;

import sibling.Office.dialog.TextHandler;

class PageNumberPickerCallback extends TextHandler {
    final PageNumberTouchListener outer;

    PageNumberPickerCallback(PageNumberTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onText(String pageText) {
        // Null text only drops the dialog reference; no page change follows.
        if (pageText == null) {
            outer.outer.presetsDialog = null;
            return;
        }
        if (outer.outer.autoCloseMenus) {
            outer.outer.presetsDialog.dismiss();
            outer.outer.presetsDialog = null;
        }
        try {
            if (outer.outer.pageView.selecting)
                outer.outer.pageView.selecting = false;
            // On page 5, choosing "2" takes this backward branch and sets pageIndex to 2; choosing
            // the current page matches neither branch. Text that is not a number throws from
            // parseInt and is swallowed below.
            if (outer.outer.pageView.pageIndex > Integer
                    .parseInt(pageText)) {
                MainOffice.instance.transitionPage
                        .setAnimationListener(new GoPrevAnimListener(this));
                outer.outer.pageView.startAnimation(MainOffice.instance.transitionPage);
                outer.outer.pageView.pageIndex = Short
                        .parseShort(pageText);
            } else if (outer.outer.pageView.pageIndex < Integer
                    .parseInt(pageText)) {
                MainOffice.instance.transitionOut
                        .setAnimationListener(new GoNextAnimListener(this));
                outer.outer.pageView.startAnimation(MainOffice.instance.transitionOut);
                outer.outer.pageView.pageIndex = Short
                        .parseShort(pageText);
            }
        } catch (Throwable ignored) {
        }
    }
}
