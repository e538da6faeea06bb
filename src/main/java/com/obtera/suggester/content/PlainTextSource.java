package com.obtera.suggester.content;

/**
 * Plain text source interface
 *
 */
public interface PlainTextSource extends TextSource {

    /**
     * Redeclared unchanged, so a plain source works wherever a TextSource is expected.
     */
    @Override
    public String getText();  //(same as TextSource)
}
