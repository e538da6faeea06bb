/*
 * Receives the text confirmed in the header dialog. Null only clears view.fontMenu. Otherwise the
 * text replaces the formula input's contents with formatting reset, and the caret and span refresh
 * go to its end. The address label becomes "Header", the value BoldTouchListener checks to style
 * the input rather than a cell.
 */
package app.sheet;

import sibling.Office.dialog.TextResultListener;

class HeaderTextListener extends TextResultListener
{
    final HeaderAlignListener listener;

    HeaderTextListener(HeaderAlignListener listener)
    {
        super();

        this.listener = listener;
    }

    @Override
    public void onResult(CharSequence text)
    {
        if (text == null)
        {
            listener.view.fontMenu = null;
        }
        else
        {
            listener.view.formulaInput.resetFormatting();
            listener.view.formulaInput.settext(text);
            listener.view.formulaInput.setSelection(listener.view.formulaInput.text.length());
            listener.view.formulaInput.refreshSpans(listener.view.formulaInput.text.length(), false);
            listener.view.cellAddressLabel.setText("Header");
            listener.view.invalidate();
        }
    }
}
