package com.obtera.suggester.content;

/**
 * Formatted text source interface
 *
 */
public interface FormattedTextSource extends TextSource {

    /**
     * Redeclared unchanged, so a formatted source works wherever a TextSource is expected.
     */
    @Override
    public String getText();  //(same as TextSource)
}
