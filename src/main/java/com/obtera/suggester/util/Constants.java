package com.obtera.suggester.util;

/**
 * Shared constants of the word searchers.
 */
public interface Constants {
}
