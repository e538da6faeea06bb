/*
 * Click handler for a checkable ribbon spacer: an unchecked spacer makes the editor show its
 * keyboard buttons, and a checked one hides them.
 */
package app.sheet;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListener6 implements View.OnClickListener {

        final ExcelEditorView sheet;

    ToggleClickListener6(final ExcelEditorView sheet) {
        this.sheet = sheet;
    }

        @Override
        public void onClick(View v) {
            if (!((CheckableSpacer) v).checked) {
                sheet.showKeyboardButtons();
            } else {
                sheet.hideKeyboardButtons();
            }
        }
}
