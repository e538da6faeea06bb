package com.obtera.suggester.search;

import com.obtera.util.Configuration;

/**
 * Final variant of the default searcher.
 */
public final class FinalSearcher extends DefaultSearcher {

    /**
     * No configuration is passed, so the inherited configuration field stays null.
     */
    public FinalSearcher() {
    }

    private FinalSearcher(Configuration configuration) {
            super(configuration);
    }

}
