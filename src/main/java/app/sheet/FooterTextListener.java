/*
 * Receives the text confirmed in the footer dialog. Null only clears view.fontMenu. Otherwise the
 * text replaces the formula input's contents with formatting reset, and the caret and span refresh
 * go to its end. The address label becomes "Footer", the value BoldTouchListener checks to style
 * the input rather than a cell.
 */
package app.sheet;

import sibling.Office.dialog.TextResultListener;

class FooterTextListener extends TextResultListener
{
    final FooterAlignListener listener;

    FooterTextListener(FooterAlignListener listener)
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
            listener.view.cellAddressLabel.setText("Footer");
            listener.view.invalidate();
        }
    }
}
