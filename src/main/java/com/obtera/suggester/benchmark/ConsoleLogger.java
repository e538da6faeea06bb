package com.obtera.suggester.benchmark;

import com.obtera.util.Logger;

import java.util.Date;

/**
 * Each line is the current date, a tag and the message, separated by tabs.
 */
public final class ConsoleLogger extends Logger {

/** Writes a debug message.
 *
 * @param message The message
 */
	@Override
	public final void writeDebug(String message) {
		System.out.println((new Date()).toString() + "\t" + "MY_DEBUG" + "\t" + message);
	}

/** Writes an error message.
 *
 * @param message The message
 */
	@Override
	public final void writeError(String message) {
		// Errors go to standard error, while debug and info go to standard output.
		System.err.println((new Date()).toString() + "\t" + "MY_ERROR" + "\t" + message);
	}

/** Writes an info message.
 *
 * @param message The message
 */
	@Override
	public final void writeInfo(String message) {
		System.out.println((new Date()).toString() + "\t" + "MY_INFO" + "\t" + message);
	}

}
