/*
 * Click handler for a checkable ribbon spacer: an unchecked spacer makes the editor show its page
 * buttons, and a checked one hides them.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListener3 implements View.OnClickListener {
        final ExcelEditorView sheet;

    ToggleClickListener3(final ExcelEditorView sheet) {
        this.sheet = sheet;
    }

        @Override
        public void onClick(View v) {
            if (!((CheckableSpacer) v).checked) {
                sheet.showPageButtons();
            } else {
                sheet.hidePageButtons();
            }
        }
}
