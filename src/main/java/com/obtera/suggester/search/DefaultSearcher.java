package com.obtera.suggester.search;

import com.obtera.util.Configuration;

/**
 *  Default searcher used by the suggester.
 */
public class DefaultSearcher extends WordSearcher {

	public DefaultSearcher() {
			super();
	}	
	
	/**
	 * WordSearcher casts this configuration to BasicSuggesterConfiguration during search.
	 */
	public DefaultSearcher(Configuration configuration) {
			super(configuration);
	}

}
